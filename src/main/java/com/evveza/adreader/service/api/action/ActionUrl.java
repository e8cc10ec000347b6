/*
 * Holds the app's request URLs as string constants, each built by joining a base host with an
 * endpoint path, and turns an integer action code into one of them. getUrl picks a constant
 * through a switch and passes it, with the caller's parameter map, to signUrl. signUrl reads the
 * channel id, ad id, user id, device id, sex name, token, session token, running mode and id-info
 * values fresh on each call and hands them all to YYUrl.signUrl, which builds the returned string.
 * signRiskUrl makes the same YYUrl call but blanks the user and identifier fields and sends the
 * install time instead of the id-info timestamp. Every signing path casts the context's
 * application context to EvveZaApplication, so that application object must already exist before
 * any URL is signed.
 */
package com.evveza.adreader.service.api.action;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.common.YYUrl;
import com.evveza.data.AppState;

import java.util.Map;

/**
 * All members are static, so callers use the constants, getUrl and the sign methods through the
 * class name without creating an instance.
 */
public class ActionUrl {

    /**
     * Each static final String here is built only from literals and other constant strings, so
     * Java treats it as a compile-time constant and copies its value into every class that reads
     * it; after editing a base host, every class that uses these constants must be recompiled, not
     * just this one.
     */
    public static final String URL_BASE = "https://hw-h5.bookapp.example";
    /**
     * Only the chapter-download and auto-buy constants are built on this host, and getUrl reaches
     * them through actions 0 to 3 and 72.
     */
    public static final String DL_URL_BASE = "https://hw-dl.bookapp.example";

    public static final String URL_BASE_AD = "https://hw-ads.bookapp.example";

    //埋点接口
    public static final String BI_URL_BASE = "https://hw-bi.bookapp.example";
    public static final String BI_NOTIFY_HOST = "https://hw-bnotify.bookapp.example";
    //广告位点击上报
    public static final String ADS_NOTIFY_HOST = "https://hw-anotify.bookapp.example";

    /**
     * Most endpoint constants below are built on this host, and it is the base for nearly every
     * action code in getUrl.
     */
    public static final String URL_BASE_GOWAY = "https://hw-goway.bookapp.example";
    /**
     * Has the same value as URL_BASE_GOWAY but is a separate constant, so editing one host leaves
     * the other unchanged.
     */
    public static final String GOTUI_URL_BASE = "https://hw-goway.bookapp.example";

    /**
     * getUrl returns this for action 86.
     */
    public static final String URL_RECOMMEND_BOOK_LIST = URL_BASE_GOWAY + "/goway/retent/app/chapterEndRec/getBookList";

    //charge center
    public static final String URL_RECHARGE_CHECKING = URL_BASE + "/api/recharge/checking";
    /**
     * getUrl returns this for action 37 and the save path below for action 36; the query, pull and
     * get paths next to them have no getUrl case.
     */
    public static final String URL_DELETE_CLOUDY_SHELF = URL_BASE_GOWAY + "/goway/uland/app/cloudyShelf/delete";

    public static final String URL_UPDATE_CLOUDY_SHELF = URL_BASE_GOWAY + "/goway/uland/app/cloudyShelf/save";
    public static final String URL_QUERY_CLOUDY_SHELF = URL_BASE_GOWAY + "/goway/uland/app/cloudyShelf/query";
    public static final String URL_PULL_CLOUDY_SHELF = URL_BASE_GOWAY + "/goway/uland/app/cloudyShelf/pull";

    public static final String URL_CHECK_CLOUDY_BOOK_PROGRESS = URL_BASE_GOWAY + "/goway/uland/app/cloudyShelf/get";
    /**
     * Built on BI_URL_BASE, unlike the cloudy-shelf endpoints above it, which are all on
     * URL_BASE_GOWAY.
     */
    public static final String URL_CLOUDY_BOOKSHELF_REPORT = BI_URL_BASE + "/api/uland/button/create";

    // 书城
    public static final String URL_BOOK_STORE_MAIN = URL_BASE_GOWAY + "/goway/goread/app/bookStore/v4/getMain";
    /**
     * This and the other book-store constants from URL_BOOK_STORE_MAIN to URL_BOOK_STORE_RECOMMEND
     * map to actions 38 to 44 in getUrl, in declaration order.
     */
    public static final String URL_BOOK_STORE_TOGGLE = URL_BASE_GOWAY + "/goway/goread/app/bookStore/v4/toggle";
    public static final String URL_APP_MODE_DATA = URL_BASE_GOWAY + "/goway/goread/app/bookStore/v4/getMainByMode";
    public static final String URL_BOOK_STORE_FEED_MODULE = URL_BASE_GOWAY + "/goway/goread/app/feed/getFeedModuleInfo";
    public static final String URL_BOOK_STORE_FEED_CLICK = URL_BASE_GOWAY + "/goway/goread/app/feed/click";
    public static final String URL_BOOK_STORE_RANK_LIST = URL_BASE_GOWAY + "/goway/goread/app/section/v4/book/list";
    public static final String URL_BOOK_STORE_RECOMMEND = URL_BASE_GOWAY + "/goway/goread/app/section/v4/recommend/list";
    public static final String URL_BOOK_VAULT_RECOMMEND = URL_BASE_GOWAY + "/goway/goread/app/classify/index";
    public static final String URL_BOOK_VAULT_CONDITION_SEARCH = URL_BASE_GOWAY + "/goway/goread/app/classify/search";
    /**
     * getUrl returns this for action 79, while the older rank path URL_BOOK_VAULT_RANK_LIST
     * further down is returned for action 78.
     */
    public static final String URL_BOOK_VAULT_RANK_LIST_NEW = URL_BASE_GOWAY + "/goway/goread/app/rank/searchBook";
    public static final String URL_BOOT_RANK_LIST_CONFIG = URL_BASE_GOWAY + "/goway/goread/app/rank/index";
    public static final String URL_BOOK_STORE_CLASSIFY_TAG_BOOK_LIST = URL_BASE_GOWAY + "/goway/goread/app/clsTag/getBookList";
    public static final String URL_BOOK_STORE_ASSEMBLE_CONFIG = URL_BASE_GOWAY + "/goway/goread/app/section/v4/getSectionSet";
    public static final String URL_BOOK_STORE_RECOMMEND_FEED = URL_BASE_GOWAY + "/goway/goread/app/feed/getRecFeedList";
    public static final String URL_BOOK_STORE_TREE_BOOK_BY_RANKID = URL_BASE_GOWAY + "/goway/goread/app/rank/getTreeWithBookByRankId";
    public static final String URL_RANK_BANNER_LIST = URL_BASE_GOWAY + "/goway/goread/app/section/bannerList";

