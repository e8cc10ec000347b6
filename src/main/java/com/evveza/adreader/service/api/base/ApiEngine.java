/*
 * Wraps the shared HttpEngine singleton for GET, form, JSON and multipart requests. Each call
 * builds an ApiLogBean from the url and parameters. It can show a progress Dialog on the UI thread
 * and hides it when the reply or failure arrives. Reply bodies are parsed into ApiResponse and
 * passed to asyncResponseHandle or syncResponseHandle. Both record the server IP for the url
 * through YYNet and intercept codes 6 and 256 before the caller sees the result. Async methods
 * report through ApiListener, while sync methods return the parsed result directly.
 */
package com.evveza.adreader.service.api.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.user.CancelUser;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiLogBean;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.net.YYNet;
import com.evveza.data.user.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class ApiEngine {
	public final static String TAG = "ApiEngine";
	
	/**
	 * Sends a GET with no dialog and logs it with an empty parameter map. If the body cannot be
	 * parsed into ApiResponse, the method returns early and the listener receives neither
	 * callback.
	 */
	public static void getASync(final String url, final ApiListener apiListener) {
		final ApiLogBean logBean = new ApiLogBean(url, new HashMap<String, String>());
		HttpEngine.getInstance().getASync(url, logBean, new HttpEngine.ASyncResponseListener() {
			@Override
			public void onResponse(Object response, Object logBean) {
				
				ApiResponse apiResponse = AppUtils.parseJson((String) response, ApiResponse.class);
				if (apiResponse == null) {
					return;
				}
				asyncResponseHandle(url, apiListener, apiResponse);
			}
			
			@Override
			public void onFailure(int errCode, String msg, Object logBean) {
				// Transport failures skip asyncResponseHandle, so no IP is recorded and the
				// special codes are not checked.
				if (apiListener != null)
					apiListener.onFailure(errCode, msg);
			}
		});
	}
	
	/**
	 * Form post without gzip, delegating to the seven-argument overload with gzipEnable false.
	 */
	public static void postFormASync(Context context, final String url, Map<String, String> params,
											final ApiListener apiListener, final Dialog process, final boolean writeLog) {
		postFormASync(context, url, params, apiListener, process, writeLog, false);
	}

	/**
	 * Tagged form post with no dialog; it takes the context from EvveZaApplication.getContext()
	 * instead of from the caller. An unparsable body ends the callback without notifying the
	 * listener.
	 */
	public static void postFormASyncWithTag(final String tag, final String url, Map<String, String> params,
											final ApiListener apiListener, final boolean writeLog) {
		
		final ApiLogBean logBean = new ApiLogBean(url, params);
		HttpEngine.getInstance().postFormASyncWithTag(EvveZaApplication.getContext(), tag, url, params, logBean, new HttpEngine.ASyncResponseListener() {
			@Override
			public void onResponse(Object response, Object logBean) {

				ApiResponse apiResponse = AppUtils.parseJson((String) response, ApiResponse.class);
				if (apiResponse == null) {
					return;
				}
				asyncResponseHandle(url, apiListener, apiResponse);
			}

			@Override
			public void onFailure(int errCode, String msg, Object logBean) {
				if (apiListener != null)
					apiListener.onFailure(errCode, msg);
			}
		});
	}
	
	/**
	 * Posts a raw JSON string as the body. For the log bean, the string is stored in a one-entry
	 * map under the key JSON, because ApiLogBean takes its parameters as a map.
	 */
	public static void postJsonASync(final Context context, String url, String jsonStr,
									 final ApiListener apiListener, final Dialog process, final boolean writeLog) {
		// The dialog is shown only for an Activity that is not finishing. Showing is posted
		// through YYHandler.runOnUi, so the Dialog is touched on the UI thread whatever thread
		// calls this method.
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.show();
				}
			});
		}
		Map<String, String> values = new HashMap<String, String>();
		values.put("JSON", jsonStr);
		final ApiLogBean logBean = new ApiLogBean(url, values);
		
		HttpEngine.getInstance().postJsonASync(context, url, jsonStr, logBean, new HttpEngine.ASyncResponseListener() {
			@Override
			public void onResponse(Object response, Object logBean) {
				// The Activity check is repeated at reply time, so dismiss is skipped if the
				// Activity began finishing meanwhile. Dismissal is queued before parsing, so it
				// still happens when the body fails to parse.
				if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
					YYHandler.getInstance().runOnUi(new Runnable() {
						@Override
						public void run() {
							process.dismiss();
						}
					});
				}
				
				ApiResponse apiResponse = AppUtils.parseJson((String) response, ApiResponse.class);
				if (apiResponse == null) {
					return;
				}
				asyncResponseHandle(url, apiListener, apiResponse);
			}
			
			@Override
			public void onFailure(int errCode, String msg, Object logBean) {
				if (apiListener != null)
					apiListener.onFailure(errCode, msg);
				
				if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
					YYHandler.getInstance().runOnUi(new Runnable() {
						@Override
						public void run() {
							process.dismiss();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Main form-post path; gzipEnable goes to HttpEngine.postFormASync unchanged, and the dialog
	 * handling matches postJsonASync.
	 */
	public static void postFormASync(final Context context, final String url, Map<String, String> params,
											final ApiListener apiListener, final Dialog process, final boolean writeLog, boolean gzipEnable) {
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.show();
				}
			});
		}
		
		final ApiLogBean logBean = new ApiLogBean(url, params);
		
		HttpEngine.getInstance().postFormASync(context, url, params, logBean, gzipEnable, new HttpEngine.ASyncResponseListener() {
			@Override
			public void onResponse(Object response, Object logBean) {
				if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
					YYHandler.getInstance().runOnUi(new Runnable() {
						@Override
						public void run() {
							process.dismiss();
						}
					});
				}
				
				ApiResponse apiResponse = AppUtils.parseJson((String) response, ApiResponse.class);
				if (apiResponse == null) {
					return;
				}
				asyncResponseHandle(url, apiListener, apiResponse);
			}
			
			@Override
			public void onFailure(int errCode, String msg, Object logBean) {
				if (apiListener != null)
					apiListener.onFailure(errCode, msg);
				
				if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
					YYHandler.getInstance().runOnUi(new Runnable() {
						@Override
						public void run() {
							process.dismiss();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Sends the text params together with the files named in picPathList as one multipart request.
	 * mediaType and imgKey are handed to HttpEngine as given, and the show and dismiss rules match
	 * the other posting methods.
	 */
	public static void postMultipartASync(final Context context, final String url, HashMap<String, String> params, List<String> picPathList,
										  MediaType mediaType, final String imgKey,
										  final ApiListener apiListener, final Dialog process, final boolean writeLog) {
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing())
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.show();
				}
			});
		
		final ApiLogBean logBean = new ApiLogBean(url, params);
		
		HttpEngine.getInstance().postMultipartASync(context, url, params,
				picPathList, mediaType, imgKey, logBean, new HttpEngine.ASyncResponseListener() {
					@Override
					public void onResponse(Object response, Object logBean) {
						if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
							YYHandler.getInstance().runOnUi(new Runnable() {
								@Override
								public void run() {
									process.dismiss();
								}
							});
						}
						
						ApiResponse apiResponse = AppUtils.parseJson((String) response, ApiResponse.class);
						if (apiResponse == null) {
							return;
						}
						asyncResponseHandle(url, apiListener, apiResponse);
					}
					
					@Override
					public void onFailure(int errCode, String msg, Object logBean) {
						if (apiListener != null)
							apiListener.onFailure(errCode, msg);
						
						if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing()) {
							YYHandler.getInstance().runOnUi(new Runnable() {
								@Override
								public void run() {
									process.dismiss();
								}
							});
						}
					}
				});
	}
	
	/**
	 * Post-processing shared by the async paths. Example: for code 6, the data is converted to
	 * UserInfo, stored through AppPrefs, and onResponse is still called. For code 256, a dialog is
	 * shown through AdDispatcher and the listener is never called. Any other code goes straight to
	 * onResponse.
	 */
	private static void asyncResponseHandle(final String url, final ApiListener apiListener, final ApiResponse apiResponse) {
		// Runs before the code checks, so the IP of every parsed reply is recorded for this url,
		// special codes included.
		YYNet.setIp(url, apiResponse.getIp());
		if (apiResponse.getCode() == 6) {
			
			UserInfo userInfo = (UserInfo) AppUtils.convertObject(apiResponse.getData(), UserInfo.class);
			// When conversion gives null, nothing is saved, but the listener is still notified
			// below.
			if (userInfo != null) {
				AppPrefs.saveUserInfo(userInfo, 501);
			}
			
			if (apiListener != null)
				apiListener.onResponse(apiResponse);
		} else if (apiResponse.getCode() == 256) {
			CancelUser cancelUser = (CancelUser) AppUtils.convertObject(apiResponse.getData(), CancelUser.class);
			if (cancelUser != null) {
				// The dialog link is a fixed prefix joined to the url taken from the reply data. A
				// null url would be appended as the text null by string concatenation.
				AdDispatcher.getInstance().showDialog(cancelUser.getTitle(),
						cancelUser.getContent(), "https://web.example" + cancelUser.getUrl());
			}
		} else {
			if (apiListener != null)
				apiListener.onResponse(apiResponse);
		}
	}
	
	/**
	 * Synchronous GET. It returns null when parsing fails, or when HttpEngine reports an HTTP
	 * error and writeLog is true. With writeLog false, an error response still goes on to parsing.
	 */
	public static ApiResponse getSync(final Context context, String url, final Dialog process, final boolean writeLog) {
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing())
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.show();
				}
			});

		final ApiLogBean logBean = new ApiLogBean(url, new HashMap<String, String>());
		HttpEngine.SyncResponse response = HttpEngine.getInstance().getSync(url, logBean);
		
		// The dismiss is queued as soon as the blocking call returns, before any check of the
		// outcome.
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing())
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.dismiss();
				}
			});
		
		if (response.isHttpError() && writeLog)
			return null;
		
		ApiResponse apiResponse = AppUtils.parseJson((String) response.getObject(), ApiResponse.class);
		if (apiResponse == null) {
			return null;
		}
		
		// Unlike the async path, the response is returned even for codes 6 and 256, after their
		// side effects have run.
		syncResponseHandle(url, apiResponse, response.getLogBean(), writeLog);

		return apiResponse;
	}
	
	
	/**
	 * Same flow as getSync, but the response object is returned cast to byte[]. There is no JSON
	 * parsing, IP recording or special-code handling.
	 */
	public static byte[] getSyncBytes(final Context context, String url, final Dialog process, final boolean writeLog) {
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing())
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.show();
				}
			});
		
		final ApiLogBean logBean = new ApiLogBean(url, new HashMap<String, String>());
		HttpEngine.SyncResponse response = HttpEngine.getInstance().getSync(url, logBean);
		
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing())
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.dismiss();
				}
			});
		
		if (response.isHttpError() && writeLog)
			return null;
		
		return (byte[]) response.getObject();
	}
	
	/**
	 * Synchronous form post with the same dialog and null-return rules as getSync.
	 */
	public static ApiResponse postFormSync(final Context context, final String url, Map<String, String> params, final Dialog process, final boolean writeLog) {
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing())
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.show();
				}
			});
		
		final ApiLogBean logBean = new ApiLogBean(url, params);
		HttpEngine.SyncResponse response = HttpEngine.getInstance().postFormSync(context, url, params, logBean);
		
		if (process != null && (context instanceof Activity) && ! ((Activity) context).isFinishing())
			YYHandler.getInstance().runOnUi(new Runnable() {
				@Override
				public void run() {
					process.dismiss();
				}
			});
		
		if (response.isHttpError() && writeLog)
			return null;
		
		ApiResponse apiResponse = AppUtils.parseJson((String) response.getObject(), ApiResponse.class);
		if (apiResponse == null) {
			return null;
		}
		
		syncResponseHandle(url, apiResponse, response.getLogBean(), writeLog);
		
		return apiResponse;
	}
	
	/**
	 * Sync counterpart of asyncResponseHandle: it records the IP, saves UserInfo for code 6 and
	 * shows the dialog for code 256. There is no listener here; the caller reads the returned
	 * ApiResponse instead.
	 */
	private static void syncResponseHandle(String url, ApiResponse apiResponse, Object logBean, boolean writeLog) {
		YYNet.setIp(url, apiResponse.getIp());
		if (apiResponse.getCode() == 6) {
			UserInfo userInfo = (UserInfo) AppUtils.convertObject(apiResponse.getData(), UserInfo.class);
			if (userInfo != null) {
				AppPrefs.saveUserInfo(userInfo, 501);
			}
		} else if (apiResponse.getCode() == 256) {
			CancelUser cancelUser = (CancelUser) AppUtils.convertObject(apiResponse.getData(), CancelUser.class);
			if (cancelUser != null) {
				AdDispatcher.getInstance().showDialog(cancelUser.getTitle(),
						cancelUser.getContent(), "https://web.example" + cancelUser.getUrl());
			}
		}
	}
}
