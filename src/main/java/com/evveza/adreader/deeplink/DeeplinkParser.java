package com.evveza.adreader.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.lrz.coroutine.CoroutineLog;
import com.evveza.adreader.util.AppUtils;

/**
 * 深度链接数据解析
 */
public class DeeplinkParser {
    
    private static final String TAG = "link_test";
    
    /**
     * 解析书籍信息中的 书籍Id
     * @param text bookInfo
     * @return 书籍Id
     */
    private static String parseBookIdFromBookInfo(String text) {
        try {
            // The decoded text must split on "<;>" into at least four pieces, and the second piece
            // is taken as the id.
            String decode = AppUtils.decode(text);
            if (decode == null) {
                return null;
            }
            String[] items = decode.split("<;>");
            if (items.length < 4) {
                return null;
            }
            return items[1];
        } catch (Exception e) {
            CoroutineLog.d(TAG, "parseBookIdFromBookInfo", e);
        }
        return null;
    }
    
    /**
     * 解析渠道中的 书籍Id：按 "_" 分隔后的第三段，须为数字
     * @param channel channel
     * @return 书籍Id
     */
    private static String parseBookIdFromChannel(String channel) {
        try {
            // parseInt only checks that the piece is a number fitting an int; fewer than three
            // pieces, a null channel or a value like "3000000000" throw and give null. E.g.
            // "cv300ab-1_x_42" gives "42".
            String s = channel.split("_")[2];
            Integer.parseInt(s);
            return s;
        } catch (Exception e) {
            CoroutineLog.d(TAG, "parseBookIdFromChannel", e);
        }
        return null;
    }
    
    /**
     * 从渠道中解析
     * @param channel channel
     * @return 解析结果
     */
    public static AttributionData parseFromChannel(String channel) {
        
        if (TextUtils.isEmpty(channel)) {
            return null;
        }

        try {
            String bookId = parseBookIdFromChannel(channel);
            if (bookId == null) {
                return null;
            }
            AttributionData data = new AttributionData();
            data.setChannel(channel);
            data.setBookId(bookId);
            
            data.setWrapBookId("0" + bookId);
            data.setSource(parseSourceFromChannel(channel));
            return data;
        } catch (Exception e) {
            CoroutineLog.d(TAG, "parseFromChannel", e);
        }
        return null;
    }
    
    /**
     * 解析 Uri
     * @param uri uri
     * @return 解析结果
     */
    public static AttributionData parseFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String link = uri.toString();
        // Any other scheme is rejected before any parameter is read.
        if (TextUtils.isEmpty(link) || !link.startsWith("yueyoureader://")) {
            return null;
        }
        AttributionData data = new AttributionData();
        // channelId may be absent; the null then fails inside parseBookIdFromChannel, and the
        // bookInfo fallback is tried.
        data.setChannel(uri.getQueryParameter("channelId"));

        String bookId = parseBookIdFromChannel(data.getChannel());
        if (TextUtils.isEmpty(bookId)) {
            bookId = parseBookIdFromBookInfo(uri.getQueryParameter("bookInfo"));
        }
        // Data is returned for any URI with the right scheme, even when neither source gave an id.
        data.setBookId(bookId);
        
        data.setWrapBookId("0" + bookId);
        String srcParam = uri.getQueryParameter("_src_");
        // Without _src_ the source stays null; unlike parseFromChannel, this path never derives it
        // from the channel.
        if (!TextUtils.isEmpty(srcParam)) {
            data.setSource(srcParam);
        }
        return data;
    }
    
    /**
     * 从渠道中解析渠道号
     * @param channel channel
     * @return 解析结果
     */
    private static String parseSourceFromChannel(String channel) {
        // E.g. "cv300ab-1_x_42" splits to a first piece "cv300ab", which becomes "ab".
        String[] split = channel.split("-");
        try {
            return split[0].replace("cv300", "");
        } catch (Exception e) {
            CoroutineLog.d(TAG, "parseSourceFromChannel", e);
        }
        return "";
    }
}
