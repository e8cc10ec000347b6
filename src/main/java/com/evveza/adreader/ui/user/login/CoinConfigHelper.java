/*
 * Fetches the user's reading-task config and caches its coin data locally. refreshCoinConfig
 * issues one async ReadApi request. On a code-0 response it parses the payload into UserReadCfg
 * and hands the coin-exchange part to ReadSettingManager. It stores the daily free-ad exchange
 * count and the coin balance in DefaultKV, then posts bus event 1106 so listeners can reread them.
 * The same steps appear inside NewLoginActivity.
 */
package com.evveza.adreader.ui.user.login;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;

public final class CoinConfigHelper {

    public static void refreshCoinConfig(LoginSupporter supporter) {
        // Without a context nothing is requested; the supporter is only checked here, and the
        // later storage uses the application context.
        if (supporter.getContext() != null) {
            ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    // Non-zero codes and failures leave the cached values and listeners untouched.
                    if (apiResponse.getCode() != 0) {
                        return;
                    }

                    UserReadCfg userReadCfg = AppUtils.convertObjectWithType(apiResponse.getData(), new TypeToken<UserReadCfg>() {
                    }.getType());
                    if (userReadCfg == null) {
                        return;
                    }
                    ReadSettingManager.getInstance().saveCoinExchange(userReadCfg.getCoinExchange());
                    if(userReadCfg.getCoinExchange() != null && userReadCfg.getCoinExchange().getExchangeFreeAds() != null) {
                        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", userReadCfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                    }
                    if(userReadCfg.getAcct() != null){
                        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", userReadCfg.getAcct().getCoins());
                    }
                    EventBus.getDefault().post(new BusStringEvent(1106, null));
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
    }
}
