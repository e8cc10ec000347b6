/*
 * Holds the recharge screen's shared state and sends its two form POST requests. RechargePresenter
 * reads and writes items, tokens and selectedIndex, and the activity's adapter renders items. Both
 * requests go through ApiEngine asynchronously and report back through the ApiListener the caller
 * passes in.
 */
package com.evveza.adreader.ui.recharge;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.ui.mvp.YLModel;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeModel extends YLModel<RechargePresenter> {

    /**
     * Assigned by RechargePresenter.initData; logPurchaseEvent uses it when it reports through the
     * SDK.
     */
    public AppEventsLogger logger;
    /**
     * Cleared and refilled in place by the presenter when a product list arrives.
     */
    public List<RechargeItemBean.ItemBean> items = new ArrayList<>();

    /**
     * Maps a product id to its purchase token. startPurchase and onSuccessData clear it before
     * they store a token, so it holds at most one entry.
     */
    public Map<String, String> tokens = new HashMap<>();
    /**
     * Index into items. ensureDefaultSelection and selectItem set it, and startRecharge and
     * logPurchaseEvent check it against items.size() before they use it.
     */
    public int selectedIndex = 0;


    public void requestProductList(Context context, ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("productType", "1");
        // The action id and the params both go to ActionUrl, so the params are filled in before
        // the URL is built.
        String url = ActionUrl.getUrl(context, 119, params);
        ApiEngine.postFormASync(context, url, params, apiListener, null, true);
    }

    /**
     * Product fields are sent as one JSON string under "product". productType is fixed at 1, the
     * same as in requestProductList.
     */
    public void requestPrepay(Context context, RechargeItemBean.ItemBean productItem, ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("charge_way", "7");
        params.put("pay_type", "7");
        params.put("trace", "");
        Map<String, Object> productMap = new HashMap<>();
        productMap.put("id", productItem.id);
        productMap.put("productId", productItem.productId);
        productMap.put("productName", productItem.productName);
        productMap.put("productType", 1);
        productMap.put("cost", productItem.cost);
        productMap.put("discount", productItem.discount);
        productMap.put("amount", productItem.amount);
        productMap.put("give", productItem.give);
        params.put("product", Util.Gson.toJson(productMap));

        String url = ActionUrl.getUrl(context, 120, params);
        ApiEngine.postFormASync(context, url, params, apiListener, null, true);
    }
}
