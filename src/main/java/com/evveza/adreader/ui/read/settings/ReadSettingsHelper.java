package com.evveza.adreader.ui.read.settings;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The books offered when a reader leaves the book. loadConfig fetches the exit popup config of
 * the book (action 49); getExitList picks the first config group whose read time the session has
 * reached and that this user has not seen yet, records it as seen, and returns its books. Once a
 * book from the list is added to the shelf, no further list is offered in this session.
 */
public class ReadSettingsHelper {

    private final Context context;
    private NewUserExitCfg exitCfg;
    private boolean bookAdded;

    public ReadSettingsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadConfig(int bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        String url = ActionUrl.getUrl(context, 49, params);
        ApiEngine.postFormASyncWithTag("ReadSettingsHelper", url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    exitCfg = AppUtils.convertObject(response.getData(), NewUserExitCfg.class);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, false);
    }

    /**
     * @param readSeconds seconds read in this session
     */
    public List<NewUserExitCfg.ListBeanX.ListBean> getExitList(int readSeconds) {
        if (bookAdded || exitCfg == null || exitCfg.getList() == null) {
            return null;
        }
        String record = AppPrefs.getNewUserExitRecord();
        List<String> seen = new ArrayList<>();
        if (!TextUtils.isEmpty(record)) {
            seen.addAll(Arrays.asList(record.split(",")));
        }
        for (NewUserExitCfg.ListBeanX group : exitCfg.getList()) {
            String id = String.valueOf(group.getId());
            if (seen.contains(id) || readSeconds < group.getReadTime()
                    || group.getList() == null || group.getList().isEmpty()) {
                continue;
            }
            seen.add(id);
            AppPrefs.saveNewUserExitRecord(TextUtils.join(",", seen));
            return group.getList();
        }
        return null;
    }

    public void onBookAdded() {
        bookAdded = true;
    }
}
