/*
 * Builds analytics payloads about the device, the user and reading actions, and posts them to the
 * BI endpoints. Most bean-based reports go through sendBaseReport, which fills the shared device
 * fields, serializes and encodes the bean, derives an endpoint from the bean's class, signs the
 * URL and posts it asynchronously. The other reports sign and post their own payload directly.
 * Failed login, login2, activate and read posts are queued, and a main-looper handler re-posts one
 * of them per five-second tick once initRetryQueue has run. Successful login responses update the
 * stored profile, the login status and the active tags.
 */
package com.evveza.adreader.bi;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.umeng.commonsdk.utils.UMUtils;
import com.ut.device.UTDevice;
import com.evveza.adreader.AppGlobals;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ValidDurationDetailBean;
import com.evveza.adreader.bean.bi.Activate;
import com.evveza.adreader.bean.bi.AddBuiltinBookFinish;
import com.evveza.adreader.bean.bi.BiDeepLink;
import com.evveza.adreader.bean.bi.BiInfo;
import com.evveza.adreader.bean.bi.CloudyBookshelf;
import com.evveza.adreader.bean.bi.HttpErrorInfo;
import com.evveza.adreader.bean.bi.LastRead;
import com.evveza.adreader.bean.bi.LeadSchemeBean;
import com.evveza.adreader.bean.bi.Login;
import com.evveza.adreader.bean.bi.Login2;
import com.evveza.adreader.bean.bi.LoginAf;
import com.evveza.adreader.bean.bi.Read;
import com.evveza.adreader.bean.bi.Recommend;
import com.evveza.adreader.bean.bi.SupplyLogin;
import com.evveza.adreader.bean.bi.Tts;
import com.evveza.adreader.bean.bi.Valid;
import com.evveza.adreader.bean.bi.base.Base;
import com.evveza.adreader.bean.log.CaptureLogBean;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.BiApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.event.LoginSuccessEvent;
import com.evveza.adreader.ui.read.nextpage.NextPageContentBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.DataEncoder;
import com.evveza.adreader.util.DeviceInfoHelper;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.StringUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.identifier.YYIdentifier;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.AppState;
import com.evveza.data.conf.PhoneInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * bi上报.
 */
public class BiReporter {
	/**
	 * Compared against the type string that sendBaseReport derives from the bean class, so only
	 * Login, Login2, Activate and Read reports are ever queued for retry.
	 */
	private final static List<String> RETRY_PATHS = Arrays.asList("login", "login2", "activate", "read");
	private final static String BASE_URL = "https://hw-bi.reader.example";
	/**
	 * The %s is replaced by the report type; for example a Read bean gives type "read" and the
	 * path /api/read/create.do under BASE_URL.
	 */
	private final static String BI_CREATE_URL_FORMAT = BASE_URL + "/api/%s/create.do";
	private final static String ADS_CREATE_URL_FORMAT = "https://hw-ads.reader.example/api/%s/create.do";
	/**
	 * Stays null until initRetryQueue runs, and enqueueRetry drops failed requests while it is
	 * null. Requests are taken from the front by processRetryQueue and appended at the back after
	 * failures.
	 */
	private static LinkedList<RetryRequest> retryQueue;
	/**
	 * Bound to the main looper, so each retry tick and its rescheduling run on the main thread; it
	 * is created together with retryQueue.
	 */
	private static Handler handler;

	/**
	 * Encodes already serialized JSON with DataEncoder; this is the same operation as encodeRaw.
	 */
	private static String encodeData(Context context, String data) {
		return DataEncoder.encode(context, data);
	}
	/**
	 * Fills the shared fields through fillBaseInfoNoOaid, which leaves verCode and oaid2
	 * untouched, then serializes with the date-formatting JSON helper and encodes. Used for the
	 * activate payload and for reportTurnPage.
	 */
	private static String encodeBase(Context context, Base data) {
		fillBaseInfoNoOaid(context, data);
		return DataEncoder.encode(context, AppUtils.toJsonWithDateFormat(data));
	}

	/**
	 * Public entry for encoding a raw JSON string; postBusEvent and sendSyncBusEventRisk use it.
	 */
	public static String encodeRaw(Context context, String data) {
		return DataEncoder.encode(context, data);
	}

