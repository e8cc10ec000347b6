/*
 * Shows a two-button AlertDialog that offers today's volume-key paging for coins or VIP, using the
 * exchangeVolPaging entry of ReadSettingManager's coin exchange config. start checks the config
 * and the login state. It keeps the book item and a loginPending flag so that onActivityResume can
 * run start again after login. The positive button runs exchange, which needs a network connection
 * and passes the spend to ExchangeHelper. Only one dialog is kept at a time, because start and
 * dismiss both close the previous one.
 */
package com.evveza.adreader.ui.read.coinexc;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.ExchangeHelper;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.util.Util;

/**
 * Opens volume-key page turning for today: the reader may spend the configured coins
 * (coin exchange "exchangeVolPaging", action 102) or open VIP. A config that needs login sends a
 * signed-out user to login first. A successful exchange is stored for today
 * (AppPrefs.setVoiceReadPagingTime) before the callback hears of it.
 */
public class CoinExcHelper {

    public interface CoinExcCallback {
        void onCoinExcSuccess(String coinCost);

        void onLogin(String positionFlag);

        void onVideoCompleted();

        void clickOpenVipButton();
    }

    /**
     * Position flag passed with onLogin so the callback can tell this login request apart from
     * others.
     */
    private static final String LOGIN_FLAG = "coin_exc_vol_paging";

    private final CoinExcCallback callback;
    private AlertDialog dialog;
    /**
     * Set only when start sends the user to login; onActivityResume clears it, so each login
     * request reopens the offer at most once.
     */
    private boolean loginPending;
    /**
     * Kept so that the start rerun after login gets the same book again.
     */
    private BookShelfItem bookItem;

    public CoinExcHelper(CoinExcCallback callback) {
        this.callback = callback;
    }

    public void start(Activity activity, BookShelfItem item) {
        bookItem = item;
        CoinExcChangeBean config = ReadSettingManager.getInstance().getCoinExchange();
        CoinExcChangeBean.ExchangeVolPagingBean bean = config == null ? null : config.getExchangeVolPaging();
        // With no config, no exchangeVolPaging entry, or a missing or finishing activity, nothing
        // is shown; the book item is still recorded first.
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        // needLogin is a boxed Integer, so it is checked for null before comparing; only the value
        // 1 requires login.
        if (bean.getNeedLogin() != null && bean.getNeedLogin() == 1 && !AppPrefs.isLogin()) {
            loginPending = true;
            callback.onLogin(LOGIN_FLAG);
            return;
        }
        // Closes any earlier dialog so repeated calls never stack two offers.
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setMessage("使用" + bean.getCoins() + "金币开启今日音量键翻页")
                .setPositiveButton("金币兑换", (d, which) -> exchange(activity, bean))
                .setNegativeButton("开通会员", (d, which) -> callback.clickOpenVipButton())
                .create();
        dialog.show();
    }

    private void exchange(Activity activity, CoinExcChangeBean.ExchangeVolPagingBean bean) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(activity, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // Sends the config id as a string, an empty second argument, the configured coin cost and
        // 0 to ExchangeHelper.exchange; the value reported on success is passed on as coinCost.
        new ExchangeHelper(new ExchangeHelper.ExchangeListener() {
            @Override
            public void onExchangeSuccess(String msg, int value) {
                // Today's paging time is stored before the callback runs, so the callback already
                // sees paging as open.
                AppPrefs.setVoiceReadPagingTime();
                callback.onCoinExcSuccess(String.valueOf(value));
            }

            @Override
            public void onExchangeFailure(String errMsg) {
                // Posted with runOnUiThread so the toast appears on the main thread whatever
                // thread reports the failure.
                activity.runOnUiThread(() -> ToastUtil.show(activity, errMsg, Toast.LENGTH_SHORT));
            }
        }).exchange(activity, String.valueOf(bean.getId()), "", bean.getCoins(), 0);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so isShowing stays false until the next
        // start.
        dialog = null;
    }

    /**
     * Back from login: the exchange offer opens again once the user is signed in.
     */
    public void onActivityResume(Activity activity) {
        if (loginPending && AppPrefs.isLogin()) {
            loginPending = false;
            start(activity, bookItem);
        }
    }
}