    // 书城分类与排行
    public static final String URL_MAIN_BOOK_CLASSIFY = URL_BASE_GOWAY + "/goway/goread/app/classify/v4/index";
    /**
     * getUrl returns this for action 75 and the paged search below for action 76; action 74
     * returns the classify index just above.
     */
    public static final String URL_MAIN_BOOK_RANK_LIST_NEW = URL_BASE_GOWAY + "/goway/goread/app/rank/v4/index";

    public static final String URL_MAIN_BOOK_RANK_LIST_PAGE_NEW = URL_BASE_GOWAY + "/goway/goread/app/rank/v4/searchBook";

    /**
     * getUrl returns this for action 80 and the benefit path on the next line for action 81.
     */
    public static final String URL_MAIN_BOOK_SHELF_CHECK_SIGN = URL_BASE_GOWAY + "/goway/act/app/signin/getSignInState";
    public static final String URL_MAIN_BOOK_SHELF_CHECK_SIGN_BENEFIT = URL_BASE_GOWAY + "/goway/act/app/assemble/getShelfBenefit";

    //login page
    public static final String URL_LOGIN = URL_BASE_GOWAY + "/assemble/app/auth/autoLogin";
    public static final String URL_WECHAT_LOGIN = URL_BASE_GOWAY + "/goway/uc/app/user/login/loginByWechatCode";
    public static final String URL_UMENG_LOGIN = URL_BASE_GOWAY + "/goway/uc/app/user/login/loginByYM";
    public static final String URL_FIRST_BOOK = URL_BASE_GOWAY + "/goway/goread/app/shelf/reportFirstBookEvent";

    public static final String URL_GET_BOOK = URL_BASE_GOWAY + "/goway/goread/app/shelf/getBookByWapId";
    public static final String URL_CHECK_STATE = URL_BASE_GOWAY + "/goway/goread/app/book/checkState";

    //dl service
    public static final String URL_DOWNLOAD_CHAPTER_LIST = DL_URL_BASE + "/userCenter/downloadChapterList";//获取多个章节列表
    /**
     * Returned by getUrl for action 72, one of the few action codes that resolves to the download
     * host rather than URL_BASE_GOWAY.
     */
    public static final String URL_UPDATE_AUTO_BUY = DL_URL_BASE + "/asset/updateAuto";

    /**
     * Actions 0, 1 and 2 in getUrl return the single-chapter, batch and second batch download
     * paths in that order.
     */
    public static final String URL_DOWNLOAD_CHAPTER = DL_URL_BASE + "/userCenter/v310/downloadChapter";
    public static final String URL_DOWNLOAD_BATCH_CHAPTER = DL_URL_BASE + "/userCenter/batchDLChapter";
    public static final String URL_DOWNLOAD_BATCH_CHAPTER_GZIP = DL_URL_BASE + "/userCenter/v342/batchDLChapter";

    //web H5
    public static final String URL_HOME = URL_BASE + "/bookStore/userCenter";
    public static final String URL_SEARCH = URL_BASE + "/bookStore/search";
    public static final String URL_USER_AGREEMENT = "";
    public static final String URL_SETTING_USER_AGREEMENT = "";
    public static final String URL_SETTING_PERSONAL_INFO = "";
    public static final String URL_SETTING_PERSONAL_RECOMMEND = "";
    public static final String URL_SETTING_PRIVACY_POLICY = "";
    public static final String URL_SETTING_CHILD = "";
    public static final String URL_SETTING_OTHER_INFO = "";
    public static final String URL_PRIVATE_AGREEMENT = "";
    public static final String URL_BENEFIT = "";
    public static final String URL_KUXUN_AD = "https://www.adpartner.example/pipi/newList";
    public static final String URL_LIUJIANFANG = "https://m.6.cn/e/bdgo?src=sk3noaqsri";

    /**
     * getUrl returns this for action 8.
     */
    public static final String URL_CHECK_APP_UPDATE = URL_BASE_GOWAY + "/goway/goinfra/app/pkg/checkAppUpdate";

    //person page
    public static final String URL_PERSON = URL_BASE_GOWAY + "/assemble/app/ucenter/home";

    //tui register
    public static final String URL_GO_TUI_REGISTER = URL_BASE_GOWAY + "/goway/tui/app/user/v2/register";

    //ucenter
    public static final String URL_UCENTER_LOGIN = "https://hw-h5.bookapp.example/h5/ucenter/login?YYFullScreen=1";
    /**
     * This and the login URL above it spell the host out in full instead of building on URL_BASE,
     * so a change to URL_BASE does not move them.
     */
    public static final String URL_UCENTER_BIND = "https://hw-h5.bookapp.example/h5/ucenter/bind?YYFullScreen=1";

