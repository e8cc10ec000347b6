package com.evveza.adreader.bean.app;

/**
 * Which listen (TTS) entries the reader shows: the listen button itself, its VIP entry and its
 * reward-video entry. A new instance has all three closed.
 */
public class TtsBtnConfigBean {
    private boolean ttsBtnOpen;
    private boolean ttsVipBtnOpen;
    private boolean ttsRewardVideoBtnOpen;

    public TtsBtnConfigBean() {
    }

    public TtsBtnConfigBean(boolean ttsBtnOpen, boolean ttsVipBtnOpen, boolean ttsRewardVideoBtnOpen) {
        this.ttsBtnOpen = ttsBtnOpen;
        this.ttsVipBtnOpen = ttsVipBtnOpen;
        this.ttsRewardVideoBtnOpen = ttsRewardVideoBtnOpen;
    }

    public boolean ttsBtnOpen() {
        return ttsBtnOpen;
    }

    public boolean ttsVipBtnOpen() {
        return ttsVipBtnOpen;
    }

    public boolean ttsRewardVideoBtnOpen() {
        return ttsRewardVideoBtnOpen;
    }
}
