package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

/**
 * Lazy user preferences; first_book_id is written only through FirstBookUtil, which keeps the
 * first value.
 */
@Table(lazy = true, name = "user_setting")
public interface UserSetting {
    @Set(name = "first_book_id")
    void setFirstBookId(String firstBookId);

    @Get(name = "first_book_id")
    String getFirstBookId();

    @Set(name = "is_report_recharge")
    void setReportRecharge(boolean report);

    @Get(name = "is_report_recharge")
    boolean isReportRecharge();

    @Set(name = "is_from_install_referrer")
    void setFromInstallReferrer(boolean report);

    @Get(name = "is_from_install_referrer")
    boolean isFromInstallReferrer();

    /**
     * Same value as isReportRecharge: the first purchase event was sent.
     */
    @Get(name = "is_report_recharge")
    boolean isPurchaseReported();

    /**
     * Same as setReportRecharge.
     */
    @Set(name = "is_report_recharge")
    void setPurchaseReported(boolean report);

    /**
     * Same value as isFromInstallReferrer: the purchase is reported as a custom event.
     */
    @Get(name = "is_from_install_referrer")
    boolean isCustomPurchaseEvent();



}