    public static final String URL_READ_TASK_FIRST_LOGIN = URL_BASE_GOWAY + "/goway/act/app/task/firstLogin";
    public static final String URL_GET_READ_TASK_CONF = URL_BASE_GOWAY + "/goway/act/app/task/getReadTask";
    /**
     * Actions 29 to 32 in getUrl return the task config, timer record, full-screen coins and ad
     * coins paths; URL_READ_TASK_FIRST_LOGIN above has no getUrl case.
     */
    public static final String URL_ADD_READ_TIMER_RECORD = URL_BASE_GOWAY + "/goway/act/app/task/addBatchTimerRcd";
    public static final String URL_FULL_SCREEN_ADD_COINS = URL_BASE_GOWAY + "/goway/act/app/task/updateFullScreenStatus";
    public static final String URL_WBL_AD_ADD_COINS = URL_BASE_GOWAY + "/goway/act/app/task/finishEasyGrowAd";

    public static final String URL_UPDATE_SEX = URL_BASE_GOWAY + "/goway/uc/app/user/updateSex";
    public static final String URL_GET_BOOK_DETAIL = URL_BASE_GOWAY + "/goway/goread/app/shelf/getBookDetail";
    public static final String URL_GET_BOOK_DETAIL_FULL = URL_BASE_GOWAY + "/goway/goread/app/book/detail";
    public static final String URL_GET_BOOK_DETAIL_RECOMMEND_LIST = URL_BASE_GOWAY + "/goway/goread/app/book/getDetailRecomList";
    public static final String URL_APP_BASIC_INFO = URL_BASE_GOWAY + "/assemble/app/basic/getAppInfo";
    public static final String URL_SHARE_INFO = URL_BASE_GOWAY + "/goway/goread/app/book/getShareInfo";
    /**
     * getUrl returns this for action 5, and the shelf pull path for action 6.
     */
    public static final String URL_GET_BUILTIN_NEW = URL_BASE_GOWAY + "/goway/goread/app/shelf/v4/getBookList";
    public static final String URL_GET_DESKTOPCOMP_AWARD = URL_BASE_GOWAY + "/goway/act/app/desktopCompAward";

    public static final String URL_CHECK_DYNAMIC_MODE = URL_BASE_GOWAY + "/goway/goinfra/app/config/commonSw/getDynamicToggleMode";

    public static final String URL_USER_GET_VIP_INFO = URL_BASE_GOWAY + "/assemble/app/read/getVipInfo";
    public static final String URL_GET_USER_READ_CONFIG = URL_BASE_GOWAY + "/assemble/app/read/getInitCfg";
    public static final String URL_GET_USER_READ_TASK_CONFIG = URL_BASE_GOWAY + "/goway/act/app/assemble/getReadCfg";
    public static final String URL_UPLOAD_BOOKID = URL_BASE_GOWAY + "/goway/goread/app/shelf/idsPush";
    public static final String URL_SHELF_BOOK_PULL = URL_BASE_GOWAY + "/goway/goread/app/shelf/v4/pullBook";
    public static final String URL_MATRIX_LIST = URL_BASE_GOWAY + "/goway/retent/app/ads/item/getList";

    public static final String URL_USER_LOGIN_AGREEMENT = "";

    //new book market
    public static final String URL_BOOK_CLASSIFY_TAG_SECOND_PAGE = URL_BASE_GOWAY + "/goway/goread/app/classify/getNavTab";
    public static final String URL_BOOK_CLASSIFY_TAG_SECOND_PAGE_SEARCH = URL_BASE_GOWAY + "/goway/goread/app/classify/v352/search";

    //new dataReport
    public static final String URL_INNER_ERROR_LOG = BI_URL_BASE + "/api/errLog/create.do";
    /**
     * No getUrl case returns this or the other BI_URL_BASE report constants in this group, so they
     * are never signed through the action-code switch.
     */
    public static final String URL_UPDATE_BI_INFO_DATA = BI_URL_BASE + "/api/bus/create";
    public static final String URL_UPDATE_BI_INFO_DATA_SYNC = BI_URL_BASE + "/api/bus/createSyncly";
    public static final String URL_TTS_REPORT = BI_URL_BASE + "/api/tts/button/creat";
    public static final String URL_DEEP_LINK_REPORT = BI_URL_BASE + "/api/reactLogin/create.do";
    public static final String URL_LEAD_SCHEME = BI_URL_BASE + "/app/evt/deeplink/create";
    /**
     * 统计 小说每时每刻的阅读百分比，及阅读进度
     */
    public static final String URL_PUSH_PULL_CONTENT = BI_URL_BASE + "/api/lastRead/create.do";
    public static final String URL_READ_HISTORY_REPORT = BI_URL_BASE + "/api/history/button/create";
    //bookcityEndRecommend
    //书籍结束推荐
    public static final String URL_CHAPTER_RECOMMEND = URL_BASE_GOWAY + "/goway/retent/app/chapter/getEndRecommend";
    /**
     * Built on BI_URL_BASE like the report constants above, and likewise has no getUrl case.
     */
    public static final String URL_RECOMMEND_REPORT = BI_URL_BASE + "/api/shelf/logTop";
    public static final String URL_RECOMMEND_ADD_DEL_BOOK_REPORT = BI_URL_BASE + "/api/shelf/logBook";
    /**
     * Holds a %d placeholder, so it must be passed through String.format with an integer book id
     * before use; formatting it with 42, for example, ends the string with book_id=42.
     */
    public static final String URL_RECOMMEND_END_PAGE = "https://h5.bookapp.example/endpage?YYFullScreen=1&book_id=%d";

