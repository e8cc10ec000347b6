/*
 * Super paid unlock panel backed by ChapterUnlockPayingSuperView. bindData reports a show event on
 * every bind, registers this as listener and passes the chapter to the view. On buy, the chapter's
 * balance and price decide between the in-reader purchase flow and the recharge web page. On
 * recharge it opens the membership page with the recharge_and_buy flag.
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
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingSuperView;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.view.listener.ReadViewListener;

import java.util.HashMap;
import java.util.List;

public class SuperPayingUnlockView extends BaseUnlockView implements UnlockListener {
    ChapterUnlockPayingSuperView superView;

    @Override
    public void bindData() {
        if (params == null || params.chapter == null) return;
        // Unlike the free panel, this show event is not deduplicated per chapter.
        StatisticsManager.getInstance().reportEvent("12-8-1", "show", new HashMap<String, String>());
        superView.setListener(this);
        superView.bindChapter(params.chapter);
    }

    @Override
    public void setTopMargin(int topMargin) {
        super.setTopMargin(topMargin);
        if (superView != null) {
            superView.setTopMargin(topMargin);
        }
    }

    @Override
    public void onRecharge() {
        if (params == null || params.chapter == null || params.chapter.getPayInfo() == null) return;
        StatisticsManager.getInstance().reportEvent("12-9-1", "click", new HashMap<String, String>());

        // The chapter's own VIP URL is preferred, and the app-wide URL is used when it is empty.
        String vipUrl = params.chapter.getPayInfo().getVipUrl();
        if(TextUtils.isEmpty(vipUrl)){
            vipUrl = AppConfigManager.getInstance().getVipUrl();
        }

        if (!vipUrl.contains("?")) {
            vipUrl += "?";
        }
        if (!vipUrl.contains("recharge_and_buy=1")) {
            vipUrl += "&recharge_and_buy=1";
        }

        ChapterApi.instance().startRechargeWebView(context,3,"购买会员",vipUrl,"12-9-1");
    }

    @Override
    public void applyTheme(int theme) {
        if (superView != null) {
            superView.applyTheme(theme);
        }
    }

    @Override
    public void onUnlockClicked() {

    }

    @Override
    public void onBuy(boolean isBuy) {
        // The context must be a ReadActivity because it is cast for the buy listener and for
        // setIsAutoBuy.
        if (params == null || params.chapter == null || params.chapter.getPayInfo() == null) return;
        if(!(context instanceof ReadActivity)){
            return;
        }

        // A balance equal to the price counts as enough: 100 against 100 reports 12-11-2, while 80
        // against 100 reports 12-10-1.
        if (params.chapter.getPayInfo().getBalance() >= params.chapter.getPayInfo().getPrice()) {
            StatisticsManager.getInstance().reportEvent("12-11-2", "click", new HashMap<String, String>());
        } else {
            StatisticsManager.getInstance().reportEvent("12-10-1", "click", new HashMap<String, String>());
        }
        // With enough balance the purchase runs inside the reader. In both branches the auto-buy
        // choice is saved to ReadActivity afterwards.
        if(params.chapter.getPayInfo().getBalance() >= params.chapter.getPayInfo().getPrice()){
            ChapterApi.instance().setInBuyView(true);
            ReadViewListener.registerListener(2,(ReadViewListener.BottomDialogListener) context);
            ReadViewListener.startBuy(context,isBuy);
        }else{
            // "&auto_buy=" is appended directly, so the recharge URL needs an existing query part.
            // isBuy appears as "true" or "false".
            String url = params.chapter.getPayInfo().getRechargeUrl() + "&auto_buy="+isBuy;
            ChapterApi.instance().startRechargeWebView(context,2,"充值",url,"12-10-1");
        }
        ((ReadActivity) context).setIsAutoBuy(isBuy?1:0,false);
    }

    @Override
    protected View createView(Context context, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.chapter_unlock_paying_super_layout);
        superView = (ChapterUnlockPayingSuperView) viewStub.inflate();
        viewStub.setVisibility(View.VISIBLE);
        return superView;
    }

    @Override
    public void setRechargeItems(List<RechargeItemBean.ItemBean> items) {

    }

    @Override
    public boolean isShown() {
        return false;
    }
}
