/*
 * Reader start-up configuration filled from one JSON object by Gson, grouping several ad reward
 * features as lists of nested config types. Most of the nested classes only hold fields.
 * VideoOverlayCfg and VideoBannerCfg add helpers that pick a value by read day or exposure count
 * and multiply some results by 60. Several types carry a todayRtl string next to the top-level
 * rtlList; the classes here do not link the two, so any matching happens in callers. Lists missing
 * from the JSON stay null.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class ReadInitConfig {

    @SerializedName("delayTimeFactor")
    public int delayTimeFactor;
    @SerializedName("material")
    public String material;
    @SerializedName("materialStatus")
    public int materialStatus;

    /**
     * Each RtlListDTO groups its Rtl ranges under one tacticType.
     */
    @SerializedName("rtlList")
    public List<RtlListDTO> rtlList;

    @SerializedName("videoTextCfgList")
    public List<VideoTextCfg> videoTextCfgList;

    @SerializedName("videoChapterCfgList")
    public List<VideoChapterCfg> videoChapterCfgList;

    @SerializedName("videoOverlayCfgList")
    public List<VideoOverlayCfg> videoOverlayCfgList;

    @SerializedName("videoBannerCfgList")
    public List<VideoBannerCfg> videoBannerCfgList;
    
    /**
     * A single object rather than a list: it is null when the key is missing, and its slideSwitch
     * reads as 0 when only that key is missing.
     */
    @SerializedName("pdfcCfg")
    public PdfcCfg pdfcCfg;

    public static class PdfcCfg {
        /**
         * 滑动开关
         */
        @SerializedName(value = "slideSwitch")
        public int slideSwitch;
    }

    public static class RtlListDTO {
        /**
         * 策略类型
         */
        @SerializedName("tacticType")
        public int tacticType;
        @SerializedName("rtlList")
        public List<Rtl> rtlList;

        /**
         * A level with start and end values; nothing here checks that start is at most end.
         */
        public static class Rtl {
            @SerializedName("level")
            public int level;
            @SerializedName("start")
            public int start;
            @SerializedName("end")
            public int end;
        }
    }

    public static class VideoTextCfg {
        @SerializedName(value = "copyWriting")
        public String copyWriting;

        @SerializedName(value = "ddcc")
        public int dailyTimes;

        @SerializedName(value = "efert")
        public int firstShowTime;

        @SerializedName(value = "giftDuration")
        public int giftDuration;

        @SerializedName(value = "giftType")
        public int giftType;

        @SerializedName(value = "nei")
        public int interval;

        @SerializedName(value = "todayRtl")
        public String todayRtl;
    }

    public static class VideoChapterCfg {
        /**
         * 当天设备曝光次数
         */
        @SerializedName(value = "ddec")
        public int exposedCount;

        /**
         * 设备每天可完成次数
         */
        @SerializedName(value = "ddcc")
        public int finishCount;

        /**
         * 入口首次曝光阅读时长
         */
        @SerializedName(value = "efert")
        public int firstExposedTime;

        /**
         * 首次曝光间隔插页广告次数
         */
        @SerializedName(value = "efei")
        public int firstExposedAdCount;

        /**
         * 非首次曝光间隔插页广告次数
         */
        @SerializedName(value = "nfei")
        public int exposedInterval;

        /**
         * 赠送类型
         */
        @SerializedName(value = "giftType")
        public int giftType;

        /**
         * 赠送数量
         */
        @SerializedName(value = "giftAmount")
        public int giftAmount;

        @SerializedName(value = "todayRtl")
        public String todayRtl;

        /**
         * Prints a labelled dump of every field except todayRtl for logging.
         */
        @Override
        public String toString() {
            return "VideoChapterCfg{" +
                    "每日设备曝光次数=" + exposedCount +
                    ", 每日设备可完成次数=" + finishCount +
                    ", 入口首次曝光阅读时长=" + firstExposedTime +
                    ", 首次曝光间隔插页广告数=" + firstExposedAdCount +
                    ", 非首次曝光间隔插页广告数=" + exposedInterval +
                    ", 赠送类型=" + giftType +
                    ", 赠送数量=" + giftAmount +
                    '}';
        }
    }

    public static class VideoOverlayCfg {
        /**
         * getIntervalTime reads this list by read day.
         */
        @SerializedName(value = "pwrti")
        public List<Integer> pwrti;

        @SerializedName(value = "popCount")
        public int popCount;

        /**
         * 赠送类型，2 为 VIP
         */
        @SerializedName(value = "giftType")
        public int giftType;

        /**
         * 赠送总天数，-1 表示当天
         */
        @SerializedName(value = "giftDuration")
        public List<Integer> giftDuration;
        
        /**
         * Picks the entry for readDay, clamping negative days to 0 and using the last entry for
         * days past the end, then multiplies it by 60. Example: with pwrti [30, 60], readDay 5
         * takes 60 and returns 3600, and readDay -2 takes 30 and returns 1800.
         */
        public int getIntervalTime (int readDay) {
            if (pwrti == null || pwrti.isEmpty()) {
                return 0;
            }

            if (readDay < 0) {
                readDay = 0;
            }

            Integer minHour;
            if (readDay >= pwrti.size()) {
                minHour = pwrti.get(pwrti.size() - 1);
            } else {
                minHour = pwrti.get(readDay);
            }
            
            // A null element in the JSON array becomes 0, so unboxing in the multiplication cannot
            // fail.
            if (minHour == null) {
                minHour = 0;
            }

            return minHour * 60;
        }

        /**
         * Uses the same clamping as getIntervalTime but returns the entry unscaled; a missing or
         * empty list gives 0.
         */
        public int getGiftDuration (int readDay) {
            if (giftDuration == null || giftDuration.isEmpty()) {
                return 0;
            }

            if (readDay < 0) {
                readDay = 0;
            }

            Integer duration;
            if (readDay >= giftDuration.size()) {
                duration = giftDuration.get(giftDuration.size() - 1);
            } else {
                duration = giftDuration.get(readDay);
            }

            if (duration == null) {
                duration = 0;
            }

            return duration;
        }

        /**
         * Applies the same clamp to find the day's entry and tests it for -1. Example: with
         * giftDuration [-1, 3], readDay 0 gives true, and readDay 9 falls back to the last entry,
         * 3, and gives false.
         */
        public boolean isCurrentDay (int readDay) {
            if (giftDuration == null || giftDuration.isEmpty()) {
                return false;
            }

            if (readDay < 0) {
                readDay = 0;
            }

            // The Integer is unboxed for the comparison with -1, so the values are compared rather
            // than the object references.
            return giftDuration.get(readDay >= giftDuration.size() ? giftDuration.size() - 1 : readDay) == -1;
        }

        public boolean isGiftVip() {
            return giftType == 2;
        }

        /**
         * 今日匹配策略id
         */
        @SerializedName(value = "todayRtl")
        public String todayRtl;

        @Override
        public String toString() {
            return "VideoOverlayCfg{" +
                    ", 时长间隔=" + (pwrti == null ? "[]" :
                    Arrays.toString(pwrti.toArray())) +
                    ", 弹窗次数=" + popCount +
                    ", 赠送类型=" + giftType +
                    ", 赠送时长=" + (giftDuration == null ? "[]" :
                    Arrays.toString(giftDuration.toArray())) +
                    ", todayRtl='" + todayRtl + '\'' +
                    '}';
        }
    }

    /**
     * One banner reward setting. getExposedInterval picks firstExposedTime for the first exposure
     * and exposedInterval after that.
     */
    public static class VideoBannerCfg {

        /**
         * 首次曝光时长
         */
        @SerializedName(value = "efert")
        public int firstExposedTime;
        /**
         * 完成次数
         */
        @SerializedName(value = "ddcc")
        public int finishCount;


        /**
         * 赠送类型，2 为 VIP
         */
        @SerializedName(value = "giftType")
        public int giftType;

        /**
         * 赠送时长，-1 当天
         */
        @SerializedName(value = "giftDuration")
        public int giftDuration;

        /**
         * 曝光间隔
         */
        @SerializedName(value = "sai")
        public int exposedInterval;

        /**
         * giftDuration == -1 时 代表当天使用 为true
         */
        public boolean isGiftCurrentDay() {
            // Only exactly -1 counts; 0 and other negative values give false.
            return giftDuration == -1;
        }

        /**
         * 刷新时间
         */
        @SerializedName(value = "refreshTime")
        public int refreshTime;

        @SerializedName(value = "banner1")
        public String banner1;

        @SerializedName(value = "banner2")
        public String banner2;

        @SerializedName(value = "banner3")
        public String banner3;

        @SerializedName(value = "banner4")
        public String banner4;

        @SerializedName(value = "todayRtl")
        public String todayRtl;
        
        public boolean isGiftVip () {
            return giftType == 2;
        }

        /**
         * An exposedCount of 0 selects firstExposedTime, and any other value, negatives included,
         * selects exposedInterval; the chosen value is multiplied by 60. Example: with
         * firstExposedTime 2 and exposedInterval 10, count 0 gives 120 and count 3 gives 600.
         */
        public int getExposedInterval (int exposedCount) {
            int min = 0;
            if (exposedCount == 0) {
                min = firstExposedTime;
            } else {
                min = exposedInterval;
            }
            return min * 60;
        }

        @Override
        public String toString() {
            // Logs banner1 and banner2 but leaves out banner3 and banner4.
            return "VideoBannerCfg{" +
                    "完成次数=" + finishCount +
                    ", 首次曝光时长=" + firstExposedTime +
                    ", 赠送类型=" + giftType +
                    ", 赠送时长=" + giftDuration +
                    ", 曝光间隔=" + exposedInterval +
                    ", 刷新时间=" + refreshTime +
                    ", banner1='" + banner1 + '\'' +
                    ", banner2='" + banner2 + '\'' +
                    ", todayRtl='" + todayRtl + '\'' +
                    '}';
        }
    }
}
