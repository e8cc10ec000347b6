/*
 * Applies a finished login result to the app. handleResult either diverts an account in state 2 to
 * the account-deletion abandon page, or saves the user, broadcasts the login events and may open
 * the book store. In both paths it then logs a 35-1-11 show event with the view's trace. The
 * closing VIP info request runs for a null user too, but is skipped when the state-2 path finds no
 * page config.
 */
package com.evveza.adreader.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.activity.BookStorePageActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bi.LoginTypeMapper;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.ui.main.personal.data.PersonalPageData;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.view.dlg.AbandonAccountDialog;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.data.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录结果处理器
 */
public final class LoginResultHandler {

    public static void handleResult(LoginResultView view, UserInfo userInfo, int type) {
        if (userInfo != null) {
            Context ctx = view.getContext();
            // Falls back to the application context so the later startActivity and web page calls
            // still have a context.
            if (ctx == null) {
                ctx = EvveZaApplication.getInstance();
            }
            if (userInfo.getState() == 2) {
                view.dismissLoading();
                // Only a FragmentActivity can host the dialog, which opens the page on confirm;
                // other contexts open the page at once.
                if (ctx instanceof FragmentActivity) {
                    Context finalCtx = ctx;
                    PersonalPageData.Entry info = AppConfigManager.getInstance().getPersonalPageInfo();
                    // Returning here also skips the statistics event and the VIP request below.
                    if (info == null) {
                        return;
                    }
                    AbandonAccountDialog dialog = AbandonAccountDialog.newInstance();
                    // The page URL gets the user id as a query; for example, base URL P and userId
                    // 42 give P?abandonUserId=42.
                    dialog.setConfirmAction(() -> AppUtils.openWebPageFromContext(finalCtx, info.url + "?abandonUserId=" + userInfo.userId, "放弃账号注销", "", "35-2-2"));
                    dialog.show(((FragmentActivity) ctx).getSupportFragmentManager(), AbandonAccountDialog.TAG);
                } else {
                    PersonalPageData.Entry info = AppConfigManager.getInstance().getPersonalPageInfo();
                    if (info == null) {
                        return;
                    }
                    Context finalCtx = ctx;
                    AppUtils.openWebPageFromContext(finalCtx, info.url + "?abandonUserId=" + userInfo.userId, "放弃账号注销", "", "35-2-2");
                }
            } else {
                // The stored login type is mapped from the BI type passed in.
                AppPrefs.saveUserInfo(userInfo, LoginTypeMapper.fromBiLoginType(type));
                EventBus.getDefault().post(new BusStringEvent(1003, userInfo.getSexText()));
                EventBus.getDefault().post(new BusBooleanEvent(102, true));
                EventBus.getDefault().post(new BusBooleanEvent(1001, true));
                if (userInfo.needBookStore) {
                    Intent intent = new Intent(ctx, BookStorePageActivity.class);
                    // Starting from a non-Activity context, such as the application fallback,
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(ctx instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    ctx.startActivity(intent);
                }
                view.dismissLoading();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", userInfo.getUserIdString());
            map.put("state", String.valueOf(userInfo.getState()));
            map.put("isBind", String.valueOf(userInfo.bindStatus));
            map.put("type", String.valueOf(type));
            Map<String, Object> params = StatisticsManager.getInstance().buildParams(0, view.getTrace(), map);
            StatisticsManager.getInstance().trackEvent("35-1-11", "show", params);
        }
        // Called with a null listener, so its result is not handled here.
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }
}
