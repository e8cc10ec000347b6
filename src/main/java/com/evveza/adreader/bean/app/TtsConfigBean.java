package com.evveza.adreader.bean.app;

import java.io.Serializable;

/**
 * The listen (TTS) config of the user read config: free listening minutes granted by an unlock,
 * the VIP page link (absolute, or a path on the H5 host) and the switches (1 open) of the listen
 * button and its VIP and reward-video entries. Passed to the speech page as an intent extra.
 */
public class TtsConfigBean implements Serializable {
    private int unlockMinute;
    private String vipJumpUrl = "";
    private int ttsBtn;
    private int ttsVipBtn;
    private int ttsRewardVideoBtn;

    public int getUnlockMinute() {
        return unlockMinute;
    }

    public String getVipJumpUrl() {
        return vipJumpUrl == null ? "" : vipJumpUrl;
    }

    public TtsBtnConfigBean transformTtsConfig() {
        return new TtsBtnConfigBean(ttsBtn == 1, ttsVipBtn == 1, ttsRewardVideoBtn == 1);
    }
}
