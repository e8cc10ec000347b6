/*
 * Builds one server-side conversion event and posts it asynchronously as a form request. The event
 * carries the caller's event name and value, the current time, a fixed currency, the user id and
 * channel id as content ids, and the device IP address and user agent. The event is put in a list,
 * and the list is serialized with Gson into the single "data" form field. The same URL and
 * parameters are also wrapped in an ApiLogBean, which is handed to the HTTP engine with the
 * request.
 */
package com.evveza.adreader.ui.recharge;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.FaceBookReportBean;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiLogBean;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FacebookReporter {

    public static final String EVENT_PURCHASE = "Purchase";

    /**
     * RechargePresenter.reportPurchase calls this with EVENT_PURCHASE and the string from
     * formatPrice. The value is stored unchanged, so it must already be in the form the endpoint
     * expects.
     */
    public static void reportFacebookEvent(Context context, String eventName, String value) {
        HashMap<String, String> params = new HashMap<>();
        List<FaceBookReportBean> eventBeans = new ArrayList<>();
        FaceBookReportBean eventBean = new FaceBookReportBean();

        eventBean.setEvent_name(eventName);

        // Event time is in whole seconds: integer division of the millisecond clock by 1000, then
        // a cast to int.
        eventBean.setEvent_time((int) (System.currentTimeMillis() / 1000));
        eventBean.setAction_source("website");
        eventBean.setEvent_source_url("https://reader.example");

        FaceBookReportBean.CustomBean customData = new FaceBookReportBean.CustomBean();
        customData.setCurrency("USD");
        customData.setValue(value);
        // The content id list always has two entries in this order: the user id, then the channel
        // id.
        List<String> list = new ArrayList<>();
        list.add(AppPrefs.getUserId());
        list.add(AppUtils.getChannelId());
        customData.setContentIds(list);
        eventBean.setCustom_data(customData);

        FaceBookReportBean.UserReportData userData = new FaceBookReportBean.UserReportData();
        userData.setClient_ip_address(YYNet.getIp());
        userData.setClient_user_agent(YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
        eventBean.setUser_data(userData);

        eventBeans.add(eventBean);
        // The whole list is serialized, so the payload is a JSON array even when it holds only one
        // event.
        params.put("data", Util.Gson.toJson(eventBeans));
        ApiLogBean logBean = new ApiLogBean("https://graph.facebook.com/v18.0/YOUR_PIXEL_ID/events?access_token=YOUR_ACCESS_TOKEN", params);
        // Any exception thrown while starting the request is caught here and does not reach the
        // purchase flow that called this method.
        try {
            HttpEngine.getInstance().postFormASync(context, "https://graph.facebook.com/v18.0/YOUR_PIXEL_ID/events?access_token=YOUR_ACCESS_TOKEN", params, logBean, new HttpEngine.ASyncResponseListener() {
                @Override
                public void onFailure(int statusCode, String msg, Object logParams) {

                }

                @Override
                public void onResponse(Object result, Object logParams) {

                }
            });
        }catch (Exception exception) {
        }
    }

}
