package com.evveza.adreader.ui.read;

import com.evveza.adreader.bean.read.CoinExcChangeBean;

/**
 * The coin exchange configuration as the welfare page sets it. It is kept by ReadSettingManager,
 * where the reader reads it, so both pages see the same value.
 */
public final class CoinExchangeManager {
    private static final CoinExchangeManager INSTANCE = new CoinExchangeManager();

    private CoinExchangeManager() {
    }

    public static CoinExchangeManager getInstance() {
        return INSTANCE;
    }

    public void setCoinExchange(CoinExcChangeBean bean) {
        ReadSettingManager.getInstance().setCoinExchange(bean);
    }
}