    /**
     * getUrl returns this for action 21, the shelf recommendation path below for action 19, and
     * URL_CHAPTER_RECOMMEND for action 20.
     */
    public static final String URL_BOOKSHELF_ADBANNER_TOGGLE = URL_BASE_GOWAY + "/goway/retent/app/shelf/toggleAdBanner";
    //书架推荐书籍
    public static final String URL_BOOKSHELF_RECOMMEND = URL_BASE_GOWAY + "/goway/retent/app/shelf/getShelfRecommend";

    /**
     * Private, so the only way to reach this path from other classes is getUrl with action 62.
     */
    private static final String URL_BOOK_STORE_PAGE_SINGLE = URL_BASE_GOWAY + "/goway/goread/app/bookStore/getSingle";
    public static final String URL_USER_ACCOUNT_INFO = URL_BASE_GOWAY + "/goway/uc/app/account/getAccount";
    //充值记录
    public static final String URL_RECHARGE_RECORD_LIST = URL_BASE_GOWAY + "/goway/uc/app/account/getYBRechargeList";
    //消费记录
    public static final String URL_BOOK_CONS_RECORD_LIST = URL_BASE_GOWAY + "/assemble/app/asset/getBookList";
    public static final String URL_BOOK_CHAPTER_CONS_RECORD_LIST = URL_BASE_GOWAY + "/assemble/app/asset/getBookDetailList";

    public static final String URL_READ_TASK_GOLD_CONFIG = URL_BASE_GOWAY + "/goway/act/app/task/getReadAgeTask";
    /**
     * Has the same path as URL_DONE_DAILY_READ_TIME, which getUrl returns for action 105; editing
     * one constant does not change the other.
     */
    public static final String URL_READ_TASK_GOLD_RECEIVE = URL_BASE_GOWAY + "/goway/act/app/task/readAgeReqReward";
    public static final String URL_READ_TASK_GOLD_FROM_END = URL_BASE_GOWAY + "/goway/act/app/task/readAgeCheckVideoCB";
    /**
     * getUrl returns this for action 84; the other read-task gold constants in this group have no
     * getUrl case.
     */
    public static final String URL_READ_TASK_GOLD_GET_EXTR = URL_BASE_GOWAY + "/assemble/app/video/getSign";
    public static final String URL_READ_TASK_GOLD_NEW_BOOK = URL_BASE_GOWAY + "/goway/act/app/task/newBookReward";
    public static final String URL_READ_NEW_BOOK_UPLOAD = URL_BASE_GOWAY + "/goway/act/app/task/newBookUpload";

    public static final String URL_READ_TIME_TASK = "";

    //app config
    public static final String URL_APP_ACTIVITY_CFG = URL_BASE_GOWAY + "/goway/act/app/assemble/getAppCfg";

    /**
     * getUrl returns this for action 116, the video callback path for 117 and the award path for
     * 115.
     */
    public static final String URL_SEVEN_SIGN_CONF = URL_BASE_GOWAY + "/goway/act/app/sevenSignin/getConf";
    public static final String URL_SEVEN_SIGN_VIDEO = URL_BASE_GOWAY + "/goway/act/app/sevenSignin/checkVideoCB";
    public static final String URL_WELFARE_SIGN = URL_BASE_GOWAY + "/goway/act/app/sevenSignin/award";


    /**
     * getUrl returns this for action 60.
     */
    public static final String URL_ACCOUNT_LOGOUT = URL_BASE_GOWAY + "/goway/uc/app/user/login/logout";

    /**
     * Search paths map to actions 68, 69 and 70 for these first three, 93 for the v4 index and 73
     * for the plain index.
     */
    public static final String URL_SEARCH_ASSOCIATE = URL_BASE_GOWAY + "/goway/goread/app/search/v4/getBookByAssociateWord";
    public static final String URL_SEARCH_CONDITION = URL_BASE_GOWAY + "/goway/goread/app/search/getCondition";
    public static final String URL_SEARCH_BY_KEYWORD = URL_BASE_GOWAY + "/goway/goread/app/search/v4/getBookByKeyword";
    public static final String URL_SEARCH_V4_INDEX = URL_BASE_GOWAY + "/goway/goread/app/search/v4/index";
    public static final String URL_SEARCH_INDEX = URL_BASE_GOWAY + "/goway/goread/app/search/index";

    public static final String URL_ALIPAY_BIND = URL_BASE_GOWAY + "/goway/uc/app/user/bind/bindAli";
    public static final String URL_ALIPAY_GET_AUTH = URL_BASE_GOWAY + "/goway/uc/app/user/login/getAliLoginUrl";

    /**
     * getUrl returns this for action 88 and the section book list below for action 89.
     */
    public static final String URL_BOOK_SHELF_SECTION = URL_BASE_GOWAY + "/goway/goread/app/shelf/getSection";
    public static final String URL_BOOK_SHELF_SECTION_BOOK_LIST = URL_BASE_GOWAY + "/goway/goread/app/shelf/getSecBookList";

    public static final String URL_SECOND_BOOK_STORE_MAIN = URL_BASE_GOWAY + "/goway/goread/app/bookStore/v4/getSecondMain";

    public static final String URL_VIP_RECORD_LIST = URL_BASE_GOWAY + "/goway/ads/app/vip/getUserRcdList";

    /**
     * getUrl returns this for action 102 and the offline download config on the next line for
     * action 99.
     */
    public static final String URL_COIN_EXCHANGE = URL_BASE_GOWAY + "/goway/act/app/coinsExc/exchange";
    public static final String URL_COIN_EXC_DOWNLOAD_CONFIG = URL_BASE_GOWAY + "/goway/act/app/coinsExc/getOffLineDLConf";

