package com.evveza.common;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds signed request URLs: the common user, device and session values are appended to the
 * query, and a "sign" value is computed over them together with the request's own parameters.
 */
public class YYUrl {

    /**
     * Appends channelId, adId, userId, deviceId, sex, token, session, oaid, mode, secondaryId and
     * ts to path (after "?" or "&"), then sign: the lower-case hex MD5 of all those values and the
     * entries of param, as key=value pairs sorted by key and joined with "&". param itself is not
     * appended, since it travels in the request body. Null values count as "". An empty path is
     * returned unchanged.
     */
    public static String signUrl(Context context, String path, String channelId, String adId, String userId,
                                 String deviceId, String sexName, String token, String sessionToken,
                                 String primaryId, Map<String, String> param, int runningMode,
                                 String secondaryId, String timestamp) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        TreeMap<String, String> query = new TreeMap<>();
        query.put("channelId", nonNull(channelId));
        query.put("adId", nonNull(adId));
        query.put("userId", nonNull(userId));
        query.put("deviceId", nonNull(deviceId));
        query.put("sex", nonNull(sexName));
        query.put("token", nonNull(token));
        query.put("session", nonNull(sessionToken));
        query.put("oaid", nonNull(primaryId));
        query.put("mode", String.valueOf(runningMode));
        query.put("secondaryId", nonNull(secondaryId));
        query.put("ts", nonNull(timestamp));

        TreeMap<String, String> signed = new TreeMap<>(query);
        if (param != null) {
            for (Map.Entry<String, String> e : param.entrySet()) {
                if (e.getKey() != null && !signed.containsKey(e.getKey())) {
                    signed.put(e.getKey(), nonNull(e.getValue()));
                }
            }
        }
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(e.getKey()).append('=').append(e.getValue());
        }

        StringBuilder url = new StringBuilder(path);
        char sep = path.indexOf('?') >= 0 ? '&' : '?';
        if (path.endsWith("?") || path.endsWith("&")) {
            sep = 0;
        }
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (sep != 0) {
                url.append(sep);
            }
            url.append(e.getKey()).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        url.append(sep).append("sign=").append(md5(plain.toString()));
        return url.toString();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
