/*
 * Maps the app's basic configuration JSON onto one object through Gson, with each @SerializedName
 * giving the exact key and one nested static class per sub-object. Other code reads most members
 * either as public fields or through getters and setters on the private ones, and both routes hold
 * the same parsed value. The only logic is BehaviorConf.isForbid, which turns the recordScreen
 * flag and the positions string into a yes or no for one page. Fields with initializers, such as
 * isShowShelfAuthPopup at 2 and isShowDLPopup at 1, keep those values when their key is missing.
 * This holds because Gson builds the object through its no-argument constructor and sets only the
 * keys it reads; other missing keys leave null, zero or false.
 */
package com.evveza.adreader.bean.app;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.bean.read.ReadVipCfgBean;
import com.evveza.adreader.ui.main.personal.data.PersonalPageData;

import java.util.List;

/**
 * Root of the configuration; each nested bean below is filled from its sub-object only when that
 * key is present in the response.
 */
public class AppBasicInfo {
    /**
     * Both this and readVipNormalCfg map to ReadVipCfgBean, so the first-time and normal settings
     * must share one JSON shape.
     */
    @SerializedName("readVipFirstCfg")
    public ReadVipCfgBean readVipFirstCfg;

    @SerializedName("readVipNormalCfg")
    public ReadVipCfgBean readVipNormalCfg;

    /**
     * Only the annotation decides the key, so renaming this capitalized field would not change
     * what Gson reads.
     */
    @SerializedName("FontLibrary")
    public List<String> FontLibrary;

    @SerializedName("certInfo")
    public CertInfo certInfo;

    @SerializedName("vipExpireMsgKey")
    public String vipExpireMsgKey;

    /**
     * Preset to 2, so a response without this key reads as 2 rather than 0.
     */
    @SerializedName("isShowShelfAuthPopup")
    public int isShowShelfAuthPopup = 2;

    /**
     * Null when the key is missing, so call behaviorConf.isForbid only after a null check.
     */
    @SerializedName("behaviorConf")
    public BehaviorConf behaviorConf;

    @SerializedName("pushConf")
    public PushConfBean pushConf;

    @SerializedName("hyperLinkDot")
    private String hyperLinkDot;

    @SerializedName("diagnosesCfg")
    private DiagnosesCfgBean diagnosesCfg;

    /**
     * Plain int flags such as this and hookAutoOpen read 0 when the key is missing, the same as an
     * explicit 0, so code cannot tell the two apart.
     */
    @SerializedName("hookTouch")
    public int hookTouch;

    @SerializedName("hookAutoOpen")
    public int hookAutoOpen;

    /**
     * Public and also reached through getVipUrl and setVipUrl; both touch the same field.
     */
    @SerializedName("vipUrl")
    public String vipUrl;

    /** The share page's address; a share link and the poster's QR code start with it. */
    @SerializedName("shareUrl")
    public String shareUrl;

    /**
     * Read through isIsOlder2Store; the doubled prefix comes from the field name already starting
     * with is.
     */
    @SerializedName("isOlder2Store")
    private boolean isOlder2Store;

    /**
     * Preset to 1 like touTiaoShowDlPopup below, so both read 1 when the response omits them.
     */
    @SerializedName("isShowDLPopup")
    private int isShowDLPopup = 1;

    @SerializedName("desktopEntrance")
    public List<ShortcutBean> desktopEntrance;

    @SerializedName("touTiaoShowDlPopup")
    private int touTiaoShowDlPopup = 1;

    @SerializedName("offLineDownload")
    public OffLineDownloadBean offLineDownload;

    @SerializedName("rebootTabCfg")
    private RebootTabCfgBean rebootTabCfg;

    /**
     * The JSON key is startBook while the field is readOpenAdStartPos, so match server data by the
     * key, not the field. The 0 initializer equals the int default, so a missing key gives 0
     * either way.
     */
    @SerializedName("startBook")
    public int readOpenAdStartPos = 0;

    @SerializedName("notifyAd")
    public int notifyAd = 0;

    @SerializedName("bookRedPacket")
    public BookRedPacketBean bookRedPacket;

    @SerializedName("chestTask")
    public ChestTaskBean chestTask;

    /**
     * Like every list field here, this is null rather than empty when the key is absent, so
     * callers must check before iterating.
     */
    @SerializedName("activeTagList")
    public List<Integer> activeTagList;

    @SerializedName("benefitCfg")
    private BenefitCfgBean benefitCfg;

    /**
     * JSON key "urls" is bound to the type PersonalPageData.Urls, so its shape must match that
     * class.
     */
    @SerializedName("urls")
    public PersonalPageData.Urls urLs;

