/*
 * Requests the user's VIP state, the coin account and a coin-for-VIP exchange. The two reads go
 * through relay, which on code 0 first runs a caching step and then hands the data to the caller's
 * listener. The caching steps write the reply's fields into the cached user, AppPrefs, DefaultKV
 * or UserAccountCache. asObject and text turn the reply's data, a JSON string or an object, into a
 * JsonObject and read one primitive field as text. The exchange posts straight to the caller's
 * ApiListener.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.UserInfoCache;
import com.evveza.data.conf.UserAccountCache;
import com.evveza.data.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lrz.multi.MultiProcessStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's VIP state and coin account.
 */
public class UserApi {
    /**
     * One shared instance; the class holds no fields of its own, so every caller goes through
     * instance().
     */
    private static final UserApi INSTANCE = new UserApi();

    public static UserApi instance() {
        return INSTANCE;
    }

    /** Told the result: code 0 with the reply's data, else the code and message. */
    public interface ResultListener {
        void onResult(int code, Object data);
    }

    /**
     * Returns null for null data and for a reply that is not a JSON object, such as a list or a
     * bare number; a String is parsed as JSON text, anything else is converted with toJsonTree.
     */
    private static JsonObject asObject(Object data) {
        if (data == null) {
            return null;
        }
        JsonElement element = data instanceof String ? new Gson().fromJson((String) data, JsonElement.class)
                : new Gson().toJsonTree(data);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Null when the object is null, the key is missing, or the value is an object, array or JSON
     * null; callers parse the text with Double.parseDouble and cast, so text such as "1.0" still
     * yields 1.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /**
     * The caching step runs before the caller's listener, so the caller already sees the updated
     * cache; a transport failure code of 0 becomes -1 so a listener never mistakes it for success.
     */
    private static ApiListener relay(final ResultListener listener, final ResultListener onSuccess) {
        return new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    if (onSuccess != null) {
                        onSuccess.onResult(0, response.getData());
                    }
                    if (listener != null) {
                        listener.onResult(0, response.getData());
                    }
                } else if (listener != null) {
                    listener.onResult(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onResult(code == 0 ? -1 : code, msg);
                }
            }
        };
    }

    /**
     * The VIP state, and for a book (bookId above 0) whether it is free or free for VIPs (action
     * 14). The reply's vipStatus (1 VIP) is written to the cached user, which AppPrefs.isVip reads,
     * and its vipEndTime is stored through AppPrefs.saveVipEndTime.
     */
    public void getUserVipInfo(Context context, int bookId, ResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        String url = ActionUrl.getUrl(context, 14, params);
        ApiEngine.postFormASync(context, url, params, relay(listener, (code, data) -> {
            JsonObject info = asObject(data);
            // Marked loaded on every code 0 reply, even when vipStatus is absent or cannot be
            // parsed.
            AppPrefs.setVipInfoLoaded(true);
            String status = text(info, "vipStatus");
            UserInfo user = UserInfoCache.instance.getUserInfo();
            if (status != null && user != null) {
                try {
                    // Parsed as a double and truncated, so "1" and "1.0" both give 1; unparsable
                    // text is logged and the cached user is left as it was.
                    user.vipStatus = (int) Double.parseDouble(status);
                    UserInfoCache.instance.setUserInfo(user);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String endTime = text(info, "vipEndTime");
            if (endTime != null) {
                AppPrefs.saveVipEndTime(endTime);
            }
        }), null, false);
    }

    /**
     * The coin account (action 98): "coins" (reading coins) is cached under key_user_coin_num and
     * "amount" (recharged balance) in UserAccountCache. from names the screen asking.
     */
    public void getUserAccountInfo(final Context context, ResultListener listener, int from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        String url = ActionUrl.getUrl(context, 98, params);
        ApiEngine.postFormASync(context, url, params, relay(listener, (code, data) -> {
            JsonObject account = asObject(data);
            String coins = text(account, "coins");
            String amount = text(account, "amount");
            // Both values share one try, so an unparsable coins value also skips storing the
            // amount.
            try {
                if (coins != null) {
                    DefaultKV.getInstance(context).putValue("key_user_coin_num", (int) Double.parseDouble(coins));
                }
                if (amount != null) {
                    MultiProcessStore.INSTANCE.get(UserAccountCache.class).setUserAmount((int) Double.parseDouble(amount));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }), null, false);
    }

    /**
     * Spends needGold coins on the VIP plan id (action 67).
     */
    public void exchangeVip(Context context, int id, int needGold, String plan, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("needGold", String.valueOf(needGold));
        params.put("plan", plan == null ? "" : plan);
        String url = ActionUrl.getUrl(context, 67, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }
}
