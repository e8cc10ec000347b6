/*
 * Implements UserAccountCache as one cached int, user_amount in the user_account_cache table. The
 * setter writes it through, loadMulti reloads it with the current value as default, and saveMulti
 * writes it back.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

/**
 * <pre>
 *     desc    : 用户账户缓存数据
 * </pre>
 */
public final class UserAccountCacheImp implements IMultiData, UserAccountCache {

    public int userAmount = 0;


    @Override
    public void setUserAmount(int amount) {
        userAmount = amount;
        // Written to storage immediately, so no saveMulti call is needed after a set.
        MultiProcessStore.INSTANCE.getStorage().put("user_account_cache", "user_amount", amount);
    }

    @Override
    public int getUserAmount() {
        return userAmount;
    }

    @Override
    public void loadMulti(boolean subProcess) {
        userAmount = MultiProcessStore.INSTANCE.getStorage().get("user_account_cache", "user_amount", userAmount);
    }

    @Override
    public void saveMulti() {
        MultiProcessStore.INSTANCE.getStorage().put("user_account_cache", "user_amount", userAmount);
    }

    @Override
    public String toString() {
        return MultiProcessStore.GSON.toJson(this);
    }

    @Override
    public boolean isLazy() {
        // Returns false, unlike the other implementations here, which all report lazy loading.
        return false;
    }

    @Override
    public String tableName() {
        return "user_account_cache";
    }
}
