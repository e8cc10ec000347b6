/*
 * Typed form-post layer that parses replies with Gson into NewApiResponse<T> using a
 * caller-supplied Type. Public methods wrap a NewApiListener in a NewHttpListener: code 0 becomes
 * onSuccess(data) and any other code becomes onFailure(code, msg). The private senders call
 * HttpEngine, report unparsable bodies as failure code 0, and pass parsed replies to
 * asyncResponseHandle. That method records the IP and sends codes 6 and 256 to dealHttpResponse
 * instead of the listener.
 */
package com.evveza.adreader.service.api.base;

import android.content.Context;

import com.evveza.adreader.bean.user.CancelUser;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiLogBean;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.http.base.NewHttpListener;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.data.user.UserInfo;

import java.lang.reflect.Type;
import java.util.Map;

public class NewApiEngine {

    /**
     * Overload with gzipEnable false. Example: a reply with code 0 calls listener.onSuccess(data),
     * and code 3 calls listener.onFailure(3, msg). Codes 6 and 256 never reach this adapter, so
     * for them the listener gets no callback.
     */
    public static <T> void postFormASync(Context context, String url, Map<String, String> params, boolean writeLog, Type type,
                                         final NewApiListener<T> listener) {
        postFormASync(context, url, params, writeLog, false, type, new NewHttpListener<T>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResponse(NewApiResponse<T> result) {
                if (result.code != 0) {
                    if (listener != null) {
                        listener.onFailure(result.code, result.msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(result.data);
                    }
                }
            }
        });
    }

    /**
     * Tagged variant; the tag goes to HttpEngine.postFormASyncWithTag, and the success and failure
     * mapping is the same as in postFormASync.
     */
    public static <T> void postFormASyncWithTag(String tag, Context context, String url, Map<String, String> params, boolean writeLog, Type type,
                                         final NewApiListener<T> listener) {
        postFormASyncWithTag(tag, context, url, params, writeLog, type, new NewHttpListener<T>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResponse(NewApiResponse<T> result) {
                if (result.code != 0) {
                    if (listener != null) {
                        listener.onFailure(result.code, result.msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(result.data);
                    }
                }
            }
        });
    }

    /**
     * Explicit-gzip variant of the adapter. Passing an anonymous NewHttpListener makes this call
     * resolve to the private overload rather than to itself.
     */
    public static <T> void postFormASync(final Context context, final String url, Map<String, String> params, final boolean writeLog,
                                         boolean gzipEnable, Type type,
                                         final NewApiListener<T> listener) {
        postFormASync(context, url, params, writeLog, gzipEnable, type, new NewHttpListener<T>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResponse(NewApiResponse<T> result) {
                if (result.code != 0) {
                    if (listener != null) {
                        listener.onFailure(result.code, result.msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(result.data);
                    }
                }
            }
        });
    }

