/*
 * Fetches store channels for two kinds of callers through the same reply type. One is the channel
 * tab view, through loadAll or loadFiltered. The other is a single store page, through
 * onRefreshed. Channel replies are turned into channel beans: the channel matching the reply's
 * channelId is marked as the default and is given the banner and sections as its book list. Page
 * replies are turned into render rows by the static renderObjects. cancel aborts requests under
 * the current tag and drops both views.
 */
package com.evveza.adreader.ui.main.channel;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreContract;
import com.evveza.adreader.ui.main.channel.model.BookListItem;
import com.evveza.adreader.ui.main.channel.model.BookSection;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the book store's channels. The reply holds the channels, the id of the channel it was
 * made for and that channel's banners and sections: that channel is the default one and keeps
 * them as its book list.
 * Made for one store page (BookStorePageFragment), it loads that page's channel the same way and
 * hands the page its rows.
 */
public class ChannelPresenter implements ChannelContract.Presenter, BookStoreContract.Presenter {
    private static final String TAG = "book_store_channel";

    private ChannelContract.View view;
    private BookStoreContract.View pageView;
    /**
     * Starts as TAG. onRefreshed sets it to TAG plus the tab id, and cancel aborts requests under
     * whichever value it holds last.
     */
    private String tag = TAG;

    /**
     * Each constructor sets only one of view and pageView. Callbacks to the other one are skipped
     * by their null checks.
     */
    public ChannelPresenter(ChannelContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    public ChannelPresenter(BookStoreContract.View pageView) {
        this.pageView = pageView;
        pageView.setPresenter(this);
    }

    /** The reply of actions 38 / 90. */
    static class MainData {
        int channelId;
        List<ChannelModel.ChannelBean> channels;
        List<BookClassifyBean.AdsBean.AdsItem> bannerList;
        List<BookListItem> sections;

        /** The channel's page: its banner first, then its sections. */
        List<BookListItem> pageItems() {
            List<BookListItem> items = new ArrayList<>();
            // A banner entry is added only for a non-empty list. It keeps the default id 0 and has
            // no books.
            if (bannerList != null && !bannerList.isEmpty()) {
                BookListItem banner = new BookListItem();
                banner.ads = bannerList;
                items.add(banner);
            }
            if (sections != null) {
                items.addAll(sections);
            }
            return items;
        }
    }

    @Override
    public void loadAll() {
        load(38, new HashMap<String, String>());
    }

    @Override
    public void loadFiltered(String channelIds, String choiceId, String blockPrefer) {
        Map<String, String> params = new HashMap<>();
        // Null arguments are sent as empty strings, so every key is present in the form.
        params.put("channelIds", channelIds == null ? "" : channelIds);
        params.put("choiceId", choiceId == null ? "" : choiceId);
        params.put("blockPrefer", blockPrefer == null ? "" : blockPrefer);
        // The first id of the list is also sent as channelId. For example, channelIds "12,15"
        // sends channelId "12".
        if (!TextUtils.isEmpty(channelIds)) {
            params.put("channelId", channelIds.split(",")[0]);
        }
        load(90, params);
    }

    private void load(int action, Map<String, String> params) {
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), action, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code skips parsing, and the reply's code and message go to the view.
                if (response.getCode() != 0) {
                    failed(response.getCode(), response.getMsg());
                    return;
                }
                MainData data = AppUtils.convertObjectWithType(response.getData(), new TypeToken<MainData>() {
                }.getType());
                // A reply with no channels counts as a failure even with code 0. In that case the
                // view gets code 0 and the reply's message.
                if (data == null || data.channels == null || data.channels.isEmpty()) {
                    failed(response.getCode(), response.getMsg());
                    return;
                }
                List<ChannelModel.ChannelBean> channels = new ArrayList<>();
                for (ChannelModel.ChannelBean channel : data.channels) {
                    if (channel == null) {
                        continue;
                    }
                    // A channel without id falls back to channelId, so the match against
                    // data.channelId and the tab ids use one field.
                    if (channel.id == 0) {
                        channel.id = channel.channelId;
                    }
                    // The parsed beans are changed in place. Any channel whose id equals the
                    // reply's channelId is marked defaultSelect and carries the page items.
                    if (channel.id == data.channelId) {
                        channel.defaultSelect = 1;
                        channel.bookList = data.pageItems();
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

    /** Loads the page's channel (tabId, action 38); wording is the trace its rows continue. */
    @Override
    public void onRefreshed(String tabId, boolean needLoadMore, String wording, int totalPage) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", tabId);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 38, params);
        // Later requests and cancel use this page's own tag, so cancelling one page targets its
        // tag rather than the shared TAG.
        tag = TAG + tabId;
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code is treated like an unparsable reply. Both end in showEmpty once
                // pageView is checked.
                MainData data = response.getCode() != 0 ? null : AppUtils.convertObjectWithType(response.getData(),
                        new TypeToken<MainData>() {
                        }.getType());
                if (pageView == null) {
                    return;
                }
                if (data == null) {
                    pageView.showEmpty(new ArrayList<>(), true, false);
                } else {
                    pageView.showBooks(renderObjects(data.pageItems(), wording), true, needLoadMore, false, false);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (pageView != null) {
                    pageView.showEmpty(new ArrayList<>(), true, false);
                }
            }
        }, false);
    }

