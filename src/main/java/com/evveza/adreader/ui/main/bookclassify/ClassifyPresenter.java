/*
 * Fetches the classify data for two screens and turns the loosely shaped JSON replies into beans:
 * loadClassify posts action 74 and hands the channel list to the list view, while selectTab posts
 * action 83 and hands one channel's page to the second-level view. Each presenter is built for
 * just one of the two views, so a reply meant for the other kind is dropped by the null checks.
 * Both requests carry the same per-instance tag, which cancel uses to abort them before clearing
 * the views, so late callbacks do nothing. The reply data may be JSON text or an object, and tree
 * turns either into a Gson tree that the parsers read with key fallbacks.
 */
package com.evveza.adreader.ui.main.bookclassify;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.bean.ClassifyResultBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the classify channels (action 74) for the classify tab and one channel's classify page
 * (action 83) for a page of it.
 */
public class ClassifyPresenter implements BookClassifyContract.Presenter {
    /**
     * Built from this instance's hash code so that cancel aims at the requests this presenter
     * posted with it.
     */
    private final String tag = "classify_" + hashCode();

    /**
     * Only one of the two views is set, depending on which constructor ran, and cancel nulls both.
     */
    private BookClassifyContract.BookListView listView;
    private BookClassifyContract.SecondClassifyView secondView;

    public ClassifyPresenter(BookClassifyContract.BookListView view) {
        this.listView = view;
        view.setPresenter(this);
    }

    public ClassifyPresenter(BookClassifyContract.SecondClassifyView view) {
        this.secondView = view;
        view.setPresenter(this);
    }

