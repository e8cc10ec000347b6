/*
 * Loads the personal page with action 58 under one tag, records its account url in
 * AppConfigManager and then hands the data to the view. loadExtraData starts the VIP and account
 * requests through UserApi, and only the VIP one reports back to the view. cancel aborts requests
 * under TAG and clears the view so late callbacks are dropped.
 */
package com.evveza.adreader.ui.main.personal;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.main.personal.data.PersonalPageData;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the personal page and refreshes the VIP state and coin account it shows.
 */
public class PersonalPresenterImpl implements PersonalContract.PersonalPresenter {
    private static final String TAG = "personal_page";

    /**
     * Cleared by cancel; every callback checks it before use.
     */
    private PersonalContract.PersonalView view;

    public PersonalPresenterImpl(PersonalContract.PersonalView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadPageData() {
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 58, params);
        ApiEngine.postFormASyncWithTag(TAG, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) {
                    return;
                }
                // A non-zero code skips parsing, so both it and an unparsable reply end in
                // loadError with the reply's own code.
                PersonalPageData data = response.getCode() == 0
                        ? AppUtils.convertObject(response.getData(), PersonalPageData.class) : null;
                if (data == null) {
                    view.loadError(response.getCode(), response.getMsg());
                    return;
                }
                // The account url is stored before the view is told, so code run from
                // onPersonalDataLoaded can already read it.
                if (data.urls != null) {
                    PersonalPageData.Entry entry = new PersonalPageData.Entry();
                    entry.url = data.urls.accountUrl;
                    AppConfigManager.getInstance().setPersonalPageInfo(entry);
                }
                view.onPersonalDataLoaded(data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    view.loadError(errCode, errMsg);
                }
            }
        }, false);
    }

    @Override
    public void loadExtraData() {
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, (code, data) -> {
            if (code == 0 && view != null) {
                // The view gets the flag read from AppPrefs, not a value taken from the callback
                // data, and only on code 0.
                view.updateVipViews(AppPrefs.isVip());
            }
        });
        // No callback is passed here, so this request reports nothing back to the view.
        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 2);
    }

    @Override
    public void cancel() {
        // Cancels requests under TAG, which are the ones loadPageData makes.
        HttpEngine.getInstance().cancel(TAG);
        view = null;
    }
}