    public static final String URL_BOOK_DEFAULT_OPEN_BOOK = URL_BASE_GOWAY + "/goway/goread/app/shelf/v4/getDftOpen";

    /**
     * getUrl returns this for action 110 and the share report path below for action 104.
     */
    public static final String URL_SHARE_QR_REQUEST = URL_BASE_GOWAY + "/goway/goread/app/book/setShareData";
    public static final String URL_SHARE_WEB_BI_REPORT = URL_BASE_GOWAY + "/goway/goread/h5/share/report";

    public static final String URL_USER_CHECK_BIND = URL_BASE_GOWAY + "/goway/uc/app/user/bind/checkBind";

    /**
     * Open, close and unlock map to actions 11, 12 and 13 in getUrl.
     */
    public static final String URL_USER_TEEN_OPEN = URL_BASE_GOWAY + "/goway/uc/app/user/teen/open";
    public static final String URL_USER_TEEN_CLOSE = URL_BASE_GOWAY + "/goway/uc/app/user/teen/close";
    public static final String URL_USER_TEEN_UNLOCK = URL_BASE_GOWAY + "/goway/uc/app/user/teen/unlock";

    public static final String URL_READER_NEW_AWARD = URL_BASE_GOWAY + "/goway/act/app/comnSw/readerNewAward";

    public static final String URL_OPEN_GET_AUTH_CODE = URL_BASE_GOWAY + "/goway/open/app/user/getAuthCode";

    public static final String URL_AD_TAB_TYPE = URL_BASE_GOWAY + "/goway/retent/app/ads/getAdTabType";

    /**
     * Declared apart from the other book-vault constants, yet getUrl returns it for action 45,
     * next to the condition search returned for action 46.
     */
    public static final String URL_BOOK_VAULT_CONDITION = URL_BASE_GOWAY + "/goway/goread/app/classify/getCondition";

    /**
     * Kept under this lowercase name; getUrl returns it for action 92.
     */
    public static final String tts_btn_config = URL_BASE_GOWAY + "/goway/goinfra/app/config/ads/getConfig";

    /**
     * Written as a full literal that repeats BI_URL_BASE's host instead of building on it, so a
     * change to BI_URL_BASE does not reach it; getUrl returns it for action 61.
     */
    public static final String NEW_USER_TURN_PAGE = "https://hw-bi.bookapp.example/api/turnPage/create";
    /**
     * Also a full literal rather than a URL_BASE_AD concatenation, and it has no getUrl case.
     */
    public static final String URL_FINISH_RED_PACKET = "https://hw-ads.bookapp.example/app/redPacket/finishRedPacketTask";

    public static final String URL_BOOK_VAULT_RANK_LIST = URL_BASE_GOWAY + "/goway/goread/app/rank/bookList";

    /**
     * Not final, so other code can reassign it at run time.
     */
    public static  String URL_AD_VIP_BASE = "";
    public static  final String URL_AD_VIP_BASE_NEW = "";
    public static final String URL_AD_VIP_NEW = "?YYFullScreen=1";
    public static final String URL_AD_VIP_WITH_CALLBACK_NEW = "?recharge_and_buy=1&YYFullScreen=1";
    /**
     * Computed once, when the class is initialized, from whatever URL_AD_VIP_BASE held then;
     * assigning a new URL_AD_VIP_BASE later leaves this and URL_AD_VIP_WITH_CALLBACK unchanged
     * unless they are reassigned too.
     */
    public static String URL_AD_VIP = URL_AD_VIP_BASE + URL_AD_VIP_NEW;
    public static String URL_AD_VIP_WITH_CALLBACK = URL_AD_VIP_BASE + URL_AD_VIP_WITH_CALLBACK_NEW;

    /**
     * In getUrl the phone code, phone login and phone bind paths are actions 63, 64 and 65, the
     * next login path is 66 and the bind-by-code path is 17.
     */
    public static final String URL_PHONE_LOGIN = URL_BASE_GOWAY + "/goway/uc/app/user/login/loginByPhone";
    public static final String URL_QQ_LOGIN = URL_BASE_GOWAY + "/goway/uc/app/user/login/loginByQQ";
    public static final String URL_WECHAT_BIND = URL_BASE_GOWAY + "/goway/uc/app/user/bind/bindWechatByCode";
    public static final String URL_PHONE_CODE = URL_BASE_GOWAY + "/goway/uc/app/user/pcode/send";
    public static final String URL_PHONE_BIND = URL_BASE_GOWAY + "/goway/uc/app/user/bind/bindPhone";
    public static final String URL_COIN_EXC_CONFIG = "";

    /**
     * getUrl returns this for action 85.
     */
    public static final String URL_READ_TASK_CHAPTER_END = URL_BASE_GOWAY + "/goway/retent/app/chapterEndRec/getConf";

    /**
     * getUrl returns this for action 48 and the newer popup config on the next line for action 49.
     */
    public static final String URL_READ_NEW_USER_CONFIG = URL_BASE_GOWAY + "/goway/goread/app/config/newbPop/getCfgInfo";
    public static final String URL_READ_NEW_USER_CONFIG_NEW = URL_BASE_GOWAY + "/goway/goread/app/config/rpExitPopup/getConf";

