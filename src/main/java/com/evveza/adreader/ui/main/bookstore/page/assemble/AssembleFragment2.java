/*
 * Shows one assembled store channel as a ViewPager of block pages. The first lazy load asks the
 * presenter for the channel's configs and shows the progress dialog. showConfigs then builds one
 * AssembleFragment per config, selects the chosen one and loads it. Later replies come back
 * through showModules and showLoadResult, which route them by block id to the matching page.
 * Selecting a tab loads that page. onDestroy cancels the presenter.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.common.base.BasePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An assembled channel page of the book store: the channel's blocks (action 97, first page) each
 * shown by an AssembleFragment, the chosen block (choice 1, else the first) first. The blocks'
 * later pages go through the same presenter and come back here to the block they belong to.
 */
public class AssembleFragment2 extends BasePageFragment implements AssembleContract.AssembleView {
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_TRACE = "trace";
    private static final String KEY_LEVEL = "level";

    /**
     * Data source of the pager adapter. showConfigs clears and refills it, so a page's index in
     * this list is its tab position.
     */
    private final List<AssembleFragment> pages = new ArrayList<>();
    private AssemblePresenter presenter;
    private ViewPager viewPager;
    private ProDialogListener progressListener;
    private int channelId;
    private String trace;
    private int level;
    /**
     * Set by the first lazy load so later visibility changes do not request again. A first-page
     * failure clears it, which lets the next lazy load retry.
     */
    private boolean requested;

    public static final class Factory {
        private Factory() {
        }

        /**
         * The arguments are read back in onCreate, which is how the values survive the fragment
         * being recreated from its arguments.
         */
        public static AssembleFragment2 create(int channelId, String trace, int level) {
            AssembleFragment2 fragment = new AssembleFragment2();
            Bundle args = new Bundle();
            args.putInt(KEY_CHANNEL_ID, channelId);
            args.putString(KEY_TRACE, trace);
            args.putInt(KEY_LEVEL, level);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void setProgressListener(ProDialogListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getInt(KEY_CHANNEL_ID);
            // When no arguments are set, the defaults are an empty trace and level 1, and
            // channelId stays 0.
            trace = args.getString(KEY_TRACE, "");
            level = args.getInt(KEY_LEVEL, 1);
        }
        // The presenter is created before the view exists, so onLazyLoad can use it. It is also
        // handed to each page as its listener in showConfigs.
        presenter = new AssemblePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_fragment_bookstore_assemble_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_page);
        // The adapter returns the prebuilt instances from pages instead of creating new ones. Only
        // the current page is resumed, because of the behavior flag.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each tab the user switches to asks its page for data, not only the one chosen
                // when the configs arrive.
                loadPage(position);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        if (!requested) {
            requested = true;
            if (progressListener != null) {
                progressListener.showProDialog();
            }
            presenter.loadFirstPage(channelId);
        }
    }

    /**
     * Positions outside pages are ignored. If the page has no view yet, the load is retried once
     * on the pager's message queue, after pending layout. If the view is still missing then,
     * nothing is loaded.
     */
    private void loadPage(int position) {
        if (position >= 0 && position < pages.size()) {
            AssembleFragment page = pages.get(position);
            if (page.getView() != null) {
                page.loadData(false);
            } else if (viewPager != null) {
                viewPager.post(() -> {
                    if (page.getView() != null) {
                        page.loadData(false);
                    }
                });
            }
        }
    }

    @Override
    public void showConfigs(@NonNull List<AssembleConfig> moduleList) {
        // The dialog is hidden before the detached check, so it closes even when the reply is
        // dropped.
        if (progressListener != null) {
            progressListener.hideProDialog();
        }
        if (viewPager == null || !isAdded()) {
            return;
        }
        pages.clear();
        int current = 0;
        for (int i = 0; i < moduleList.size(); i++) {
            AssembleConfig config = moduleList.get(i);
            AssembleFragment page = AssembleFragment.Companion.newInstance(channelId, trace, level, config.getId());
            page.setListener(presenter);
            page.setShouldReportShow(true);
            pages.add(page);
            // The tab with choice 1 becomes the current one. For choices [0,1,0] the current index
            // is 1. With no choice 1, the first tab is current.
            if (config.getChoice() == 1 && current == 0) {
                current = i;
            }
        }
        // The adapter is notified before setCurrentItem so the pager knows the new page count when
        // the item is set.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(current, false);
        final int selected = current;
        // The load is posted so the selected page can be instantiated and create its view first.
        viewPager.post(() -> loadPage(selected));
    }

    @Override
    public void showModules(int blockId, @NonNull List<AssembleModule> assembleModules) {
        // A reply is handed to every page whose block id matches. A block id with no page is
        // dropped.
        for (AssembleFragment page : pages) {
            if (page.getBlockId() == blockId) {
                page.onDataLoaded(blockId, assembleModules);
            }
        }
    }

    @Override
    public void showLoadResult(boolean isFirstPage, int blockId, boolean isError) {
        // A first-page result here only ends the config request: the dialog closes and requested
        // is cleared. Later-page results are reported to the page for that block.
        if (isFirstPage) {
            if (progressListener != null) {
                progressListener.hideProDialog();
            }
            requested = false;
            return;
        }
        for (AssembleFragment page : pages) {
            if (page.getBlockId() == blockId) {
                page.onPageFailed(blockId, isError);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so no reply reaches this fragment after it is destroyed.
        presenter.cancel();
        super.onDestroy();
    }
}
