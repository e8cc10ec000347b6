/*
 * Contract for a chapter-end unlock panel. Implementations need inflate before bindData, because
 * bindData uses the inflated view, and setParams before bindData, or bindData returns early. Theme
 * and recharge items apply to the inflated view.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.evveza.adreader.bean.app.RechargeItemBean;

import java.util.List;

public interface UnlockComponent {
    void setTopMargin(int topMargin);
    void setParams(UnlockParams bean);
    //加载解锁组件
    View inflate(Context context,ViewStub viewStub);
    void bindData();
    //显示充值礼包
    void setRechargeItems(List<RechargeItemBean.ItemBean> items);
    void applyTheme(int skinId);
    boolean isShown();
}