    /**
     * These five paths are actions 109, 119, 105, 106 and 107 in getUrl, in declaration order.
     */
    public static final String URL_MESSAGE_LIST = URL_BASE_GOWAY + "/goway/goread/app/message/getList";
    public static final String URL_GET_RECHARGE_LIST = URL_BASE_GOWAY + "/goway/goinfra/app/product/getValidList";
    public static final String URL_DONE_DAILY_READ_TIME = URL_BASE_GOWAY + "/goway/act/app/task/readAgeReqReward";
    public static final String URL_DONE_SUCCESSIVE_READ_TIME = URL_BASE_GOWAY + "/goway/act/app/task/onGoingReadReward";
    public static final String URL_PULL_ACT_AWARD = URL_BASE_GOWAY + "/goway/act/app/comnSw/pullActAward";

    /**
     * A full literal on a host that none of the base constants cover; getUrl returns it for action
     * 50.
     */
    public static final String URL_GET_USER_IP = "https://goway.reader.novel.example/noway/app/ip";

    public static final String URL_EXCHANGE_VIP = URL_BASE_GOWAY + "/goway/act/app/coinVip/exchange";

    public static final String URL_CASH_RAFFLE_CONF = URL_BASE_GOWAY + "/goway/act/app/cashRaffle/getConfInfo";
    /**
     * getUrl returns this for action 51 and the config path above for action 52.
     */
    public static final String URL_CASH_RAFFLE_DRAW = URL_BASE_GOWAY + "/goway/act/app/cashRaffle/draw";

    public static final String URL_WITHDRAW_RECORD_LIST = URL_BASE_GOWAY + "/goway/uc/app/withdraw/order/list";

    /**
     * getUrl returns this for action 122 and the next login path for action 121.
     */
    public static final String URL_UPLOAD_FACEBOOK_USER_INFO = URL_BASE_GOWAY + "/goway/uc/app/user/login/loginByFacebook";

    public static final String URL_UPLOAD_GOOGLE_USER_INFO = URL_BASE_GOWAY + "/goway/uc/app/user/login/loginByGoogle";
    /**
     * getUrl returns this for action 118 and the order-id path below for action 120.
     */
    public static final String URL_GOOGLE_NOTIFY = URL_BASE_GOWAY + "/goway/reader/goway/h5/recharge/android/google_pay_notify";

    public static final String URL_GET_GOOGLE_ORDER_ID = URL_BASE_GOWAY + "/goway/reader/goway/h5/recharge/android/wap_pay";