    @SerializedName("cashRaffleCfg")
    private CashRaffleCfgBean cashRaffleCfg;
    @SerializedName("isShowGame")
    private int isShowGame;

    @SerializedName("recExposeDataSwitch")
    private int recExposeDataSwitch;

    /**
     * An int taken as sent; nothing here converts or bounds the server's number.
     */
    @SerializedName("hotStartSplashTime")
    private int hotStartSplashTime;

    /**
     * Booleans such as this one and the two below read false when their keys are missing.
     */
    @SerializedName("isAdClosed")
    private boolean isAdClosed;

    @SerializedName("pddAdSwitch")
    private boolean pddAdSwitch;

    @SerializedName("yueBiRechargeSwitch")
    private boolean yueBiRechargeSwitch;

    /**
     * Each array entry becomes one TabConfListBean; the list is null when the key is absent.
     */
    @SerializedName("tabConfList")
    public List<TabConfListBean> tabConfList;

    /**
     * The key hotStartAd differs from the field name hotAdConfig; only the annotation ties them.
     */
    @SerializedName("hotStartAd")
    public HotAdConfig hotAdConfig;

    @SerializedName("benefitBubble")
    public BenefitBubble benefitBubble;

    @SerializedName("shelfBottomJump")
    public ShelfBottomJumpBean shelfBottomJump;

    @SerializedName("ksTips")
    public KsTips ksTips;

    @SerializedName("isUseVipNewPage")
    public int isUseVipNewPage;

    @SerializedName("bkStoreRecExposeRule")
    public BkStoreRecExposeRule bkStoreRecExposeRule;

    @SerializedName("cashSignInCfg")
    public CashSignInCfgBean cashSignInCfg;

    @SerializedName("cash7SignIn")
    public Cash7SignInBean cash7SignIn;

    @SerializedName("desktopCompList")
    public List<DesktopWidget> desktopCompList;

    @SerializedName("shelfStyle")
    private int shelfStyle;

    @SerializedName("isMsgUpdate")
    public int isMsgUpdate;

    @SerializedName("voicePkgDlUrl")
    public String voicePkgDlUrl;

    @SerializedName("shelfBkUnReadClearDay")
    public int shelfBkUnReadClearDay;

    @SerializedName("teenCfg")
    public TeenCfg teenCfg;

    @SerializedName("isShowBkStoreNameImg")
    public int isShowBkStoreNameImg;

    @SerializedName("privacyDotKey")
    private String privacyDotKey;

    @SerializedName("rechargeConf")
    public RechargeConfBean rechargeConf;

    @SerializedName("blockCfg")
    public BlockConfig blockCfg;

    /**
     * isShowBFTab and isOpenReconNet are private ints exposed by getIsShowBFTab and
     * getIsOpenReconNet, each 0 when its key is missing.
     */
    @SerializedName("isShowBFTab")
    private int isShowBFTab;

    @SerializedName("isOpenReconNet")
    private int isOpenReconNet;

    /**
     * The accessors below read and write the private fields above one to one, with no checks or
     * conversions.
     */
    public BenefitCfgBean getBenefitCfg() {
        return benefitCfg;
    }

    public BkStoreRecExposeRule getBkStoreRecExposeRule() {
        return bkStoreRecExposeRule;
    }

    public CashRaffleCfgBean getCashRaffleCfg() {
        return cashRaffleCfg;
    }

    public DiagnosesCfgBean getDiagnosesCfg() {
        return diagnosesCfg;
    }

    public int getHotStartSplashTime() {
        return hotStartSplashTime;
    }

    public String getHyperLinkDot() {
        return hyperLinkDot;
    }

    public int getIsOpenReconNet() {
        return isOpenReconNet;
    }

    public int getIsShowBFTab() {
        return isShowBFTab;
    }

    public int getIsShowDLPopup() {
        return isShowDLPopup;
    }

    public int getIsShowGame() {
        return isShowGame;
    }

    public String getPrivacyDotKey() {
        return privacyDotKey;
    }

    public PushConfBean getPushConf() {
        return pushConf;
    }

    public RebootTabCfgBean getRebootTabCfg() {
        return rebootTabCfg;
    }

    public int getRecExposeDataSwitch() {
        return recExposeDataSwitch;
    }

    public RechargeConfBean getRechargeConf() {
        return rechargeConf;
    }

    public int getShelfStyle() {
        return shelfStyle;
    }

