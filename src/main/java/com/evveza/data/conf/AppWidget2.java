package com.evveza.data.conf;

import com.lrz.multi.f.a_2;
import com.lrz.multi.f.c_2;
import com.lrz.multi.f.d_2;

/**
 * <pre>
 *     desc    : 桌面小组件
 * </pre>
 */
@d_2(lazy = true, name = "AppWidget")
public interface AppWidget2 {

    /**
     * 是否领取桌面挂件奖励信息
     */
    @c_2(name = "isGetWidgetAward")
    void setGetWidgetAward(boolean getWidgetAward);

    /**
     * Defaults apply when no value is stored: false, 0 or the empty string.
     */
    @a_2(defaultBoolean = false, name = "isGetWidgetAward")
    boolean isGetWidgetAward();


    /**
     * 福利弹窗是否展示信息（统计总共展示次数）
     */
    @c_2(name = "benefitShowTotalCount")
    void setBenefitShowTotalCount(int count);

    @a_2(defaultInt = 0, name = "benefitShowTotalCount")
    int getBenefitShowTotalCount();

    /**
     * 福利弹窗是否展示信息（统计每天展示次数）
     */
    @c_2(name = "benefitShowDayCount")
    void setBenefitShowDayCount(int count);

    /**
     * A per-day count, kept together with benefitShowDate, which records which day it refers to.
     */
    @a_2(defaultInt = 0, name = "benefitShowDayCount")
    int getBenefitShowDayCount();

    /**
     * 福利弹窗是否展示信息（统计哪一天展示的）
     */
    @c_2(name = "benefitShowDate")
    void setBenefitShowDate(String date);

    @a_2(defaultString = "", name = "benefitShowDate")
    String getBenefitShowDate();

    /**
     * 历史记录页面的领取弹窗是否展示信息（统计总共展示次数）
     */
    @c_2(name = "historyShowTotalCount")
    void setHistoryShowTotalCount(int count);

    @a_2(defaultInt = 0, name = "historyShowTotalCount")
    int getHistoryShowTotalCount();

    /**
     * 历史记录页面的领取弹窗是否展示信息（统计每天展示次数）
     */
    @c_2(name = "historyShowDayCount")
    void setHistoryShowDayCount(int count);

    /**
     * A per-day count paired with historyShowDate, separate from the benefit counters.
     */
    @a_2(defaultInt = 0, name = "historyShowDayCount")
    int getHistoryShowDayCount();

    /**
     * 历史记录页面的领取弹窗是否展示信息（统计哪一天展示的）
     */
    @c_2(name = "historyShowDate")
    void setHistoryShowDate(String date);

    @a_2(defaultString = "", name = "historyShowDate")
    String getHistoryShowDate();

}
