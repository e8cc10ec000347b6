package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.c_2;
import com.lrz.multi.d_2;

/**
 * <pre>
 *     desc    : 用户设置
 * </pre>
 */
public final class UserSettingImp implements IMultiData, UserSetting {

    /**
     * Default values are also the fallback values in loadMulti when nothing is stored yet.
     */
    public String firstBookId = "";
    public boolean isReportRecharge = false;
    public boolean isFromInstallReferrer = false;

    @Override
    public String getFirstBookId() {
        return firstBookId;
    }

    @Override
    public boolean isReportRecharge() {
        return isReportRecharge;
    }

    @Override
    public void setFirstBookId(String id) {
        // The same reference skips the write; null is stored as the empty string, so
        // getFirstBookId never returns null.
        if (id == firstBookId) return;
        if (id == null) id = "";
        firstBookId = id;
        c_2.a.b().b("user_setting", "first_book_id", id);
    }

    @Override
    public void setReportRecharge(boolean value) {
        isReportRecharge = value;
        c_2.a.b().b("user_setting", "is_report_recharge", value);
    }

    /**
     * The parameter shadows the field, so the assignment needs "this."; the key is
     * "is_from_install_referrer".
     */
    @Override
    public void setFromInstallReferrer(boolean isFromInstallReferrer) {
        this.isFromInstallReferrer = isFromInstallReferrer;
        c_2.a.b().b("user_setting", "is_from_install_referrer", isFromInstallReferrer);
    }

    @Override
    public boolean isFromInstallReferrer() {
        return isFromInstallReferrer;
    }

    @Override
    public void loadMulti(boolean subProcess) {
        firstBookId = c_2.a.b().a("user_setting", "first_book_id", firstBookId == null ? "" : firstBookId);
        isReportRecharge = c_2.a.b().a("user_setting", "is_report_recharge", isReportRecharge);
        // The same key as the setter and saveMulti; renaming one alone would lose the stored flag.
        this.isFromInstallReferrer = c_2.a.b().a("user_setting", "is_from_install_referrer", isFromInstallReferrer);
    }

    @Override
    public void saveMulti() {
        c_2.a.b().b("user_setting", "first_book_id", firstBookId);
        c_2.a.b().b("user_setting", "is_report_recharge", isReportRecharge);
        c_2.a.b().b("user_setting", "is_from_install_referrer", isFromInstallReferrer);
    }

    @Override
    public String toString() {
        return d_2.b.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "user_setting";
    }
}