    public int getTouTiaoShowDlPopup() {
        return touTiaoShowDlPopup;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public boolean isIsAdClosed() {
        return isAdClosed;
    }

    public boolean isIsOlder2Store() {
        return isOlder2Store;
    }

    public boolean isPddAdSwitch() {
        return pddAdSwitch;
    }

    public boolean isYueBiRechargeSwitch() {
        return yueBiRechargeSwitch;
    }

    public void setBenefitCfg(BenefitCfgBean benefitCfg) {
        this.benefitCfg = benefitCfg;
    }

    public void setBkStoreRecExposeRule(BkStoreRecExposeRule bkStoreRecExposeRule) {
        this.bkStoreRecExposeRule = bkStoreRecExposeRule;
    }

    public void setCashRaffleCfg(CashRaffleCfgBean cashRaffleCfg) {
        this.cashRaffleCfg = cashRaffleCfg;
    }

    public void setDiagnosesCfg(DiagnosesCfgBean diagnosesCfg) {
        this.diagnosesCfg = diagnosesCfg;
    }

    public void setHotStartSplashTime(int hotStartSplashTime) {
        this.hotStartSplashTime = hotStartSplashTime;
    }

    public void setHyperLinkDot(String hyperLinkDot) {
        this.hyperLinkDot = hyperLinkDot;
    }

    public void setIsAdClosed(boolean isAdClosed) {
        this.isAdClosed = isAdClosed;
    }

    public void setIsOlder2Store(boolean isOlder2Store) {
        this.isOlder2Store = isOlder2Store;
    }

    public void setIsOpenReconNet(int isOpenReconNet) {
        this.isOpenReconNet = isOpenReconNet;
    }

    public void setIsShowBFTab(int isShowBFTab) {
        this.isShowBFTab = isShowBFTab;
    }

    public void setIsShowDLPopup(int isShowDLPopup) {
        this.isShowDLPopup = isShowDLPopup;
    }

    public void setIsShowGame(int isShowGame) {
        this.isShowGame = isShowGame;
    }

    public void setPddAdSwitch(boolean pddAdSwitch) {
        this.pddAdSwitch = pddAdSwitch;
    }

    public void setPrivacyDotKey(String privacyDotKey) {
        this.privacyDotKey = privacyDotKey;
    }

    public void setPushConf(PushConfBean pushConf) {
        this.pushConf = pushConf;
    }

    public void setRebootTabCfg(RebootTabCfgBean rebootTabCfg) {
        this.rebootTabCfg = rebootTabCfg;
    }

    public void setRechargeConf(RechargeConfBean rechargeConf) {
        this.rechargeConf = rechargeConf;
    }

    public void setShelfStyle(int shelfStyle) {
        this.shelfStyle = shelfStyle;
    }

    public void setTouTiaoShowDlPopup(int touTiaoShowDlPopup) {
        this.touTiaoShowDlPopup = touTiaoShowDlPopup;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public void setYueBiRechargeSwitch(boolean yueBiRechargeSwitch) {
        this.yueBiRechargeSwitch = yueBiRechargeSwitch;
    }


    /**
     * Pairs an on flag, recordScreen, with a positions string that isForbid searches for page
     * names.
     */
    public static class BehaviorConf {
        @SerializedName("recordScreen")
        public int recordScreen;
        @SerializedName("positions")
        public String positions;

        /**
         * Returns true only when recordScreen is 1, positions is non-empty, and positions contains
         * either page or the text all; any other recordScreen value, or a null or empty positions,
         * gives false. The test is a substring match, so with positions "reader,shelf" a page of
         * "read" matches, and any page matches when positions holds all. page must not be null
         * once the first two checks pass, because String.contains throws NullPointerException on
         * null.
         */
        public boolean isForbid(String page) {
            if (recordScreen == 1) {
                if (!TextUtils.isEmpty(positions) && (positions.contains(page) || positions.contains("all"))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Exposes its two ints both as public fields and through getters and setters, which all act on
     * the same values.
     */
    public static class PushConfBean {
        @SerializedName("needTips")
        public int needTips;//是否需要提示

        @SerializedName("guideInterval")
        public int guideInterval;

        public int getGuideInterval() {
            return guideInterval;
        }

        public int getNeedTips() {
            return needTips;
        }

        public void setGuideInterval(int guideInterval) {
            this.guideInterval = guideInterval;
        }

        public void setNeedTips(int needTips) {
            this.needTips = needTips;
        }

        @Override
        public String toString() {
            return "PushConfBean{" +
                    "needTips=" + needTips +
                    ", guideInterval=" + guideInterval +
                    '}';
        }
    }


    public static class TeenCfg {
        public int times = 0;
    }

    public static class ShelfBottomJumpBean {
        @SerializedName("id")
        public int id;
        @SerializedName("jumpText")
        public String jumpText;
        @SerializedName("jumpUrl")
        public String jumpUrl;
    }

    /**
     * toString lists all six counts, so a logged instance shows the full configuration.
     */
    public static class BookRedPacketBean {
        @SerializedName("id")
        public int id;
        @SerializedName("finishCountPerDay")
        public int finishCountPerDay;
        @SerializedName("coins")
        public int coins;
        @SerializedName("intervalChapter")
        public int intervalChapter;
        @SerializedName("startChapter")
        public int startChapter;
        @SerializedName("maxShowCountPerLoop")
        public int maxShowCountPerLoop;

        @Override
        public String toString() {
            return "BookRedPacketBean{" +
                    "id=" + id +
                    ", finishCountPerDay=" + finishCountPerDay +
                    ", coins=" + coins +
                    ", intervalChapter=" + intervalChapter +
                    ", startChapter=" + startChapter +
                    ", maxShowCountPerLoop=" + maxShowCountPerLoop +
                    '}';
        }
    }

    /**
     * Element type of tabConfList; missing strings stay null and missing ints read 0.
     */
    public static class TabConfListBean {
        @SerializedName("type")
        public int type;

        @SerializedName("status")
        public int status;

        @SerializedName("urlType")
        public int urlType;

        @SerializedName("jumpUrl")
        public String jumpUrl;// 跳转链接

        @SerializedName("jumpUrlId")
        public int jumpUrlId;//跳转链接ID

        @SerializedName("imageUrl")
        public String imageUrl;// 未选中图标

        @SerializedName("focusImageUrl")
        public String focusImageUrl;// 选中图标

        @SerializedName("description")
        public String description;//描述

        @SerializedName("lottieFile")
        public String lottieFile;

    }

    /**
     * Private fields reached only through the getters and setters.
     */
    public static class RebootTabCfgBean {
        @SerializedName("id")
        private int id;

        @SerializedName("position")
        private int position;

        public int getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class ChestTaskBean {
        @SerializedName("id")
        public int id;

        @SerializedName("interval")
        public int interval;

        @SerializedName("coins")
        public int coins;

        /**
         * Unlike the int fields elsewhere here, held as a long, so values beyond the int range
         * still parse.
         */
        @SerializedName("endTime")
        public long endTime;

        @SerializedName("name")
        public String name;

        @SerializedName("desc")
        public String desc;
    }

    public static class CashRaffleCfgBean {
        /**
         * Kept as a String, like activateTime; nothing here parses it into a time.
         */
        @SerializedName("lastDrawTime")
        private String lastDrawTime;

        @SerializedName("condType")
        private int condType;
        /**
         * Each CondListBean element holds two ints, am and id; the list is null when the key is
         * absent.
         */
        @SerializedName("condList")
        private List<CondListBean> condList;

        @SerializedName("withdrawAcctStatus")
        private int withdrawAcctStatus;

        @SerializedName("activateTime")
        private String activateTime;

        @SerializedName("drawnCnt")
        private int drawnCnt;

        @SerializedName("popFrequency")
        private int popFrequency;

        public String getActivateTime() {
            return activateTime;
        }

        public List<CondListBean> getCondList() {
            return condList;
        }

        public int getCondType() {
            return condType;
        }

        public int getDrawnCnt() {
            return drawnCnt;
        }

        public String getLastDrawTime() {
            return lastDrawTime;
        }

        public int getPopFrequency() {
            return popFrequency;
        }



        public int getWithdrawAcctStatus() {
            return withdrawAcctStatus;
        }

        public void setActivateTime(String activateTime) {
            this.activateTime = activateTime;
        }

        public void setCondList(List<CondListBean> condList) {
            this.condList = condList;
        }

        public void setCondType(int condType) {
            this.condType = condType;
        }

        public void setDrawnCnt(int drawnCnt) {
            this.drawnCnt = drawnCnt;
        }

        public void setLastDrawTime(String lastDrawTime) {
            this.lastDrawTime = lastDrawTime;
        }

        public void setPopFrequency(int popFrequency) {
            this.popFrequency = popFrequency;
        }

        public void setWithdrawAcctStatus(int withdrawAcctStatus) {
            this.withdrawAcctStatus = withdrawAcctStatus;
        }

        /**
         * Element of condList with private am and id and plain accessors.
         */
        public static class CondListBean {
            @SerializedName("am")
            private int am;

            @SerializedName("id")
            private int id;

            public int getAm() {
                return am;
            }

            public int getId() {
                return id;
            }

            public void setAm(int am) {
                this.am = am;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

    public static class BenefitCfgBean {
        @SerializedName("cycle")
        private int cycle;

        @SerializedName("description")
        private String description;

        public int getCycle() {
            return cycle;
        }

        public String getDescription() {
            return description;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public static class DiagnosesCfgBean {
        /**
         * The JSON key is spelled isEnabe, and the field and its accessors isIsEnabe and
         * setIsEnabe keep that spelling; the server must send exactly this key.
         */
        @SerializedName("isEnabe")
        private boolean isEnabe;

        @SerializedName("ignoredBizCodes")
        private List<Integer> ignoredBizCodes;

        public List<Integer> getIgnoredBizCodes() {
            return ignoredBizCodes;
        }

        public boolean isIsEnabe() {
            return isEnabe;
        }

        public void setIgnoredBizCodes(List<Integer> ignoredBizCodes) {
            this.ignoredBizCodes = ignoredBizCodes;
        }

        public void setIsEnabe(boolean isEnabe) {
            this.isEnabe = isEnabe;
        }
    }

    public static class OffLineDownloadBean {
        /**
         * These keys start with capitals and must match the JSON exactly, since Gson compares keys
         * case-sensitively.
         */
        @SerializedName("WatchVideoBtnDesc")
        public String WatchVideoBtnDesc;
        @SerializedName("Title")
        public String Title;
        @SerializedName("VipBtnDesc")
        public String VipBtnDesc;
    }

    public static class ReadVipFirstCfgBean {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("rate")
        public int rate;
    }

    public static class ReadVipNormalCfgBean {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("rate")
        public int rate;
    }

    public static class CertInfo {
        @SerializedName("code")
        public int code;

        @SerializedName("url")
        public String url;
    }

    /**
     * Parsed from the key hotStartAd; both ints read 0 when absent.
     */
    public static class HotAdConfig {

        @SerializedName("times")
        public int times;

        @SerializedName("adType")
        public int adType;
    }

    public static class BenefitBubble {

        @SerializedName("benefitText")
        public String benefitText;

        @SerializedName("benefitType")
        public int benefitType;
    }

    public static class KsTips {
        @SerializedName("id")
        public int id;

        @SerializedName("showTime")
        public int showTime;
    }

    public static class BkStoreRecExposeRule {
        @SerializedName("status")
        public int status;

        @SerializedName("expireTime")
        public int expireTime;// 过期时间

        @SerializedName("limit")
        public int limit;
    }

    /**
     * Every field is public and read directly; strings stay null and ints read 0 when missing.
     */
    public static class Cash7SignInBean {
        @SerializedName("id")
        public int id;

        @SerializedName("amount")
        public int amount;

        @SerializedName("tip")
        public String tip;

        @SerializedName("buttonType")
        public int buttonType;

        @SerializedName("buttonText")
        public String buttonText;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("bottomText")
        public String bottomText;
    }

    /**
     * Holds only dialogUrl, which is null when the key is missing.
     */
    public static class CashSignInCfgBean{
        @SerializedName("dialogUrl")
        public  String  dialogUrl;
    }

    /**
     * The explicit empty constructor gives Gson a no-argument constructor to build each list
     * element with. toString prints confOption through ConfOption.toString, or null when that key
     * was missing.
     */
    public static class DesktopWidget {
        @SerializedName("id")
        public int id;
        @SerializedName("displayName")
        public String displayName;
        @SerializedName("confOption")
        public ConfOption confOption;
        @SerializedName("status")
        public int status;
        @SerializedName("type")
        public int type;

        public DesktopWidget() {
        }

        @Override
        public String toString() {
            return "DesktopWidget{" +
                    "id=" + id +
                    ", displayName='" + displayName + '\'' +
                    ", confOption=" + confOption +
                    ", status=" + status +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * Two popup counts that toString prints together; both read 0 when their keys are missing.
     */
    public static class ConfOption {
        @SerializedName("singleDayPopupCounts")
        public int singleDayPopupCounts;
        @SerializedName("totalPopupCounts")
        public int totalPopupCounts;

        public ConfOption() {
        }

        @Override
        public String toString() {
            return "ConfOption{" +
                    "singleDayPopupCounts=" + singleDayPopupCounts +
                    ", totalPopupCounts=" + totalPopupCounts +
                    '}';
        }
    }

    public static class RechargeConfBean{
        private int checkbox;

        public int getCheckbox() {
            return checkbox;
        }

        public void setCheckbox(int checkbox) {
            this.checkbox = checkbox;
        }
    }


}