    @Override
    public void loadClassify(String id) {
        Map<String, String> params = new HashMap<>();
        // A null id is sent as an empty string rather than being left out.
        params.put("classifyId", id == null ? "" : id);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Null after cancel, or when this presenter was built for the second-level view,
                // and the reply is then dropped.
                if (listView == null) {
                    return;
                }
                if (response.getCode() != 0) {
                    listView.loadError(response.getCode(), response.getMsg());
                    return;
                }
                ClassifyResultBean result = parseChannels(response.getData());
                // A reply with code 0 but no readable channel list still reaches the view as an
                // error, carrying code 0 and the reply's message.
                if (result == null) {
                    listView.loadError(response.getCode(), response.getMsg());
                    return;
                }
                listView.onClassifyLoaded(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (listView != null) {
                    listView.loadError(errCode, errMsg);
                }
            }
        }, false);
    }

    /**
     * The reply is the result bean itself, or a list of channels whose name may come as name or
     * classifyName; with no channel marked, the first one is opened first.
     */
    private static ClassifyResultBean parseChannels(Object data) {
        JsonElement root = tree(data);
        if (root == null || root.isJsonNull()) {
            return null;
        }
        // The list may sit under classifyList, then under list, or be the root array itself; any
        // other shape yields null.
        JsonArray list = null;
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has("classifyList") && object.get("classifyList").isJsonArray()) {
                list = object.getAsJsonArray("classifyList");
            } else if (object.has("list") && object.get("list").isJsonArray()) {
                list = object.getAsJsonArray("list");
            }
        } else if (root.isJsonArray()) {
            list = root.getAsJsonArray();
        }
        if (list == null) {
            return null;
        }
        List<BookClassifyBean> channels = new ArrayList<>();
        boolean hasDefault = false;
        for (JsonElement element : list) {
            // Non-object entries are skipped, so the channel count can be smaller than the array
            // size.
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject object = element.getAsJsonObject();
            BookClassifyBean bean = new BookClassifyBean();
            // A missing or non-numeric key falls through to the next name, and the id ends at 0
            // when none matches.
            bean.id = intOf(object, "id", "classifyId");
            bean.title = stringOf(object, "title", "name", "classifyName");
            bean.type = intOf(object, "type");
            hasDefault |= bean.type == 1;
            channels.add(bean);
        }
        // Makes sure one channel is opened first: with types 0, 2, 0 none is 1, so the first
        // channel's type becomes 1; if several are already 1 they are all kept as they are.
        if (!hasDefault && !channels.isEmpty()) {
            channels.get(0).type = 1;
        }
        ClassifyResultBean result = new ClassifyResultBean();
        result.setClassifyList(channels);
        return result;
    }

    @Override
    public void selectTab(final int tabPosition) {
        Map<String, String> params = new HashMap<>();
        // The tab position is sent under both keys, and the same number later serves as the
        // fallback page id.
        params.put("classifyId", String.valueOf(tabPosition));
        params.put("channelId", String.valueOf(tabPosition));
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 83, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (secondView == null) {
                    return;
                }
                if (response.getCode() != 0) {
                    secondView.loadError(response.getCode(), response.getMsg());
                    return;
                }
                deliverPage(tabPosition, response.getData());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (secondView != null) {
                    secondView.loadError(errCode, errMsg);
                }
            }
        }, false);
    }

    /**
     * A channel's page: its second-level classifies (classifyList, or the tags of secondTabConfigs
     * as one classify), the tag modules (moduleList) and the banner ads (adList). The navigation
     * labels are the titles the page's rows carry: the classify name, then each module's name.
     */
    private void deliverPage(int channelId, Object data) {
        JsonElement root = tree(data);
        // An empty or non-object reply still calls back, with all four arguments null.
        if (root == null || !root.isJsonObject()) {
            secondView.onSecondClassifyLoaded(null, null, null, null);
            return;
        }
        JsonObject object = root.getAsJsonObject();
        BookClassifyBean.SecondClassifyBean second = new BookClassifyBean.SecondClassifyBean();
        // A reply without classifyId takes the requested channel id, so tab 5 gives id 5.
        second.id = object.has("classifyId") ? intOf(object, "classifyId") : channelId;
        second.name = stringOf(object, "name", "classifyName");
        // classifyList wins over secondTabConfigs; when neither is an array, classifyList stays
        // null.
        if (object.has("classifyList") && object.get("classifyList").isJsonArray()) {
            second.classifyList = AppUtils.convertObjectWithType(object.get("classifyList"),
                    new TypeToken<List<BookClassifyBean.ClassifyBean>>() {
                    }.getType());
        } else if (object.has("secondTabConfigs") && object.get("secondTabConfigs").isJsonArray()) {
            List<BookClassifyBean.BookClassifyLabel> tags = new ArrayList<>();
            for (JsonElement element : object.getAsJsonArray("secondTabConfigs")) {
                if (element.isJsonObject()) {
                    JsonObject tagObject = element.getAsJsonObject();
                    BookClassifyBean.BookClassifyLabel label = new BookClassifyBean.BookClassifyLabel();
                    label.id = intOf(tagObject, "id", "tagId", "classifyId");
                    label.name = stringOf(tagObject, "name", "tagName", "displayName");
                    tags.add(label);
                }
            }
            // The tags are wrapped as a single classify carrying the page's own id and name, so
            // the view gets the same shape either way.
            BookClassifyBean.ClassifyBean classify = new BookClassifyBean.ClassifyBean();
            classify.id = second.id;
            classify.name = second.name;
            classify.secondTabConfigs = tags;
            second.classifyList = Collections.singletonList(classify);
        }
        List<BookClassifyBean.ModuleBean> modules = null;
        if (object.has("moduleList") && object.get("moduleList").isJsonArray()) {
            modules = AppUtils.convertObjectWithType(object.get("moduleList"),
                    new TypeToken<List<BookClassifyBean.ModuleBean>>() {
                    }.getType());
        }
        BookClassifyBean.AdsBean ads = null;
        if (object.has("adList") && object.get("adList").isJsonArray()) {
            // Converts the whole page object, from which AdsBean takes its adList field.
            ads = AppUtils.convertObject(object, BookClassifyBean.AdsBean.class);
        }
        List<BookClassifyBean.BookClassifyLabel> labels = new ArrayList<>();
        // Labels follow the row order: one for the classify when any exist, then one per module,
        // so 3 classifies and 2 modules give 3 labels.
        if (second.classifyList != null && !second.classifyList.isEmpty()) {
            labels.add(label(second.id, second.name));
        }
        if (modules != null) {
            for (BookClassifyBean.ModuleBean module : modules) {
                labels.add(label(module.id, module.name));
            }
        }
        secondView.onSecondClassifyLoaded(second, modules, ads, labels);
    }

    /**
     * Builds a navigation label with selected left false.
     */
    private static BookClassifyBean.BookClassifyLabel label(int id, String name) {
        BookClassifyBean.BookClassifyLabel label = new BookClassifyBean.BookClassifyLabel();
        label.id = id;
        label.name = name;
        return label;
    }

    private static JsonElement tree(Object data) {
        if (data == null) {
            return null;
        }
        // A String is parsed as JSON text, and any other object is converted with toJsonTree.
        return data instanceof String ? new Gson().fromJson((String) data, JsonElement.class) : new Gson().toJsonTree(data);
    }

    /**
     * Returns the first key whose primitive value reads as a number, cut toward zero by the cast
     * (3.9 gives 3). Text such as "abc" or a boolean makes getAsDouble throw
     * NumberFormatException, and that key is skipped. Returns 0 when no key matches.
     */
    private static int intOf(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = object.get(key);
            if (value != null && value.isJsonPrimitive()) {
                try {
                    return (int) value.getAsDouble();
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first non-empty primitive value as text, so an empty name falls back to the next
     * key; the result is "" when none matches and never null.
     */
    private static String stringOf(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = object.get(key);
            if (value != null && value.isJsonPrimitive() && !TextUtils.isEmpty(value.getAsString())) {
                return value.getAsString();
            }
        }
        return "";
    }

    @Override
    public void cancel() {
        // Cancelling first and then clearing the views means any callback that still arrives hits
        // the null checks and is ignored.
        HttpEngine.getInstance().cancel(tag);
        listView = null;
        secondView = null;
    }
}
