/*
 * Implements UserSetting as three cached fields of the user_setting table: a first book id, a
 * report recharge flag and an install referrer flag. Setters update the field and write through at
 * once; loadMulti reloads each field with its current value as default, and saveMulti writes all
 * three back.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

/**
 * <pre>
 *     desc    : 用户设置
 * </pre>
 */
public final class UserSettingImp implements IMultiData, UserSetting {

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
        // The same reference returns without writing; null is stored as "".
        if (id == firstBookId) return;
        if (id == null) id = "";
        firstBookId = id;
        MultiProcessStore.INSTANCE.getStorage().put("user_setting", "first_book_id", id);
    }

    @Override
    public void setReportRecharge(boolean value) {
        isReportRecharge = value;
        MultiProcessStore.INSTANCE.getStorage().put("user_setting", "is_report_recharge", value);
    }

    @Override
    public void setFromInstallReferrer(boolean isFromInstallReferrer) {
        // The this prefix is needed because the parameter shares the field's name.
        this.isFromInstallReferrer = isFromInstallReferrer;
        MultiProcessStore.INSTANCE.getStorage().put("user_setting", "is_from_install_referrer", isFromInstallReferrer);
    }

    @Override
    public boolean isFromInstallReferrer() {
        return isFromInstallReferrer;
    }

    /**
     * The purchase methods below are aliases: isPurchaseReported and setPurchaseReported go
     * through is_report_recharge, and isCustomPurchaseEvent reads is_from_install_referrer, so
     * changing an underlying key changes both names.
     */
    @Override
    public boolean isPurchaseReported() {
        return isReportRecharge();
    }

    @Override
    public void setPurchaseReported(boolean value) {
        setReportRecharge(value);
    }

    @Override
    public boolean isCustomPurchaseEvent() {
        return isFromInstallReferrer();
    }

    @Override
    public void loadMulti(boolean subProcess) {
        // A key missing from storage leaves the field's in-memory value as it was.
        firstBookId = MultiProcessStore.INSTANCE.getStorage().get("user_setting", "first_book_id", firstBookId == null ? "" : firstBookId);
        isReportRecharge = MultiProcessStore.INSTANCE.getStorage().get("user_setting", "is_report_recharge", isReportRecharge);
        this.isFromInstallReferrer = MultiProcessStore.INSTANCE.getStorage().get("user_setting", "is_from_install_referrer", isFromInstallReferrer);
    }

    @Override
    public void saveMulti() {
        MultiProcessStore.INSTANCE.getStorage().put("user_setting", "first_book_id", firstBookId);
        MultiProcessStore.INSTANCE.getStorage().put("user_setting", "is_report_recharge", isReportRecharge);
        MultiProcessStore.INSTANCE.getStorage().put("user_setting", "is_from_install_referrer", isFromInstallReferrer);
    }

    @Override
    public String toString() {
        return MultiProcessStore.GSON.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        // Must match the table name used in every storage call above.
        return "user_setting";
    }
}
