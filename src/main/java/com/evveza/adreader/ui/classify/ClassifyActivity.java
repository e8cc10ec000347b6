/*
 * Static start methods put ids, names, a page type and the second-level labels, as Gson JSON, into
 * an intent. onCreate rebuilds the labels with a leading "全部" entry of id 0, makes one
 * ClassifyBookListFragment per label in a ViewPager, and binds a MagicIndicator tab strip to the
 * pager. The fragments read their filter through this activity's ClassifyFragmentInterface
 * getters: getTagTypeId and getClassify route tagId by page type, and getClassifySecondList
 * depends on the page the pager shows.
 */
package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.classify.booklist.ClassifyBookListFragment;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.ToastUtil;
import com.google.gson.Gson;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of one classify (a theme of a classify page) or of one module tag. Its tabs are "全部"
 * and the second-level labels of the classify or tag; each tab is a ClassifyBookListFragment
 * that asks this activity for the filter of the tab it shows.
 */
public class ClassifyActivity extends BaseActivity implements ClassifyContract.ClassifyFragmentInterface {
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_CHANNEL_TITLE = "channelTitle";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_TAG_ID = "tagId";
    private static final String KEY_TAG_NAME = "tagName";
    private static final String KEY_LABELS = "labels";
    private static final String KEY_PAGE_TYPE = "pageType";
    private static final String KEY_TRACE = "trace";

    /**
     * Decides whether tagId counts as a classify id or a tag type id in the getters below.
     */
    private int pageType;
    private int tagId;
    private String trace;
    /**
     * Index i here matches fragment i and tab i; index 0 is the "全部" entry added in onCreate.
     */
    private final List<BookClassifyBean.BookClassifyLabel> labels = new ArrayList<>();
    private ViewPager viewPager;

    /** Opens the books of a classify (page type 1). */
    public static void startForClassify(Activity activity, int channelId, String channelTitle, int id, String name,
                                        int tagId, String tagName, BookClassifyBean.ClassifyBean bean, String trace) {
        // A null bean sends no labels, so the screen has only the "全部" tab.
        start(activity, channelId, channelTitle, id, name, tagId, tagName,
                bean == null ? null : bean.secondTabConfigs, ClassifyBookPresenter.PAGE_CLASSIFY, trace);
    }

    /** Opens the books of a module tag (page type 2). */
    public static void startForTag(Activity activity, int channelId, String channelTitle, int id, String name,
                                   int tagId, String tagName, BookClassifyBean.ModuleBean.ModuleTagBean bean, String trace) {
        // Any page type other than PAGE_CLASSIFY is handled as a tag page by the getters.
        start(activity, channelId, channelTitle, id, name, tagId, tagName,
                bean == null ? null : bean.secondTabConfigs, 2, trace);
    }

    private static void start(Activity activity, int channelId, String channelTitle, int id, String name, int tagId,
                              String tagName, List<BookClassifyBean.BookClassifyLabel> labels, int pageType, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ClassifyActivity.class);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_CHANNEL_TITLE, channelTitle);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_TAG_ID, tagId);
        intent.putExtra(KEY_TAG_NAME, tagName);
        // The labels travel as a JSON string and are read back with Gson in onCreate; a null list
        // puts a null extra.
        intent.putExtra(KEY_LABELS, labels == null ? null : new Gson().toJson(labels));
        intent.putExtra(KEY_PAGE_TYPE, pageType);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        Intent intent = getIntent();
        // A missing page type falls back to PAGE_CLASSIFY, and a missing tagId to 0.
        pageType = intent.getIntExtra(KEY_PAGE_TYPE, ClassifyBookPresenter.PAGE_CLASSIFY);
        tagId = intent.getIntExtra(KEY_TAG_ID, 0);
        trace = intent.getStringExtra(KEY_TRACE);
        String tagName = intent.getStringExtra(KEY_TAG_NAME);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(tagName) ? intent.getStringExtra(KEY_NAME) : tagName);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        BookClassifyBean.BookClassifyLabel all = new BookClassifyBean.BookClassifyLabel();
        all.id = 0;
        all.name = "全部";
        labels.add(all);
        String json = intent.getStringExtra(KEY_LABELS);
        // A missing or empty JSON leaves "全部" as the only tab; fromJson can still give null, for
        // instance for the JSON literal null, hence the check below.
        if (!TextUtils.isEmpty(json)) {
            BookClassifyBean.BookClassifyLabel[] list = new Gson().fromJson(json, BookClassifyBean.BookClassifyLabel[].class);
            if (list != null) {
                for (BookClassifyBean.BookClassifyLabel label : list) {
                    labels.add(label);
                }
            }
        }

        final List<Fragment> fragments = new ArrayList<>();
        for (BookClassifyBean.BookClassifyLabel label : labels) {
            // Each fragment is built with its label id as a string, "0" for "全部", so fragments and
            // labels stay in the same order.
            fragments.add(ClassifyBookListFragment.newInstance(trace, String.valueOf(label.id), "", "", false));
        }
        viewPager = findViewById(R.id.vp_page);
        // With this behavior only the page on screen is resumed; the others stay at most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the manager has no fragment for
                // that page, so after recreation the restored fragments are used and these new
                // instances stay unattached.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        MagicIndicator indicator = findViewById(R.id.mc_top);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index).name);
                titleView.setNormalColor(getResources().getColor(R.color.color_222222));
                titleView.setSelectedColor(getResources().getColor(R.color.color_theme_dark));
                // A tap on a title switches the page; ViewPagerHelper.bind below moves the
                // indicator when the user swipes.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LinePagerIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public int getTagTypeId() {
        // For a classify page with tagId 12 this returns 0 and getClassify returns 12; for a tag
        // page with tagId 7 this returns 7 and getClassify returns 0.
        return pageType == ClassifyBookPresenter.PAGE_CLASSIFY ? 0 : tagId;
    }

    @Override
    public int getClassify() {
        return pageType == ClassifyBookPresenter.PAGE_CLASSIFY ? tagId : 0;
    }

    /** The label id of the tab shown, "" for "全部". */
    @Override
    public String getClassifySecondList() {
        // Before onCreate sets the pager, position 0 is assumed, which gives "".
        int position = viewPager == null ? 0 : viewPager.getCurrentItem();
        // Example: labels "全部", then one with id 31; on position 1 this returns "31", on position
        // 0 it returns "".
        if (position <= 0 || position >= labels.size()) {
            return "";
        }
        return String.valueOf(labels.get(position).id);
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @Override
    public void openBookDetail(int bookId, String trace) {
        BookDetailActivity.start(this, bookId, trace);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, 0);
    }
}