    /**
     * These BookStoreContract callbacks are not used by this presenter.
     */
    @Override
    public void onLoadSuccess(String tabId, boolean firstPage, boolean needLoadMore, String wording, String cateId) {
    }

    @Override
    public void onError(String tabId, String err, String url) {
    }

    @Override
    public void onItemClicked(int page, String cateId, boolean fromCache) {
    }

    /**
     * The rows of a store page: the banner; a section drawn with a background (STYLE_5) as one
     * card of its first books; any other section as its title and then its books, three a row for
     * STYLE_1 and one a row otherwise.
     */
    public static List<BookStoreRenderObject> renderObjects(List<BookListItem> items, String trace) {
        List<BookStoreRenderObject> rows = new ArrayList<>();
        if (items == null) {
            return rows;
        }
        for (BookListItem item : items) {
            if (item == null) {
                continue;
            }
            // An entry with ads becomes one banner row, whatever its other fields hold.
            if (item.ads != null) {
                rows.add(renderObject(BookStoreContract.VIEW_TYPE_0, item.id, trace, new ArrayList<>(item.ads)));
                continue;
            }
            // Sections without books produce no rows, not even a title.
            if (item.bookList == null || item.bookList.isEmpty()) {
                continue;
            }
            // An empty title falls back to the name field.
            String title = TextUtils.isEmpty(item.title) ? item.name : item.title;
            if (item.style == BookStoreContract.STYLE_5) {
                // A background card needs at least three books; otherwise the whole section is
                // skipped.
                if (item.bookList.size() < 3) {
                    continue;
                }
                BookSection section = new BookSection();
                section.id = item.id;
                section.type = item.type;
                section.title = title;
                section.subtitle = item.subtitle == null ? "" : item.subtitle;
                section.coverUrl = item.coverUrl;
                section.books = item.bookList;
                BookStoreRenderObject card = renderObject(BookStoreContract.VIEW_TYPE_9, item.id, trace, Collections.singletonList(section));
                card.sectionTop = true;
                rows.add(card);
                continue;
            }
            BookStoreHeaderOnlyText header = new BookStoreHeaderOnlyText();
            header.setId(item.id);
            header.setDisplayName(title);
            BookStoreRenderObject head = renderObject(BookStoreContract.VIEW_TYPE_3, item.id, trace, Collections.singletonList(header));
            head.sectionTop = true;
            rows.add(head);
            // STYLE_1 packs three books per row and other styles one per row.
            int perRow = item.style == BookStoreContract.STYLE_1 ? 3 : 1;
            int viewType = item.style == BookStoreContract.STYLE_1 ? BookStoreContract.VIEW_TYPE_5 : BookStoreContract.VIEW_TYPE_6;
            // Only full rows are made, so leftover books are dropped. With 7 books at three a row,
            // rows start at 0 and 3, and book 7 is left out.
            for (int i = 0; i + perRow <= item.bookList.size(); i += perRow) {
                BookStoreRenderObject row = renderObject(viewType, item.id, trace, new ArrayList<>(item.bookList.subList(i, i + perRow)));
                // renderIndex is the 1-based position of the row's first book. With three a row it
                // is 1, 4 and so on.
                row.renderIndex = i + 1;
                // A row is last when no full row fits after it. For 7 books at three a row, the
                // row at 3 gives 3+6=9>7, so it is last.
                row.isLast = i + 2 * perRow > item.bookList.size();
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The block id is stored as both id and mapKey, and the row's items are put in map under that
     * same key.
     */
    private static BookStoreRenderObject renderObject(int type, int id, String trace, List<Object> items) {
        BookStoreRenderObject row = new BookStoreRenderObject();
        row.type = type;
        row.id = id;
        row.mapKey = id;
        row.preTrace = trace;
        row.map.put(id, items);
        return row;
    }

    @Override
    public void cancel() {
        // After this, late replies find both views null and are ignored.
        HttpEngine.getInstance().cancel(tag);
        view = null;
        pageView = null;
    }
}
