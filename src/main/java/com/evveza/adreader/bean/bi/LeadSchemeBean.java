/*
 * Carries a deeplink URL together with the app version; both are set through setters and have no
 * getters.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

/**
 * deeplink scheme payload.
 */
public class LeadSchemeBean extends UserBase {
    private String appVersion;
    private String url;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