    /**
     * Unlike the private postFormASync, this method does no null check on type before sending.
     */
    private static <T> void postFormASyncWithTag(final String tag, final Context context, final String url, final Map<String, String> params,
                                          final boolean writeLog, Type type,
                                          final NewHttpListener<T> listener) {

        final ApiLogBean logBean = new ApiLogBean(url, params);
        HttpEngine.getInstance().postFormASyncWithTag(context, tag, url, params, logBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object response, Object logBean) {

                // An empty or unparsable body is reported to the listener as failure code 0.
                NewApiResponse<T> apiResponse = Util.Gson.fromJson((String) response, type);
                // The listener is checked first, so with no listener even a parsed reply skips
                // asyncResponseHandle and its IP recording.
                if (listener == null) {
                    return;
                }
                if (apiResponse == null) {
                    listener.onFailure(0, "json转换不成功，接口地址: " + url);
                    return;
                }
                asyncResponseHandle(url, listener, apiResponse, logBean, response, writeLog);
            }

            @Override
            public void onFailure(int errCode, String msg, Object logBean) {
                if (writeLog) {
                    ApiLogBean logBeanModel = (ApiLogBean) logBean;
                }
                if (listener != null) {
                    listener.onFailure(errCode, msg);
                }
            }
        });
    }

    private static <T> void postFormASync(final Context context, final String url, Map<String, String> params, final boolean writeLog,
                                          boolean gzipEnable, final Type type,
                                          final NewHttpListener<T> listener) {

        // A null Type is rejected before any request is built, reported as failure code 0.
        if (type == null) {
            if (listener != null) {
                listener.onFailure(0, "type is null");
            }
            return;
        }

        final ApiLogBean logBean = new ApiLogBean(url, params);

        HttpEngine.getInstance().postFormASync(context, url, params, logBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object response, Object logBean) {

                NewApiResponse<T> apiResponse = Util.Gson.fromJson((String) response, type);
                // Here the parse result is checked before the listener, so a parsed reply reaches
                // asyncResponseHandle even when listener is null.
                if (apiResponse == null) {
                    if (listener != null) {
                        listener.onFailure(0, "json转换不成功，接口地址: " + url);
                    }
                    return;
                }

                asyncResponseHandle(url, listener, apiResponse, logBean, response, writeLog);
            }

            @Override
            public void onFailure(int errCode, String msg, Object logBean) {
                if (writeLog) {
                    ApiLogBean logBeanModel = (ApiLogBean) logBean;
                }
                if (listener != null) {
                    listener.onFailure(errCode, msg);
                }
            }
        });
    }

    /**
     * Example: for code 6, the body is parsed a second time as ApiResponse, and 6 is passed with
     * that untyped data to dealHttpResponse. For code 256, the same happens, but the code
     * forwarded is the one from the second parse. Neither code reaches the listener. Code 0 and
     * every other value go to listener.onResponse.
     */
    private static <T> void asyncResponseHandle(String url, final NewHttpListener<T> listener, NewApiResponse<T> apiResponse, Object logBean, Object response, boolean writeLog) {
        YYNet.setIp(url, apiResponse.ip);
        if (apiResponse.code == 6 || apiResponse.code == 256) {
            // The second parse supplies the untyped data object that dealHttpResponse converts
            // with AppUtils.convertObject. If this parse gives null, the special code has no
            // effect and no callback is made.
            ApiResponse apiResponseOld = Util.Gson.fromJson((String) response, ApiResponse.class);

            if (apiResponseOld != null) {
                if (apiResponse.code == 6) {
                    dealHttpResponse(apiResponse.code, apiResponseOld.getData());
                } else if (apiResponse.code == 256) {
                    dealHttpResponse(apiResponseOld.getCode(), apiResponseOld.getData());
                }
            }
        } else if (listener != null) {
            listener.onResponse(apiResponse);
        }

        if (apiResponse.code != 0 && apiResponse.code != 3 && apiResponse.code != 4 && apiResponse.code != 5 && apiResponse.code != 6 && apiResponse.code != 256) {
            if (writeLog) {
                ApiLogBean logBeanModel = (ApiLogBean) logBean;
            }
        }
    }


    /**
     * Applies the special-code side effects to untyped data. Code 6 saves UserInfo with 500, where
     * ApiEngine passes 501. Code 256 shows the AdDispatcher dialog, and any other code does
     * nothing.
     */
    public static void dealHttpResponse(int code, Object object) {
        if (code == 6) {
            UserInfo userInfo = (UserInfo) AppUtils.convertObject(object, UserInfo.class);
            if (userInfo != null) {
                AppPrefs.saveUserInfo(userInfo, 500);
            }
        } else if (code == 256) {
            CancelUser cancelUser = (CancelUser) AppUtils.convertObject(object, CancelUser.class);
            if (cancelUser != null) {
                // Same link rule as ApiEngine: a fixed prefix joined to the url from the converted
                // data.
                AdDispatcher.getInstance().showDialog(cancelUser.getTitle(),
                        cancelUser.getContent(), "https://web.example" + cancelUser.getUrl());
            }
        }
    }
}