    // 按接口编号选择请求地址，未知编号得到空地址
    public static String getUrl(Context context, int action, Map<String, String> param) {
        // Left unassigned here; every switch branch, including default, assigns it, which
        // satisfies Java's definite-assignment rule before the return.
        String url;
        switch (action) {
            // Actions 0 to 3 and 72 resolve to DL_URL_BASE paths, 25 to a URL_BASE path, 50 and 61
            // to full literal URLs, and every other listed action to a URL_BASE_GOWAY path.
            case 0:
                url = URL_DOWNLOAD_CHAPTER;
                break;
            case 1:
                url = URL_DOWNLOAD_BATCH_CHAPTER;
                break;
            case 2:
                url = URL_DOWNLOAD_BATCH_CHAPTER_GZIP;
                break;
            case 3:
                url = URL_DOWNLOAD_CHAPTER_LIST;
                break;
            case 4:
                url = URL_CHECK_STATE;
                break;
            case 5:
                url = URL_GET_BUILTIN_NEW;
                break;
            case 6:
                url = URL_SHELF_BOOK_PULL;
                break;
            case 7:
                url = URL_LOGIN;
                break;
            case 8:
                url = URL_CHECK_APP_UPDATE;
                break;
            case 9:
                url = URL_WECHAT_LOGIN;
                break;
            case 10:
                url = URL_USER_CHECK_BIND;
                break;
            case 11:
                url = URL_USER_TEEN_OPEN;
                break;
            case 12:
                url = URL_USER_TEEN_CLOSE;
                break;
            case 13:
                url = URL_USER_TEEN_UNLOCK;
                break;
            case 14:
                url = URL_USER_GET_VIP_INFO;
                break;
            case 15:
                url = URL_GET_USER_READ_CONFIG;
                break;
            case 16:
                url = URL_GET_USER_READ_TASK_CONFIG;
                break;
            case 17:
                url = URL_WECHAT_BIND;
                break;
            case 18:
                url = URL_UPLOAD_BOOKID;
                break;
            case 19:
                url = URL_BOOKSHELF_RECOMMEND;
                break;
            case 20:
                url = URL_CHAPTER_RECOMMEND;
                break;
            case 21:
                url = URL_BOOKSHELF_ADBANNER_TOGGLE;
                break;
            case 22:
                url = URL_GET_BOOK_DETAIL;
                break;
            case 23:
                url = URL_OPEN_GET_AUTH_CODE;
                break;
            case 24:
                url = URL_GO_TUI_REGISTER;
                break;
            case 25:
                // The only action code that resolves to a path on URL_BASE.
                url = URL_RECHARGE_CHECKING;
                break;
            case 26:
                url = URL_GET_BOOK;
                break;
            case 27:
                url = URL_GET_BOOK_DETAIL_FULL;
                break;
            case 28:
                url = URL_GET_BOOK_DETAIL_RECOMMEND_LIST;
                break;
            case 29:
                url = URL_GET_READ_TASK_CONF;
                break;
            case 30:
                url = URL_ADD_READ_TIMER_RECORD;
                break;
            case 31:
                url = URL_FULL_SCREEN_ADD_COINS;
                break;
            case 32:
                url = URL_WBL_AD_ADD_COINS;
                break;
            case 33:
                url = URL_UPDATE_SEX;
                break;
            case 34:
                url = URL_FIRST_BOOK;
                break;
            case 35:
                url = URL_APP_BASIC_INFO;
                break;
            case 36:
                url = URL_UPDATE_CLOUDY_SHELF;
                break;
            case 37:
                url = URL_DELETE_CLOUDY_SHELF;
                break;

            case 38:
                url = URL_BOOK_STORE_MAIN;
                break;
            case 39:
                url = URL_BOOK_STORE_TOGGLE;
                break;
            case 40:
                url = URL_APP_MODE_DATA;
                break;
            case 41:
                url = URL_BOOK_STORE_FEED_MODULE;
                break;
            case 42:
                url = URL_BOOK_STORE_FEED_CLICK;
                break;
            case 43:
                url = URL_BOOK_STORE_RANK_LIST;
                break;
            case 44:
                url = URL_BOOK_STORE_RECOMMEND;
                break;
            case 45:
                url = URL_BOOK_VAULT_CONDITION;
                break;
            case 46:
                url = URL_BOOK_VAULT_CONDITION_SEARCH;
                break;
            case 47:
                url = URL_BOOK_STORE_TREE_BOOK_BY_RANKID;
                break;
            case 48:
                url = URL_READ_NEW_USER_CONFIG;
                break;

            case 49:
                url = URL_READ_NEW_USER_CONFIG_NEW;
                break;
            case 50:
                // Unlike the other cases, this URL is not built from any base constant in this
                // class.
                url = URL_GET_USER_IP;
                break;
            case 51:
                url = URL_CASH_RAFFLE_DRAW;
                break;
            case 52:
                url = URL_CASH_RAFFLE_CONF;
                break;
            case 53:
                url = URL_VIP_RECORD_LIST;
                break;
            case 54:
                url = URL_RECHARGE_RECORD_LIST;
                break;
            case 55:
                url = URL_BOOK_CONS_RECORD_LIST;
                break;
            case 56:
                url = URL_BOOK_CHAPTER_CONS_RECORD_LIST;
                break;
            case 57:
                url = URL_WITHDRAW_RECORD_LIST;
                break;
            case 58:
                url = URL_PERSON;
                break;
            case 59:
                url = URL_MATRIX_LIST;
                break;
            case 60:
                url = URL_ACCOUNT_LOGOUT;
                break;
            case 61:
                url = NEW_USER_TURN_PAGE;
                break;
            case 62:
                // The single use of the private URL_BOOK_STORE_PAGE_SINGLE constant.
                url = URL_BOOK_STORE_PAGE_SINGLE;
                break;
            case 63:
                url = URL_PHONE_CODE;
                break;
            case 64:
                url = URL_PHONE_LOGIN;
                break;
            case 65:
                url = URL_PHONE_BIND;
                break;
            case 66:
                url = URL_QQ_LOGIN;
                break;
            case 67:
                url = URL_EXCHANGE_VIP;
                break;
            case 68:
                url = URL_SEARCH_ASSOCIATE;
                break;
            case 69:
                url = URL_SEARCH_CONDITION;
                break;
            case 70:
                url = URL_SEARCH_BY_KEYWORD;
                break;

            case 71:
                url = URL_UMENG_LOGIN;
                break;
            case 72:
                url = URL_UPDATE_AUTO_BUY;
                break;
            case 73:
                url = URL_SEARCH_INDEX;
                break;
            case 74:
                url = URL_MAIN_BOOK_CLASSIFY;
                break;
            case 75:
                url = URL_MAIN_BOOK_RANK_LIST_NEW;
                break;
            case 76:
                url = URL_MAIN_BOOK_RANK_LIST_PAGE_NEW;
                break;
            case 77:
                url = URL_BOOT_RANK_LIST_CONFIG;
                break;
            case 78:
                url = URL_BOOK_VAULT_RANK_LIST;
                break;
            case 79:
                url = URL_BOOK_VAULT_RANK_LIST_NEW;
                break;
            case 80:
                url = URL_MAIN_BOOK_SHELF_CHECK_SIGN;
                break;
            case 81:
                url = URL_MAIN_BOOK_SHELF_CHECK_SIGN_BENEFIT;
                break;

            case 82:
                url = URL_BOOK_CLASSIFY_TAG_SECOND_PAGE_SEARCH;
                break;
            case 83:
                url = URL_BOOK_CLASSIFY_TAG_SECOND_PAGE;
                break;
            case 84:
                url = URL_READ_TASK_GOLD_GET_EXTR;
                break;
            case 85:
                url = URL_READ_TASK_CHAPTER_END;
                break;
            case 86:
                url = URL_RECOMMEND_BOOK_LIST;
                break;
            case 87:
                url = URL_AD_TAB_TYPE;
                break;
            case 88:
                url = URL_BOOK_SHELF_SECTION;
                break;
            case 89:
                url = URL_BOOK_SHELF_SECTION_BOOK_LIST;
                break;
            case 90:
                url = URL_SECOND_BOOK_STORE_MAIN;
                break;
            case 91:
                url = URL_RANK_BANNER_LIST;
                break;
            case 92:
                url = tts_btn_config;
                break;
            case 93:
                url = URL_SEARCH_V4_INDEX;
                break;
            case 94:
                url = URL_ALIPAY_BIND;
                break;
            case 95:
                url = URL_ALIPAY_GET_AUTH;
                break;
            case 96:
                url = URL_BOOK_STORE_CLASSIFY_TAG_BOOK_LIST;
                break;
            case 97:
                url = URL_BOOK_STORE_ASSEMBLE_CONFIG;
                break;
            case 98:
                url = URL_USER_ACCOUNT_INFO;
                break;
            case 99:
                url = URL_COIN_EXC_DOWNLOAD_CONFIG;
                break;
            case 100:
                url = URL_BOOK_DEFAULT_OPEN_BOOK;
                break;
            case 101:
                url = URL_CHECK_DYNAMIC_MODE;
                break;
            case 102:
                url = URL_COIN_EXCHANGE;
                break;
            case 103:
                url = URL_SHARE_INFO;
                break;
            case 104:
                url = URL_SHARE_WEB_BI_REPORT;
                break;
            case 105:
                // Returns the same path string as URL_READ_TASK_GOLD_RECEIVE, which has no case of
                // its own.
                url = URL_DONE_DAILY_READ_TIME;
                break;
            case 106:
                url = URL_DONE_SUCCESSIVE_READ_TIME;
                break;
            case 107:
                url = URL_PULL_ACT_AWARD;
                break;
            case 108:
                url = URL_BOOK_STORE_RECOMMEND_FEED;
                break;
            case 109:
                url = URL_MESSAGE_LIST;
                break;
            case 110:
                url = URL_SHARE_QR_REQUEST;
                break;
            case 111:
                url = URL_READER_NEW_AWARD;
                break;
            // The numbering jumps from 111 to 113, so action 112 has no case and falls through to
            // default like any other unlisted number.
            case 113:
                url = URL_GET_DESKTOPCOMP_AWARD;
                break;
            case 114:
                url = URL_APP_ACTIVITY_CFG;
                break;
            case 115:
                url = URL_WELFARE_SIGN;
                break;
            case 116:
                url = URL_SEVEN_SIGN_CONF;
                break;
            case 117:
                url = URL_SEVEN_SIGN_VIDEO;
                break;
            case 118:
                url = URL_GOOGLE_NOTIFY;
                break;
            case 119:
                url = URL_GET_RECHARGE_LIST;
                break;
            case 120:
                url = URL_GET_GOOGLE_ORDER_ID;
                break;
            case 121:
                url = URL_UPLOAD_GOOGLE_USER_INFO;
                break;
            case 122:
                url = URL_UPLOAD_FACEBOOK_USER_INFO;
                break;
            // Any number without a case, including negatives and values above 122, ends up here,
            // and the empty path is still passed to signUrl rather than raising an error.
            default:
                url = "";
                break;
        }
        // The chosen path and the caller's map go straight to the three-argument signUrl, so
        // action 64, for example, yields URL_PHONE_LOGIN signed with the current user, device and
        // session values plus the given params.
        return signUrl(context, url, param);
    }

