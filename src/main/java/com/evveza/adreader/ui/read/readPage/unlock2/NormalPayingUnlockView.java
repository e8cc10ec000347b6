/*
 * Paid unlock panel backed by ChapterUnlockPayingNormalViewV2. bindData passes the chapter and the
 * auto-buy flag to the view and registers this as its listener. setRechargeItems, applyTheme and
 * setTopMargin forward to the view once it is inflated. The view's callbacks route recharge to the
 * membership web page and buy to the ReadViewListener purchase flow. isShown returns whether the
 * view finds the balance enough.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingNormalViewV2;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.view.listener.ReadViewListener;

import java.util.HashMap;
import java.util.List;

public class NormalPayingUnlockView extends BaseUnlockView implements UnlockListener {
    ChapterUnlockPayingNormalViewV2 payingView;
    @Override
    public void bindData() {
        if (params == null || params.chapter == null) return;
        payingView.bindChapter(params.chapter,params.autoBuy);
        payingView.setListener(this);
    }

    @Override
    public void setTopMargin(int topMargin) {
        super.setTopMargin(topMargin);
        if (payingView != null) {
            payingView.setTopMargin(topMargin);
        }
    }

    @Override
    public void onRecharge() {
        // Pay info is needed because its VIP URL is tried before the app-wide one.
        if (params == null || params.chapter == null || params.chapter.getPayInfo() == null) return;
        // Any exception, such as a null URL from both sources, is printed and no page opens.
        try {
            StatisticsManager.getInstance().reportEvent("12-11-5", "click", new HashMap<String, String>());

            String vipUrl = params.chapter.getPayInfo().getVipUrl();
            if(TextUtils.isEmpty(vipUrl)){
                vipUrl = AppConfigManager.getInstance().getVipUrl();
            }

            // Adds "?" when missing and then "&recharge_and_buy=1" unless already present, as in
            // the free panel.
            if (!vipUrl.contains("?")) {
                vipUrl += "?";
            }
            if (!vipUrl.contains("recharge_and_buy=1")) {
                vipUrl += "&recharge_and_buy=1";
            }

            ChapterApi.instance().startRechargeWebView(context,3,"购买会员",vipUrl,"12-11-5");
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void setRechargeItems(List<RechargeItemBean.ItemBean> items) {
        if (payingView == null) return;
        payingView.setRechargeList(items);
    }

    @Override
    public void applyTheme(int theme) {
        if (payingView != null) {
            payingView.applySkinTheme(theme);
        }
    }

    @Override
    public void onUnlockClicked() {

    }

    @Override
    public void onBuy(boolean isBuy) {
        // The context is later cast to both BottomDialogListener and ReadActivity, so any other
        // context ends the call here.
        if(!(context instanceof ReadActivity)){
            return;
        }
        // Marks the buy view as active, registers the activity as listener 2 and starts the buy.
        // Afterwards it stores auto-buy as 1 or 0 and reports 12-11-7.
        ChapterApi.instance().setInBuyView(true);
        ReadViewListener.registerListener(2,(ReadViewListener.BottomDialogListener) context);
        ReadViewListener.startBuy(context,isBuy);
        ((ReadActivity) context).setIsAutoBuy(isBuy?1:0,false);
        StatisticsManager.getInstance().reportEvent("12-11-7", "click", new HashMap<String, String>());
    }

    @Override
    public boolean isShown() {
        // Before inflation the balance check cannot run, so it reports false.
        if (payingView == null) {
            return false;
        }
        return payingView.isBalanceEnough();
    }

    @Override
    protected View createView(Context context, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.chapter_unlock_paying_nromal_layout);
        payingView = (ChapterUnlockPayingNormalViewV2) viewStub.inflate();
        viewStub.setVisibility(View.VISIBLE);
        return payingView;
    }
}