	/**
	 * 补充登录信息
	 * @param context
	 * @param userId
	 * @param siteId
	 * @param bookId
	 * @param bookName
	 * @param scene
	 */
	public static void sendSupplyLogin(Context context, String userId, String siteId, String bookId, String bookName, int scene){
		// Sent through sendBaseReport, whose type mapping turns SupplyLogin into the supplyLogin
		// endpoint; that type is not in RETRY_PATHS, so a failure is not retried.
		SupplyLogin bi = new SupplyLogin();
		bi.setUserId(userId);
		bi.setSiteId(siteId);
		bi.setBookId(bookId);
		bi.setBookName(bookName);
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		// 运行模式为2时不上报设备标识和运营商
		if (AppState.instance.getRunningMode() == 2) {
			bi.setTdDeviceId("");
			bi.carrier = "";
		} else {
			bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
			bi.carrier = AppUtils.getCarrier();
		}
		bi.scene = scene;
		bi.osv = Build.VERSION.RELEASE;
		DisplayMetrics dm = DeviceInfoHelper.AdIdManager.getInstance().getDisplayMetrics();
		// Width and height are joined with "*"; for example 1080 and 2340 give "1080*2340".
		bi.screen = dm.widthPixels + "*" + dm.heightPixels;
		bi.net = AppUtils.getNetType();
		bi.model = Build.MODEL;
		bi.std_model = AppUtils.getStdModel();
		bi.brand = Build.BRAND;
		bi.std_brand = Build.MANUFACTURER;
		bi.isSupportOaid = YYIdentifier.isSupportOAID(EvveZaApplication.getContext());
		bi.setUa(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
		bi.setInsId(YYPhoneUtil.getInstallId());
		bi.mode = AppState.instance.getRunningMode();
		// Reads the stored enter mode, falling back to -1 when the key has never been written.
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		sendBaseReport(context, bi);
	}

	/**
	 * 听书按钮上报
	 * @param activity
	 * @param bookId
	 * @param type
	 * @param wherefrom
	 */
	public static void sendTtsButton(Context activity, int bookId, int type, int site, String action, String value, String wherefrom) {
		// Checks for the package named in the string and sends its presence as 1 or 0 in the wx
		// field.
		boolean installed = SignUtils.isAppInstalled(activity, "com.tencent.mm");
		int wxInstalld = installed ? 1 : 0;
		Tts request = new Tts();
		request.setAppId(activity.getPackageName());
		request.setPlatId(15);
		request.setDeviceId(AppUtils.getDeviceId(activity));
		request.setChannelId(AppUtils.getChannelId());
		request.setAppVersion(AppUtils.getAppVersion());
		request.setTime(AppUtils.getTime());
		request.setUserId(AppPrefs.getUserId());
		request.setSex(AppPrefs.getSex());
		request.setWx(wxInstalld);
		// Casts the application context to EvveZaApplication to get the session token, so the
		// caller's context must belong to that application class or this throws
		// ClassCastException.
		request.setTmpToken(((EvveZaApplication) activity.getApplicationContext()).getSessionToken());
		request.setBookId(bookId);
		request.setBookType(type);
		request.setSite(site);
		request.setAction(action);
		request.setValues(value);
		request.setTracePath(wherefrom);
		// Serialized with the shared Gson instance and without fillBaseInfo, so only the fields
		// set above are sent. It is posted with no listener, so the outcome is ignored and never
		// retried.
		String json = Util.Gson.toJson(request);
		Map<String, String> params = new HashMap<>();
		params.put("data", encodeData(activity, json));
		String tempUrl = ActionUrl.signUrl(activity, BASE_URL + "/api/tts/button/creat", params);
		BiApi.instance().biPostAsync(activity, tempUrl, params, null);
	}

	/**
	 * 普通事件上报
	 * @param context
	 * @param fileName
	 * @param tid
	 * @param events
	 * @param url
	 * @param listener
	 */
	private static void postBusEvent(Context context, final String fileName, String tid, List<String> events, String url, final ReportCallback listener) {
		// Returns without calling the listener when offline or when the event list is empty, so
		// callers get no callback in those cases.
		if(!Util.Network.isConnected()){
			return;
		}
		if (events.size() <= 0) {
			return;
		}
		BiInfo bi = new BiInfo();
		// Shared device fields are filled first, then the identifiers specific to bus events.
		fillBaseInfo(context, bi);
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
		bi.setUserId(AppPrefs.getUserId());
		bi.setTid(tid);
		bi.setList(events);
		bi.setMode(AppState.instance.getRunningMode());
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		// Only the synchronous endpoint used by sendSyncBusEvent gets the install id; the plain
		// bus endpoint sends without it.
		if (url.equals(BASE_URL + "/api/bus/createSyncly")){
			bi.setInsId(YYPhoneUtil.getInstallId());
		}
		String json = Util.Gson.toJson(bi);
		String data = encodeRaw(context, json);
		Map<String, String> params = new HashMap<>();
		params.put("data", data);
		// The tid query, for example "?tid=abc", is appended before the URL is passed to signUrl.
		String tempUrl = ActionUrl.signUrl(context, url + "?" + SignUtils.format("tid=%s", tid), params);
		BiApi.instance().biPostAsync(context, tempUrl, params, false, new ApiListener() {
			@Override
			public void onResponse(ApiResponse response) {
				// The listener gets the file name back only on response code 0; any other code or
				// a transport failure calls onFailure. Both branches call the listener without a
				// null check, so callers must pass one.
				if (response.getCode() == 0) {
					listener.onSuccess(fileName);
				} else {
					listener.onFailure();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				listener.onFailure();
			}
		});
	}

	/**
	 * 普通事件上报
	 * @param context
	 * @param fileName
	 * @param tid
	 * @param events
	 * @param listener
	 */
	public static void sendBusEvent(Context context, final String fileName, String tid, List<String> events, final ReportCallback listener) {
		// Asynchronous bus endpoint; the event list is posted as given.
		postBusEvent(context, fileName, tid, events, BASE_URL + "/api/bus/create", listener);
	}


	/**
	 * 同步事件上报
	 * @param context
	 * @param fileName
	 * @param tid
	 * @param events
	 * @param listener
	 */
	public static void sendSyncBusEvent(Context context, final String fileName, String tid, String events, final ReportCallback listener) {
		// Wraps the single event string in a one-item list so it can share postBusEvent, and
		// routes it to the synchronous endpoint, which also adds the install id.
		List<String> arrayList = new ArrayList<>();
		arrayList.add(events);
		postBusEvent(context, fileName, tid, arrayList, BASE_URL + "/api/bus/createSyncly", listener);
	}

	/**
	 * 上报异常数据
	 * @param context
	 * @param logs
	 */
	public static void sendErrorLog(Context context, List<CaptureLogBean> logs){
		HttpErrorInfo info = new HttpErrorInfo();
		// Unlike the other reports, the data parameter here carries the plain JSON and is not
		// passed through DataEncoder.
		fillBaseInfo(context,info);
		info.setList(logs);
		String json = Util.Gson.toJson(info);
		Map<String, String> params = new HashMap<>();
		params.put("data", json);
		String tempUrl = ActionUrl.signUrl(context, BASE_URL + "/api/errLog/create.do", params);
		BiApi.instance().biPostAsync(context, tempUrl, params, null);
	}

	/**
	 * 同步事件上报
	 * @param context
	 * @param tid
	 * @param events
	 * @param listener
	 */
	public static void sendSyncBusEventRisk(Context context, String tid, String events, final ReportCallback listener) {
		if(!Util.Network.isConnected()){
			return;
		}

		List<String> arrayList = new ArrayList<>();
		arrayList.add(events);
		BiInfo bi = new BiInfo();

		// App-level fields are set by hand instead of through fillBaseInfo. The device and user
		// identifiers below are sent as empty strings, while install time, source channel, version
		// code and install id are still filled.
		bi.setAppId(AppUtils.getAppId());
		bi.setChannelId(AppUtils.getChannelId());
		bi.setPlatId(15);
		bi.setVersion(AppUtils.getAppVersion());

		bi.setMac("");
		bi.setDeviceId("");
		bi.setImei("");
		bi.setaId("");
		bi.setOaid("");
		bi.setUuid("");
		bi.insTs = AppUtils.getInstallTime();
		bi.srcChannelId = DeviceInfoHelper.AdIdManager.getInstance().getSrcChannelId();
		bi.udid = "";
		bi.setVerCode(YYAppUtil.getAppVersionCode(context));

		bi.setUmUtdId("");
		bi.setUmId("");
		bi.setTdDeviceId("");

		bi.setUserId("");
		bi.setTid(tid);
		bi.setList(arrayList);
		bi.setInsId(YYPhoneUtil.getInstallId());
		// Serialized with a fresh Gson rather than the shared one, then encoded, and the URL is
		// signed with signRiskUrl instead of signUrl.
		String json = new Gson().toJson(bi);
		String data = encodeRaw(context, json);
		Map<String, String> params = new HashMap<>();
		params.put("data", data);
		String tempUrl = ActionUrl.signRiskUrl(context, BASE_URL + "/api/bus/createSyncly?" + SignUtils.format("tid=%s", tid), params);
		BiApi.instance().biPostAsync(context, tempUrl, params, new ApiListener() {
			@Override
			public void onResponse(ApiResponse response) {
				// The listener is optional on this path, and a null listener simply ignores the
				// result. On success onSuccess gets an empty string, because no file name exists
				// here.
				if (listener == null){
					return;
				}
				if (response.getCode() == 0) {
					listener.onSuccess("");
				} else {
					listener.onFailure();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (listener == null){
					return;
				}
				listener.onFailure();
			}
		});
	}

	/**
	 * deeplink上报
	 * @param context
	 */
	public static void sendLeadScheme(Context context){
		try {
			// Nothing is sent when no lead-scheme URL is pending.
			if (TextUtils.isEmpty(AppGlobals.leadSchemeUrl)){
				return;
			}
			LeadSchemeBean bean = new LeadSchemeBean();
			bean.setPlatId(15);
			bean.setAppId(context.getPackageName());
			bean.setAppVersion(AppUtils.getAppVersion());
			bean.setChannelId(AppUtils.getChannelId());
			bean.setUserId(AppPrefs.getUserId());
			bean.setDeviceId(AppUtils.getDeviceId(context));
			bean.setUrl(AppGlobals.leadSchemeUrl);
			// fillBaseInfo runs after the setters above, so for any Base field set in both places,
			// the fillBaseInfo value is the one sent.
			fillBaseInfo(context,bean);
			String json = Util.Gson.toJson(bean);
			Map<String, String> params = new HashMap<>();
			params.put("data", encodeData(context, json));
			String tempUrl = ActionUrl.signUrl(context, BASE_URL + "/app/evt/deeplink/create", params);
			BiApi.instance().biPostAsync(context, tempUrl, params, new ApiListener() {
				@Override
				public void onResponse(ApiResponse response) {
					if (response.getCode() == 0) {
						// Clearing the URL on code 0 makes the next call return early. On any
						// other code, or on a failure, the URL stays set and is sent again on the
						// next call.
						AppGlobals.leadSchemeUrl = "";
					}
				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});
		}catch (Exception e){
			// Any exception while building or posting is printed and swallowed, so this method
			// does not throw to its caller.
			e.printStackTrace();
		}
	}

	/**
	 * 基础事件统一上报
	 * @param context
	 * @param bean
	 */
	private static void sendBaseReport(final Context context, final Base bean) {
		// Fills the shared fields via fillBaseInfo and encodes the bean; a null result aborts
		// before anything is posted.
		String json = buildEncodedBase(context, bean);
		if (json == null) {
			return;
		}

		String type;
		// Maps the bean class to the path segment. Three classes have fixed names, and every other
		// class uses its lowercase simple name; for example Login2 gives "login2" and Valid gives
		// "valid".
		if (bean instanceof AddBuiltinBookFinish) {
			type = "addbuildinbookfinish";
		} else if (bean instanceof SupplyLogin) {
			type = "supplyLogin";
		}  else if (bean instanceof LoginAf) {
			type = "mediaSrcChan";
		} else {
			type = bean.getClass().getSimpleName().toLowerCase();
		}

		// Only the "advertisement" type goes to the ads host; all other types use
		// BI_CREATE_URL_FORMAT.
		String format = BI_CREATE_URL_FORMAT;
		if ("advertisement".equals(type))
			format = ADS_CREATE_URL_FORMAT;
		final String url = String.format(format, type);
		Map<String, String> params = new HashMap<>();
		params.put("data", json);
		// For activate, the data value is replaced by a second encoding through encodeBase. The
		// bean still holds the verCode and oaid2 that fillBaseInfo set, because fillBaseInfoNoOaid
		// overwrites other fields but never touches these two.
		if ("activate".equals(type)) {
			json = encodeBase(context, bean);
			if (json == null) {
				return;
			}
			params.put("data", json);
		}
		// The signed URL and this same params map are captured, so a retry re-posts this exact URL
		// with this exact map.
		final String tempUrl = ActionUrl.signUrl(context, url, params);
		final Map<String, String> finalParams = params;
		final String finalType = type;
		BiApi.instance().biPostAsync(context, tempUrl, params, new ApiListener() {
			@Override
			public void onResponse(ApiResponse response) {
				// LoginAf logs the response code as event type 2; buildEncodedBase already logged
				// the payload as type 1.
				if (bean instanceof LoginAf) {
					HashMap<String, String> eventMap = new HashMap<>();
					eventMap.put("code", String.valueOf(response.getCode()));
					eventMap.put("type", "2");
					StatisticsManager.getInstance().reportEvent("80-4-4", "show",
							StatisticsManager.getInstance().buildExtraMap(0, "", eventMap));
				}
				// Any non-zero code is treated like a transport failure and offered to the retry
				// queue; enqueueRetry ignores types outside RETRY_PATHS.
				if (response.getCode() != 0) {
					enqueueRetry(tempUrl, finalParams, finalType);
				} else {
					// Only Login, not Login2, sets flipMode, posts LoginSuccessEvent and saves the
					// login day.
					if ((bean instanceof Login)) {
						AppGlobals.flipMode = true;
						EventBus.getDefault().post(new LoginSuccessEvent());
						AppState.instance.saveLoginDay();
					}
					if ((bean instanceof Login) || (bean instanceof Login2)) {
						// Both login beans store the parsed response, but only Login also updates
						// the user profile. A null parse skips the storage but not the Login
						// status update below.
						LoginResponse resp = (LoginResponse) AppUtils.convertObject(response.getData(), LoginResponse.class);
						if (resp != null) {
							if (bean instanceof Login){
								DeviceInfoHelper.AdIdManager.getInstance().updateUserProfile(resp.profile, resp.wxOpenId, resp.age, resp.sex);
							}
							DeviceInfoHelper.AdIdManager.getInstance().saveLoginResponse(resp);
							if (resp.hotTag != null){
								EvveZaApplication.activeTags = resp.getActiveTags();
							}
						}
						if (bean instanceof Login){
							// Status 3 replaces the status 2 that reportLogin sets before sending.
							DeviceInfoHelper.AdIdManager.getInstance().setLoginStatus(3);
							if (DeviceInfoHelper.AdIdManager.getInstance().shouldReportAfterLogin()){
								BiEventReporter.reportAfterLogin(Util.getApp(), 100);
							}
						}
					} else if((bean instanceof Valid) || (bean instanceof Read)){
						if (AppState.instance.isLoginDayChanged()) {
							// When the login day has changed, activity is reported with 3 for Read
							// and 2 for Valid.
							int type = (bean instanceof Read) ? 3 : 2;
							BiEventReporter.reportActive(type);
						}
					}
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				// Transport failures take the same retry path as non-zero response codes.
				enqueueRetry(tempUrl, finalParams, finalType);
			}
		});
	}

	/**
	 * 阅读，听书有效性上报
	 */
	static void reportValid(Context context, String userId, int readSeconds, int listenSeconds, List<ValidDurationDetailBean> durations){
		// Sent through sendBaseReport as type "valid", which is not retried; on success it may
		// trigger reportActive(2).
		Valid bi = new Valid();
		bi.setUserId(userId);
		bi.setReadSeconds(readSeconds);
		bi.setListenSeconds(listenSeconds);
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
		bi.setDurations(durations);
		bi.mode = AppState.instance.getRunningMode();
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		bi.setInsId(YYPhoneUtil.getInstallId());
		bi.setAdStatus(SignUtils.getAdStatus());
		sendBaseReport(context, bi);
	}

	/**
	 * onSuccess receives the file name passed to sendBusEvent or sendSyncBusEvent, or an empty
	 * string from sendSyncBusEventRisk.
	 */
	public interface ReportCallback {
		void onSuccess(String data);

		void onFailure();
	}

	/**
	 * One queued retry: the already signed URL, its params, and how many times it has been
	 * re-posted.
	 */
	static class RetryRequest {
		String url;
		Map<String, String> params;
		/**
		 * Starts at 0 and is raised by retryRequest before each re-post.
		 */
		int retryCount;

		RetryRequest(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
			retryCount = 0;
		}

		public int getRetryCount() {
			return retryCount;
		}

		public void setRetryCount(int retryCount) {
			this.retryCount = retryCount;
		}
	}

	private static void enqueueRetry(String url, Map<String, String> params, String type) {
		// Returns when the type is not retryable or before initRetryQueue has created the queue,
		// so those failures are lost.
		if (!RETRY_PATHS.contains(type) || retryQueue == null)
			return;
		retryQueue.add(new RetryRequest(url, params));
		// Logs a counter event for activate, login and login2; read is queued without an event.
		String guId = null;
		if ("activate".equals(type)) {
			guId = "6-1-1";
		} else if ("login".equals(type)) {
			guId = "6-2-1";
		} else if ("login2".equals(type)) {
			guId = "6-2-2";
		}
		if (guId != null) {
			StatisticsManager.getInstance().reportEvent(guId, "", new HashMap<>());
		}
	}

	static void initRetryQueue() {
		// Must run before the retry path works: it creates the queue, then the handler, then arms
		// the first tick five seconds later.
		retryQueue = new LinkedList<>();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(@NonNull Message msg) {
				// Every tick processes at most one request and re-arms itself, so the queue drains
				// at one request per five seconds.
				runRetry();
				super.handleMessage(msg);
			}
		};
		scheduleRetryTimer();
	}

	private static void scheduleRetryTimer() {
		// The message code 1 is not inspected; any message to this handler triggers runRetry.
		handler.sendEmptyMessageDelayed(1, 5 * 1000);
	}

	static void runRetry() {
		processRetryQueue();
	}

	/**
	 * 激活
	 * @param context
	 * @param siteId
	 * @param bookId
	 * @param bookName
	 */
	public static void reportActivate(Context context, String siteId, String bookId, String bookName) {
		// Sent as type "activate", which is retried on failure and whose payload sendBaseReport
		// re-encodes through encodeBase.
		Activate bi = new Activate();
		bi.setSiteId(siteId);
		bi.setBookId(bookId);
		bi.setBookName(bookName);
		bi.setAndroidVersion(AppUtils.getAndroidVersion());
		bi.setApnType(AppUtils.getApnType(context));
		bi.setPhoneBrand(AppUtils.getPhoneBrand());
		bi.setPhoneModel(AppUtils.getPhoneModel());
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
		bi.carrier = AppUtils.getCarrier();
		bi.osv = Build.VERSION.RELEASE;
		bi.mode = AppState.instance.getRunningMode();
		DisplayMetrics dm = DeviceInfoHelper.AdIdManager.getInstance().getDisplayMetrics();
		bi.screen = dm.widthPixels + "*" + dm.heightPixels;
		bi.net = AppUtils.getNetType();
		bi.model = Build.MODEL;
		bi.std_model = AppUtils.getStdModel();
		bi.brand = Build.BRAND;
		bi.std_brand = Build.MANUFACTURER;
		bi.isSupportOaid = YYIdentifier.isSupportOAID(EvveZaApplication.getContext());
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		sendBaseReport(context, bi);
	}

	/**
	 * 内置书籍上报
	 * @param context
	 * @param result
	 * @param msg
	 */
	static void reportAddBuiltinBookFinish(Context context, boolean result, String msg) {
		// Sent as type "addbuildinbookfinish" via sendBaseReport; that type is not in RETRY_PATHS.
		AddBuiltinBookFinish bi = new AddBuiltinBookFinish();
		bi.mode = AppState.instance.getRunningMode();
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		bi.setResult(result);
		bi.setMsg(msg);
		sendBaseReport(context, bi);
	}

	/**
	 * 书籍点击事件
	 * @param bookId
	 * @param site
	 * @param action
	 * @param tracePath
	 */
	public static void reportBookAction(int bookId, int site, String action, String tracePath) {
		// The event position is built from the site; for example site 2 gives "11-1-2". This goes
		// to StatisticsManager, not to the BI host.
		String pos = "11-1-" + site;
		StatisticsManager.getInstance().reportEvent(pos, action, StatisticsManager.getInstance().buildBookMap(bookId, tracePath, ""));
	}

	/**
	 * 书架按钮上报
	 * @param context
	 * @param type
	 * @param wherefrom
	 */
	public static void reportCloudyBookshelf(Context context, String type, String action, int bookId, String wherefrom) {
		// Same bean and fields as reportHistoryButton; only the endpoint differs. It is posted
		// with no listener.
		CloudyBookshelf request = new CloudyBookshelf();
		request.setAppId(context.getPackageName());
		request.setPlatId(15);
		request.setDeviceId(AppUtils.getDeviceId(context));
		request.setChannelId(AppUtils.getChannelId());
		request.setAppVersion(AppUtils.getAppVersion());
		request.setTime(AppUtils.getTime());
		request.setUserId(AppPrefs.getUserId());
		request.setSex(AppPrefs.getSex());
		request.setBookId(bookId);
		request.setType(type);
		request.setAction(action);
		request.setTracePath(wherefrom);
		String json = Util.Gson.toJson(request);
		Map<String, String> params = new HashMap<>();
		params.put("data", encodeData(context, json));
		String tempUrl = ActionUrl.signUrl(context, BASE_URL + "/api/uland/button/create", params);
		BiApi.instance().biPostAsync(context, tempUrl, params, null);
	}

	/**
	 * deeplink登录上报
	 * @param activity
	 * @param siteId
	 * @param bookId
	 * @param bookName
	 * @param deepLinkBook
	 * @param dpChan
	 */
	public static void reportDeepLink(Context activity, String siteId, String bookId, String bookName, String deepLinkBook, String dpChan) {
		try {
			BiDeepLink bi = new BiDeepLink();
			bi.dpChan = dpChan;
			// Converts the deep-link book id string to an int through YYUtils.str2Int before it is
			// stored in the bean.
			bi.dpBookId = YYUtils.str2Int(deepLinkBook);
			bi.setUserId(AppPrefs.getUserId());
			bi.setSiteId(siteId);
			bi.setBookId(bookId);
			bi.setBookName(bookName);
			bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
			bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
			if (AppState.instance.getRunningMode() == 2) {
				bi.setTdDeviceId("");
				bi.carrier = "";
			} else {
				bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
				bi.carrier = AppUtils.getCarrier();
			}
			bi.osv = Build.VERSION.RELEASE;
			DisplayMetrics dm = DeviceInfoHelper.AdIdManager.getInstance().getDisplayMetrics();
			bi.screen = dm.widthPixels + "*" + dm.heightPixels;
			bi.net = AppUtils.getNetType();
			bi.model = Build.MODEL;
			bi.std_model = AppUtils.getStdModel();
			bi.brand = Build.BRAND;
			bi.std_brand = Build.MANUFACTURER;
			bi.isSupportOaid = YYIdentifier.isSupportOAID(EvveZaApplication.getContext());
			bi.setUa(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
			bi.setInsId(YYPhoneUtil.getInstallId());
			bi.mode = AppState.instance.getRunningMode();
			bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
			String json = Util.Gson.toJson(bi);
			Map<String, String> params = new HashMap<>();
			params.put("data", encodeData(activity, json));
			String tempUrl = ActionUrl.signUrl(activity, BASE_URL + "/api/reactLogin/create.do", params);
			// The response code is read but not used, so success and failure both end here with no
			// retry.
			BiApi.instance().biPostAsync(activity, tempUrl, params, new ApiListener() {
				@Override
				public void onResponse(ApiResponse response) {
					response.getCode();
				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 记录最后阅读的章节
	 * @param context
	 * @param nextChapterId
	 * @param bookId
	 */
	public static void reportLastRead(Context context, String content, String chapterId, String nextChapterId, String bookId, int pushState){
		// The three ids are parsed to ints for the encoded bean. The raw strings also travel as
		// separate form fields next to data, and all of them are passed to signUrl.
		LastRead bi = new LastRead();
		bi.setContent(content);
		bi.setCurChapterId(StringUtil.parseInt(chapterId));
		bi.setNextChapterId(StringUtil.parseInt(nextChapterId));
		bi.setBookId(StringUtil.parseInt(bookId));
		// Running mode 2 blanks only the device id here; this bean has no carrier field set.
		if (AppState.instance.getRunningMode() == 2) {
			bi.setTdDeviceId("");
		} else {
			bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
		}
		bi.setUa(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
		bi.setUserId(AppPrefs.getUserId());
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		bi.setPushState(pushState);
		// buildEncodedBase applies fillBaseInfo; a null result means nothing is posted.
		String json = buildEncodedBase(context, bi);
		if (json == null) {
			return;
		}
		Map<String,String> params = new HashMap<>();
		params.put("data", json);
		params.put("bookId", bookId);
		params.put("curChapterId", chapterId);
		params.put("nextChapterId", nextChapterId);
		params.put("content", content);
		params.put("pushState",""+pushState);
		String tempUrl = ActionUrl.signUrl(context, BASE_URL + "/api/lastRead/create.do", params);
		// Both callbacks are empty, so a failed last-read report is neither retried nor logged.
		BiApi.instance().biPostAsync(context, tempUrl, params, new ApiListener() {
			@Override
			public void onResponse(ApiResponse response) {

			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}

	/**
	 * 登录信息
	 * @param context
	 * @param userId
	 * @param siteId
	 * @param bookId
	 * @param book
	 * @param p
	 */
	public static void reportLogin(Context context, String userId, String siteId, String bookId, String book, int p) {
		// Status 2 is set before sending, and becomes 3 only after a successful Login response in
		// sendBaseReport.
		DeviceInfoHelper.AdIdManager.getInstance().setLoginStatus(2);
		Login bi = new Login();
		bi.setUserId(userId);
		bi.setSiteId(siteId);
		bi.setBookId(bookId);
		bi.setBookName(book);
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		if (AppState.instance.getRunningMode() == 2) {
			bi.setTdDeviceId("");
			bi.carrier = "";
		}else{
			bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
			bi.carrier = AppUtils.getCarrier();
		}
		bi.osv = Build.VERSION.RELEASE;
		DisplayMetrics dm = DeviceInfoHelper.AdIdManager.getInstance().getDisplayMetrics();
		bi.screen = dm.widthPixels + "*" + dm.heightPixels;
		bi.net = AppUtils.getNetType();
		bi.model = Build.MODEL;
		bi.std_model = AppUtils.getStdModel();
		bi.brand = Build.BRAND;
		bi.std_brand = Build.MANUFACTURER;
		bi.isSupportOaid = YYIdentifier.isSupportOAID(EvveZaApplication.getContext());
		bi.setUa(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
		bi.setInsId(YYPhoneUtil.getInstallId());
		bi.mode = AppState.instance.getRunningMode();
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		bi.type = p;
		// Copies the current AppGlobals.loginProcess value at send time.
		bi.process = AppGlobals.loginProcess;
		sendBaseReport(context, bi);
	}

	/**
	 * 登录信息 - 2
	 * @param context
	 * @param userId
	 * @param siteId
	 * @param bookId
	 * @param book
	 */
	public static void reportLogin2(Context context, String userId, String siteId, String bookId, String book) {
		// Sent as type "login2", which is retried on failure. On success its response is stored
		// without a profile or login-status update.
		Login2 bi = new Login2();
		bi.setUserId(userId);
		bi.setSiteId(siteId);
		bi.setBookId(bookId);
		bi.setBookName(book);
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		if (AppState.instance.getRunningMode() == 2) {
			bi.setTdDeviceId("");
			bi.carrier = "";
		}else{
			bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
			bi.carrier = AppUtils.getCarrier();
		}
		bi.osv = Build.VERSION.RELEASE;
		DisplayMetrics dm = DeviceInfoHelper.AdIdManager.getInstance().getDisplayMetrics();
		bi.screen = dm.widthPixels + "*" + dm.heightPixels;
		bi.net = AppUtils.getNetType();
		bi.model = Build.MODEL;
		bi.std_model = AppUtils.getStdModel();
		bi.brand = Build.BRAND;
		bi.std_brand = Build.MANUFACTURER;
		bi.isSupportOaid = YYIdentifier.isSupportOAID(EvveZaApplication.getContext());
		bi.setUa(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
		bi.setInsId(YYPhoneUtil.getInstallId());
		bi.mode = AppState.instance.getRunningMode();
		// Reads the deep-link channel from AppState at send time.
		bi.dpChan = AppState.instance.takeDeeplinkChannel();
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		sendBaseReport(context, bi);
	}

	/**
	 * 登录af后触发上报
	 */
	public static void reportLoginAf(Context context, String userId, String siteId, String bookId, String book, int p) {
		// Mapped to the mediaSrcChan endpoint and not retried. buildEncodedBase logs its JSON, and
		// the callback logs its response code.
		LoginAf bi = new LoginAf();
		bi.setUserId(userId);
		bi.setSiteId(siteId);
		bi.setBookId(bookId);
		bi.setBookName(book);
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		if (AppState.instance.getRunningMode() == 2) {
			bi.setTdDeviceId("");
			bi.carrier = "";
		}else{
			bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
			bi.carrier = AppUtils.getCarrier();
		}
		bi.osv = Build.VERSION.RELEASE;
		DisplayMetrics dm = DeviceInfoHelper.AdIdManager.getInstance().getDisplayMetrics();
		bi.screen = dm.widthPixels + "*" + dm.heightPixels;
		bi.net = AppUtils.getNetType();
		bi.model = Build.MODEL;
		bi.std_model = AppUtils.getStdModel();
		bi.brand = Build.BRAND;
		bi.std_brand = Build.MANUFACTURER;
		bi.isSupportOaid = YYIdentifier.isSupportOAID(EvveZaApplication.getContext());
		bi.setUa(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
		bi.setInsId(YYPhoneUtil.getInstallId());
		bi.mode = AppState.instance.getRunningMode();
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		bi.type = p;
		bi.process = AppGlobals.loginProcess;
		sendBaseReport(context, bi);
	}

	private static void processRetryQueue() {
		try {
			// Offline ticks leave the queue untouched and wait for the next tick.
			if (retryQueue.isEmpty() || !Util.Network.isConnected()) {
				return;
			}
			// Removes the head before re-posting; retryRequest appends it again at the tail if
			// this attempt fails.
			RetryRequest temp = retryQueue.pop();
			// A request with an empty URL is dropped.
			if (!TextUtils.isEmpty(temp.url)) {
				retryRequest(EvveZaApplication.getContext(), temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Re-arms in finally so that an exception in one tick does not stop the timer.
			scheduleRetryTimer();
		}
	}

	private static void retryRequest(Context context, RetryRequest requst) {
		// Counts 0 through 10 pass the check, so a request gets at most 11 re-posts; at count 11
		// it returns and the request is discarded.
		if (requst.getRetryCount() > 10)
			return;
		requst.setRetryCount(requst.getRetryCount() + 1);
		BiApi.instance().biPostAsync(context, requst.url, requst.params, new ApiListener() {
			@Override
			public void onResponse(ApiResponse response) {
				// A non-zero code or a transport failure puts the same object back at the tail
				// with its incremented count.
				if (response.getCode() != 0) {
					retryQueue.add(requst);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				retryQueue.add(requst);
			}
		});
	}

	/**
	 * 有效阅读
	 * @param context
	 * @param userId
	 * @param bookId
	 * @param book
	 * @param chapterId
	 * @param isLastChapter
	 * @param readWords
	 */
	public static void reportRead(Context context, String userId, int bookId, String book, int chapterId, boolean isLastChapter, int readWords, boolean isCacheReport) {
		// Sent as type "read", which is retried on failure; on success it may trigger
		// reportActive(3).
		Read bi = new Read();
		bi.setUserId(userId);
		bi.setBookId(bookId);
		bi.setBookName(book);
		bi.setChapterId(chapterId);
		bi.setLastChapter(isLastChapter);
		bi.setWords(readWords);
		bi.setHasReported(isCacheReport);
		// src carries the chapter id held in AppGlobals, not the chapterId argument.
		bi.setSrc(AppGlobals.chapterId);
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
		bi.mode = AppState.instance.getRunningMode();
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		bi.setUa(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
		bi.setInsId(YYPhoneUtil.getInstallId());
		sendBaseReport(context, bi);
	}

	/**
	 * 历史记录按钮上报
	 * @param context
	 * @param type
	 * @param wherefrom
	 */
	public static void reportHistoryButton(Context context, String type, String action, int bookId, String wherefrom) {
		// Same bean as reportCloudyBookshelf, sent to the history button endpoint with no
		// listener.
		CloudyBookshelf request = new CloudyBookshelf();
		request.setAppId(context.getPackageName());
		request.setPlatId(15);
		request.setDeviceId(AppUtils.getDeviceId(context));
		request.setChannelId(AppUtils.getChannelId());
		request.setAppVersion(AppUtils.getAppVersion());
		request.setTime(AppUtils.getTime());
		request.setUserId(AppPrefs.getUserId());
		request.setSex(AppPrefs.getSex());
		request.setBookId(bookId);
		request.setType(type);
		request.setAction(action);
		request.setTracePath(wherefrom);
		String json = Util.Gson.toJson(request);
		Map<String, String> params = new HashMap<>();
		params.put("data", encodeData(context, json));
		String tempUrl = ActionUrl.signUrl(context, BASE_URL + "/api/history/button/create", params);
		BiApi.instance().biPostAsync(context, tempUrl, params, null);
	}

	/**
	 * 上报书架上的书籍
	 * @param context
	 * @param bookId
	 * @param chapterId
	 * @param action
	 * @param source
	 */
	public static void reportShelfLogBook(Context context, int bookId, int chapterId, String action, String source) {
		try {
			// Unlike reportShelfTop, this body is wrapped in try/catch, so failures while building
			// are printed instead of thrown.
			Recommend bi = new Recommend();
			bi.setPlatId(15);
			bi.setAppId(context.getPackageName());
			bi.setChannelId(AppUtils.getChannelId());
			bi.setDeviceId(AppUtils.getDeviceId(context));
			bi.setVersion(AppUtils.getAppVersion());
			bi.setUserId(AppPrefs.getUserId());
			bi.setAction(action);
			bi.setBookId(bookId);
			bi.setChapterId(chapterId);
			bi.setSource(source);
			bi.setInsdt("" + SignUtils.DateFormatter.getInstallDate());
			String json = Util.Gson.toJson(bi);
			Map<String, String> params = new HashMap<>();
			params.put("data", encodeData(context, json));
			String pathUrl = ActionUrl.signUrl(context, BASE_URL + "/api/shelf/logBook", params);
			BiApi.instance().biPostAsync(context, pathUrl, params, null);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 上报书架上方的上报
	 * @param context
	 * @param position
	 * @param action
	 * @param resource
	 * @param seq
	 */
	public static void reportShelfTop(Context context, String position, String action, int resource, String seq) {
		Recommend bi = new Recommend();
		bi.setPlatId(15);
		// The resource id is sent twice: as the numeric bookId and as the string resource.
		bi.setBookId(resource);
		bi.setAppId(context.getPackageName());
		bi.setChannelId(AppUtils.getChannelId());
		bi.setDeviceId(AppUtils.getDeviceId(context));
		bi.setVersion(AppUtils.getAppVersion());
		bi.setUserId(AppPrefs.getUserId());
		bi.setPosition(position);
		bi.setAction(action);
		bi.setResource(resource+"");
		bi.setSeq(seq);
		bi.setInsdt("" + SignUtils.DateFormatter.getInstallDate());
		String json = Util.Gson.toJson(bi);
		Map<String, String> params = new HashMap<>();
		params.put("data", encodeData(context, json));
		String pathUrl = ActionUrl.signUrl(context, BASE_URL + "/api/shelf/logTop", params);
		BiApi.instance().biPostAsync(context, pathUrl, params, null);
	}

	/**
	 * 历史记录按钮上报, under the name the history screens use.
	 */
	public static void report(Context context, String type, String action, int bookId, String wherefrom) {
		// Overload that delegates straight to reportHistoryButton with the same arguments.
		reportHistoryButton(context, type, action, bookId, wherefrom);
	}

	/**
	 * The history entry of the shelf, reported as a history button.
	 */
	public static void reportPageEvent(Context context, String type, String action, int bookId, String wherefrom) {
		reportHistoryButton(context, type, action, bookId, wherefrom);
	}

	/**
	 * 听书按钮上报, under the names the speech page and the floating player use.
	 */
	public static void report(Context context, int bookId, int type, int site, String action, String value, String wherefrom) {
		// Overload with int ids; Java picks it over the history overload by its parameter types.
		sendTtsButton(context, bookId, type, site, action, value, wherefrom);
	}

	public static void reportBookEvent(Context context, int bookId, int type, int site, String action, String value, String wherefrom) {
		// Same delegation to sendTtsButton as the report overload above.
		sendTtsButton(context, bookId, type, site, action, value, wherefrom);
	}

	/**
	 * 书架推荐上报 of a shelf book, under the name the shelf uses.
	 */
	public static void reportBookEvent(Context context, String position, String action, int resource, String seq) {
		// Picked by its (String, String, int, String) parameters; it delegates to reportShelfTop,
		// not to the TTS report.
		reportShelfTop(context, position, action, resource, seq);
	}

	/**
	 * 阅读器翻页
	 * @param context
	 * @param bookId
	 * @param bookName
	 * @param listener
	 */
	public static void reportTurnPage(Context context, int bookId, String bookName, ApiListener listener) {
		// Reuses the Activate bean for the page-turn endpoint. Because it bypasses sendBaseReport,
		// it is not retried and gets no verCode or oaid2.
		Activate bi = new Activate();
		bi.setBookId(bookId + "");
		bi.setBookName(bookName);
		bi.setAndroidVersion(AppUtils.getAndroidVersion());
		bi.setApnType(AppUtils.getApnType(context));
		bi.setPhoneBrand(AppUtils.getPhoneBrand());
		bi.setPhoneModel(AppUtils.getPhoneModel());
		bi.setUserId(AppPrefs.getUserId());
		bi.setUmUtdId(UTDevice.getUtdid(EvveZaApplication.getContext()));
		bi.setUmId(UMUtils.getUMId(EvveZaApplication.getContext()));
		bi.setTdDeviceId(DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo().getOaId());
		bi.mode = AppState.instance.getRunningMode();
		bi.setEMode(DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1));
		String json = encodeBase(context, bi);
		if (json == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("data", json);
		String tempUrl = ActionUrl.signUrl(context, BASE_URL + "/api/turnPage/create", params);
		// Posted through ApiEngine rather than BiApi, with the caller's listener handed to it.
		ApiEngine.postFormASync(context, tempUrl, params, listener, null, true);
	}

	private static void fillBaseInfo(Context context, Base base) {
		// Sets the app identity and the device identifiers shared by Base payloads; platId is
		// always 15 here.
		base.setAppId(AppUtils.getAppId());
		base.setChannelId(AppUtils.getChannelId());
		base.setPlatId(15);
		base.setVersion(AppUtils.getAppVersion());

		base.setMac(AppUtils.getMac());
		PhoneInfo device = DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo();
		base.setDeviceId(device.getDeviceId());
		base.setImei(device.getImei());
		base.setaId(device.getAndroidId());
		base.setOaid(device.getOaId());
		base.setUuid(device.getUuId());
		base.insTs = device.getInstallTime();
		base.srcChannelId = DeviceInfoHelper.AdIdManager.getInstance().getSrcChannelId();
		base.udid = DeviceInfoHelper.AdIdManager.getInstance().getUdid();
		// These last two fields are the ones fillBaseInfoNoOaid leaves out.
		base.setVerCode(YYAppUtil.getAppVersionCode(context));
		base.setOaid2(YYIdentifier.getDeviceOaid());
	}

	private static void fillBaseInfoNoOaid(Context context, Base base) {
		// Same steps as fillBaseInfo minus verCode and oaid2; it still sets oaid.
		base.setAppId(AppUtils.getAppId());
		base.setChannelId(AppUtils.getChannelId());
		base.setPlatId(15);
		base.setVersion(AppUtils.getAppVersion());

		base.setMac(AppUtils.getMac());
		PhoneInfo device = DeviceInfoHelper.AdIdManager.getInstance().getPhoneInfo();
		base.setDeviceId(device.getDeviceId());
		base.setImei(device.getImei());
		base.setaId(device.getAndroidId());
		base.setOaid(device.getOaId());
		base.setUuid(device.getUuId());
		base.insTs = device.getInstallTime();
		base.srcChannelId = DeviceInfoHelper.AdIdManager.getInstance().getSrcChannelId();
		base.udid = DeviceInfoHelper.AdIdManager.getInstance().getUdid();
	}

	private static String buildEncodedBase(Context context, Base base) {
		fillBaseInfo(context, base);
		String json = AppUtils.toJsonWithDateFormat(base);

		// For LoginAf, the unencoded JSON is logged as event type 1 before it is encoded.
		if (base instanceof LoginAf) {
			HashMap<String, String> eventMap = new HashMap<>();
			eventMap.put("content", json);
			eventMap.put("type", "1");
			StatisticsManager.getInstance().reportEvent("80-4-4", "show",
					StatisticsManager.getInstance().buildExtraMap(0, "", eventMap));
		}
		return DataEncoder.encode(context, json);
	}

	/**
	 * 上报当前阅读章节
	 * @param context
	 */
	public static void reportReadChapter(Context context, NextPageContentBean chapterBean) {
		// Skips null beans and beans with empty content, so reportLastRead is only called when
		// content is present.
		if (chapterBean != null && !TextUtils.isEmpty(chapterBean.getContentValue())){
			reportLastRead(context, chapterBean.getContentValue(), chapterBean.getCurChapterIdValue(), chapterBean.getNextChapterIdValue(), chapterBean.getBookIdValue(), chapterBean.getPushStateValue());
		}
	}

}
