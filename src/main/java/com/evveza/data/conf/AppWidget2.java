/*
 * Declares a lazily loaded store table named AppWidget, not after the interface, holding a widget
 * reward flag and two popup show trackers. Each tracker keeps a total count, a per day count and
 * the date string the per day count belongs to.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

/**
 * <pre>
 *     desc    : 桌面小组件
 * </pre>
 */
@Table(lazy = true, name = "AppWidget")
public interface AppWidget2 {

    /**
     * 是否领取桌面挂件奖励信息
     */
    @Set(name = "isGetWidgetAward")
    void setGetWidgetAward(boolean getWidgetAward);

    /**
     * Returns false until the flag is first written.
     */
    @Get(defaultBoolean = false, name = "isGetWidgetAward")
    boolean isGetWidgetAward();


    /**
     * 福利弹窗是否展示信息（统计总共展示次数）
     */
    @Set(name = "benefitShowTotalCount")
    void setBenefitShowTotalCount(int count);

    /**
     * Defaults to 0, so a missing key reads as never shown.
     */
    @Get(defaultInt = 0, name = "benefitShowTotalCount")
    int getBenefitShowTotalCount();

    /**
     * 福利弹窗是否展示信息（统计每天展示次数）
     */
    @Set(name = "benefitShowDayCount")
    void setBenefitShowDayCount(int count);

    @Get(defaultInt = 0, name = "benefitShowDayCount")
    int getBenefitShowDayCount();

    /**
     * 福利弹窗是否展示信息（统计哪一天展示的）
     */
    @Set(name = "benefitShowDate")
    void setBenefitShowDate(String date);

    /**
     * Defaults to the empty string when no show date has been stored yet.
     */
    @Get(defaultString = "", name = "benefitShowDate")
    String getBenefitShowDate();

    /**
     * 历史记录页面的领取弹窗是否展示信息（统计总共展示次数）
     */
    @Set(name = "historyShowTotalCount")
    void setHistoryShowTotalCount(int count);

    /**
     * The total and per day counts are separate keys, so resetting the day count leaves this one
     * untouched.
     */
    @Get(defaultInt = 0, name = "historyShowTotalCount")
    int getHistoryShowTotalCount();

    /**
     * 历史记录页面的领取弹窗是否展示信息（统计每天展示次数）
     */
    @Set(name = "historyShowDayCount")
    void setHistoryShowDayCount(int count);

    @Get(defaultInt = 0, name = "historyShowDayCount")
    int getHistoryShowDayCount();

    /**
     * 历史记录页面的领取弹窗是否展示信息（统计哪一天展示的）
     */
    @Set(name = "historyShowDate")
    void setHistoryShowDate(String date);

    @Get(defaultString = "", name = "historyShowDate")
    String getHistoryShowDate();

}