    /**
     * Same signing as the three-argument signUrl, but it takes its context from
     * EvveZaApplication.getInstance() and passes null for the extra params. Use this form where no
     * Context is at hand. It requires the application instance to be set up already.
     */
    public static String signUrl(String path) {
        Context context = EvveZaApplication.getInstance();
        // YYUrl.signUrl takes its arguments by position in this order: context, path, channel id,
        // ad id, user id, device id, sex name, token, session token, primary id, params, running
        // mode, secondary id, timestamp text. Swapping two arguments of the same type compiles
        // without error, so keep the order in step with the three-argument signUrl and
        // signRiskUrl.
        return YYUrl.signUrl(context, path, AppUtils.getChannelId(),
                AdIdManager.getInstance().getAdId(),
                AppPrefs.getUserId(),
                AppUtils.getDeviceId(context),
                AppPrefs.getSexName(),
                AppPrefs.getToken(),
                ((EvveZaApplication) context.getApplicationContext()).getSessionToken(),
                AdIdManager.getInstance().getIdInfo().getPrimaryId(), null, AppState.instance.getRunningMode(),
                AdIdManager.getInstance().getIdInfo().getSecondaryId(),
                String.valueOf(AdIdManager.getInstance().getIdInfo().getTimestamp())
        );
    }

    /**
     * Signs a path with the current user, device and session values plus the caller's extra
     * params. All values are read fresh on each call, so a token or user id changed in AppPrefs
     * shows up on the next signed URL. The context's application context is cast to
     * EvveZaApplication, so a context from a different Application class throws
     * ClassCastException.
     */
    public static String signUrl(Context context, String path, Map<String, String> param) {
        // Makes the same YYUrl.signUrl call as the one-argument form, with the caller's context
        // and param map in place of the application instance and null.
        return YYUrl.signUrl(context, path, AppUtils.getChannelId(),
                AdIdManager.getInstance().getAdId(),
                AppPrefs.getUserId(),
                AppUtils.getDeviceId(context),
                AppPrefs.getSexName(),
                AppPrefs.getToken(),
                ((EvveZaApplication) context.getApplicationContext()).getSessionToken(),
                AdIdManager.getInstance().getIdInfo().getPrimaryId(), param, AppState.instance.getRunningMode(),
                AdIdManager.getInstance().getIdInfo().getSecondaryId(),
                String.valueOf(AdIdManager.getInstance().getIdInfo().getTimestamp())
        );
    }

    /**
     * Signs a path the same way as the three-argument signUrl but fills the user id, device id,
     * sex name, token, primary id and secondary id positions with empty strings, keeping only the
     * channel id, ad id, session token, params and running mode. The last argument is the install
     * time from AppUtils rather than the id-info timestamp. The context's application context is
     * cast to EvveZaApplication here too, so another Application class throws ClassCastException.
     */
    public static String signRiskUrl(Context context, String path, Map<String, String> param) {
        // Reads AppUtils.getInstallTime() on every call and converts it with String.valueOf, so
        // the final argument always holds the install time's decimal text.
        return YYUrl.signUrl(context, path, AppUtils.getChannelId(),
                AdIdManager.getInstance().getAdId(),
                "",
                "",
                "",
                "", ((EvveZaApplication) context.getApplicationContext()).getSessionToken(),
                "", param, AppState.instance.getRunningMode(),
                "",
                String.valueOf(AppUtils.getInstallTime())
        );
    }




}
