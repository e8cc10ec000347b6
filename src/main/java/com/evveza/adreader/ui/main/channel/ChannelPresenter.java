package com.evveza.adreader.ui.main.channel;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.main.channel.model.BookListItem;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the book store's channels. The reply holds the channels, the id of the channel it was
 * made for and that channel's sections: that channel is the default one and keeps the sections
 * as its book list.
 */
public class ChannelPresenter implements ChannelContract.Presenter {
    private static final String TAG = "book_store_channel";

    private ChannelContract.View view;

    public ChannelPresenter(ChannelContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** The reply of actions 38 / 90. */
    static class MainData {
        int channelId;
        List<ChannelModel.ChannelBean> channels;
        List<BookListItem> sections;
    }

    @Override
    public void loadAll() {
        load(38, new HashMap<String, String>());
    }

    @Override
    public void loadFiltered(String channelIds, String choiceId, String blockPrefer) {
        Map<String, String> params = new HashMap<>();
        params.put("channelIds", channelIds == null ? "" : channelIds);
        params.put("choiceId", choiceId == null ? "" : choiceId);
        params.put("blockPrefer", blockPrefer == null ? "" : blockPrefer);
        if (!TextUtils.isEmpty(channelIds)) {
            params.put("channelId", channelIds.split(",")[0]);
        }
        load(90, params);
    }

    private void load(int action, Map<String, String> params) {
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), action, params);
        ApiEngine.postFormASyncWithTag(TAG, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    failed(response.getCode(), response.getMsg());
                    return;
                }
                MainData data = AppUtils.convertObjectWithType(response.getData(), new TypeToken<MainData>() {
                }.getType());
                if (data == null || data.channels == null || data.channels.isEmpty()) {
                    failed(response.getCode(), response.getMsg());
                    return;
                }
                List<ChannelModel.ChannelBean> channels = new ArrayList<>();
                for (ChannelModel.ChannelBean channel : data.channels) {
                    if (channel == null) {
                        continue;
                    }
                    if (channel.id == 0) {
                        channel.id = channel.channelId;
                    }
                    if (channel.id == data.channelId) {
                        channel.defaultSelect = 1;
                        channel.bookList = data.sections;
                    }
                    channels.add(channel);
                }
                if (view != null) {
                    view.onChannelsLoaded(channels);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                failed(errCode, errMsg);
            }
        }, false);
    }

    private void failed(int code, String message) {
        if (view != null) {
            view.onLoadFailed(code, message);
        }
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(TAG);
        view = null;
    }
}
