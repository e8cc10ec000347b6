/*
 * Collects typed references to every view of the read_menu layout, including three nested bindings
 * for sub-layouts, so the reading menu can be driven without repeated lookups. Both inflate
 * overloads inflate read_menu and delegate to bind, and bind can also be called on a root that is
 * already inflated. bind walks the required ids in a fixed order and stops at the first missing
 * one. As it reaches the brightness, more-option and option sub-layouts, it wraps each in its own
 * binding class. The private constructor only stores what bind found, so every public field is
 * non-null on a returned instance, and readMenuCl is the root itself.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.CircularImageView;
import com.evveza.adreader.view.ToolBar;

/**
 * getRoot and readMenuCl return the same ConstraintLayout object, so a change made through either
 * reference affects the same view.
 */
public final class ReadMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field name differs from its source: it is filled from R.id.back, through a constructor
     * parameter named back.
     */
    @NonNull
    public final AppCompatImageView backIv;

    @NonNull
    public final CircularImageView bookCoverIv;

    @NonNull
    public final View bookCoverNightMode;

    @NonNull
    public final AppCompatTextView bookMark;

    @NonNull
    public final AppCompatTextView bookOption;

    /**
     * Holds a binding rather than a view: the view found under brightness_menu is wrapped by
     * ReadMenuBrightnessBinding.bind, and its children are reached through this object.
     */
    @NonNull
    public final ReadMenuBrightnessBinding brightnessMenu;

    @NonNull
    public final ToolBar chapter;

    @NonNull
    public final ConstraintLayout clProgressPop;

    @NonNull
    public final AppCompatImageView closeIv;

    @NonNull
    public final AppCompatTextView downloadAllBook;

    @NonNull
    public final ImageView ivWidgetExcVip;

    @NonNull
    public final AppCompatImageView listenBookIv;

    @NonNull
    public final ConstraintLayout listenerBookCl;

    @NonNull
    public final View listenerBookLine;

    @NonNull
    public final LinearLayout listenerBookVipRoot;

    @NonNull
    public final ConstraintLayout llMenuBottom;

    @NonNull
    public final ConstraintLayout mainMenu;

    @NonNull
    public final ConstraintLayout menuTopBg;

    /**
     * Like brightnessMenu, this is a nested binding built from the subtree found under
     * more_option_menu.
     */
    @NonNull
    public final MoreOptionMenuBinding moreOptionMenu;

    @NonNull
    public final FrameLayout navigationBarHeight;

    @NonNull
    public final AppCompatTextView nextChapter;

    @NonNull
    public final ToolBar night;

    @NonNull
    public final FrameLayout openVipContainer;

    @NonNull
    public final ImageFilterView openVipCover;

    @NonNull
    public final ImageFilterView openVipIv;

    @NonNull
    public final ToolBar option;

    /**
     * A nested binding built from the option_menu subtree; the ToolBar field option is a separate
     * view with its own id.
     */
    @NonNull
    public final ReadMenuOptionBinding optionMenu;

    @NonNull
    public final AppCompatImageView playIv;

    @NonNull
    public final AppCompatTextView preChapter;

    /**
     * Not found by id: bind sets this to the root view itself.
     */
    @NonNull
    public final ConstraintLayout readMenuCl;

    @NonNull
    public final SeekBar readProgress;

    /**
     * Held as a plain View, so only View members are available on it without a cast.
     */
    @NonNull
    public final View rlStatusBar;

    @NonNull
    public final AppCompatTextView tvBookshelf;

    @NonNull
    public final AppCompatTextView tvProgressChapter;

    @NonNull
    public final AppCompatTextView tvProgressChapterName;

    /**
     * Arguments come from bind in field order. Eight parameters are AppCompatTextView and seven
     * including the root are ConstraintLayout, so swapping two of them in the call would still
     * compile and bind the wrong views.
     */
    private ReadMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
            @NonNull CircularImageView bookCoverIv, @NonNull View bookCoverNightMode,
            @NonNull AppCompatTextView bookMark, @NonNull AppCompatTextView bookOption,
            @NonNull ReadMenuBrightnessBinding brightnessMenu, @NonNull ToolBar chapter,
            @NonNull ConstraintLayout clProgressPop, @NonNull AppCompatImageView closeIv,
            @NonNull AppCompatTextView downloadAllBook, @NonNull ImageView ivWidgetExcVip,
            @NonNull AppCompatImageView listenBookIv, @NonNull ConstraintLayout listenerBookCl,
            @NonNull View listenerBookLine, @NonNull LinearLayout listenerBookVipRoot,
            @NonNull ConstraintLayout llMenuBottom, @NonNull ConstraintLayout mainMenu,
            @NonNull ConstraintLayout menuTopBg, @NonNull MoreOptionMenuBinding moreOptionMenu,
            @NonNull FrameLayout navigationBarHeight, @NonNull AppCompatTextView nextChapter,
            @NonNull ToolBar night, @NonNull FrameLayout openVipContainer,
            @NonNull ImageFilterView openVipCover, @NonNull ImageFilterView openVipIv,
            @NonNull ToolBar option, @NonNull ReadMenuOptionBinding optionMenu,
            @NonNull AppCompatImageView playIv, @NonNull AppCompatTextView preChapter,
            @NonNull ConstraintLayout readMenuCl, @NonNull SeekBar readProgress,
            @NonNull View rlStatusBar, @NonNull AppCompatTextView tvBookshelf,
            @NonNull AppCompatTextView tvProgressChapter,
            @NonNull AppCompatTextView tvProgressChapterName) {
        this.rootView = rootView;
        // This is the only assignment whose field name differs from its parameter: back becomes
        // backIv.
        this.backIv = back;
        this.bookCoverIv = bookCoverIv;
        this.bookCoverNightMode = bookCoverNightMode;
        this.bookMark = bookMark;
        this.bookOption = bookOption;
        this.brightnessMenu = brightnessMenu;
        this.chapter = chapter;
        this.clProgressPop = clProgressPop;
        this.closeIv = closeIv;
        this.downloadAllBook = downloadAllBook;
        this.ivWidgetExcVip = ivWidgetExcVip;
        this.listenBookIv = listenBookIv;
        this.listenerBookCl = listenerBookCl;
        this.listenerBookLine = listenerBookLine;
        this.listenerBookVipRoot = listenerBookVipRoot;
        this.llMenuBottom = llMenuBottom;
        this.mainMenu = mainMenu;
        this.menuTopBg = menuTopBg;
        this.moreOptionMenu = moreOptionMenu;
        this.navigationBarHeight = navigationBarHeight;
        this.nextChapter = nextChapter;
        this.night = night;
        this.openVipContainer = openVipContainer;
        this.openVipCover = openVipCover;
        this.openVipIv = openVipIv;
        this.option = option;
        this.optionMenu = optionMenu;
        this.playIv = playIv;
        this.preChapter = preChapter;
        this.readMenuCl = readMenuCl;
        this.readProgress = readProgress;
        this.rlStatusBar = rlStatusBar;
        this.tvBookshelf = tvBookshelf;
        this.tvProgressChapter = tvProgressChapter;
        this.tvProgressChapterName = tvProgressChapterName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against any
     * container and the root stays unattached.
     */
    @NonNull
    public static ReadMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps attaching under this method's control, while the
        // parent still supplies layout parameters. With attachToParent true the parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.read_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after addView, so a root that lacks a required view is already in the
        // parent when bind throws.
        return bind(root);
    }

    @NonNull
    public static ReadMenuBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labelled block exits early on the first null lookup and leaves id set to the failed
        // id for the message after the block; reaching the return means every lookup succeeded.
        missingId: {
            // Order matters for error reporting: if back and chapter were both missing, only back
            // would be named.
            id = R.id.back;
            // findViewById's generic result is cast to the declared type on assignment, so a view
            // of a different class under this id throws ClassCastException instead of taking the
            // missing-view path.
            AppCompatImageView backIv = rootView.findViewById(id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.book_cover_iv;
            CircularImageView bookCoverIv = rootView.findViewById(id);
            if (bookCoverIv == null) {
                break missingId;
            }

            id = R.id.book_cover_night_mode;
            View bookCoverNightMode = rootView.findViewById(id);
            if (bookCoverNightMode == null) {
                break missingId;
            }

            id = R.id.book_mark;
            AppCompatTextView bookMark = rootView.findViewById(id);
            if (bookMark == null) {
                break missingId;
            }

            id = R.id.book_option;
            AppCompatTextView bookOption = rootView.findViewById(id);
            if (bookOption == null) {
                break missingId;
            }

            id = R.id.brightness_menu;
            // Looked up as a plain View because only its presence is checked here; its typed
            // children are resolved by the nested binding built next.
            View brightnessMenu = rootView.findViewById(id);
            if (brightnessMenu == null) {
                break missingId;
            }
            // Built before the remaining lookups run, so any exception raised here comes out of
            // bind before chapter is looked up, and the nested binding is created even if a later
            // id is missing.
            ReadMenuBrightnessBinding binding_brightnessMenu = ReadMenuBrightnessBinding.bind(brightnessMenu);

            id = R.id.chapter;
            ToolBar chapter = rootView.findViewById(id);
            if (chapter == null) {
                break missingId;
            }

            id = R.id.cl_progress_pop;
            ConstraintLayout clProgressPop = rootView.findViewById(id);
            if (clProgressPop == null) {
                break missingId;
            }

            id = R.id.close_iv;
            AppCompatImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.download_all_book;
            AppCompatTextView downloadAllBook = rootView.findViewById(id);
            if (downloadAllBook == null) {
                break missingId;
            }

            id = R.id.iv_widget_exc_vip;
            ImageView ivWidgetExcVip = rootView.findViewById(id);
            if (ivWidgetExcVip == null) {
                break missingId;
            }

            id = R.id.listen_book_iv;
            AppCompatImageView listenBookIv = rootView.findViewById(id);
            if (listenBookIv == null) {
                break missingId;
            }

            id = R.id.listener_book_cl;
            ConstraintLayout listenerBookCl = rootView.findViewById(id);
            if (listenerBookCl == null) {
                break missingId;
            }

            id = R.id.listener_book_line;
            View listenerBookLine = rootView.findViewById(id);
            if (listenerBookLine == null) {
                break missingId;
            }

            id = R.id.listener_book_vip_root;
            LinearLayout listenerBookVipRoot = rootView.findViewById(id);
            if (listenerBookVipRoot == null) {
                break missingId;
            }

            id = R.id.ll_menu_bottom;
            ConstraintLayout llMenuBottom = rootView.findViewById(id);
            if (llMenuBottom == null) {
                break missingId;
            }

            id = R.id.main_menu;
            ConstraintLayout mainMenu = rootView.findViewById(id);
            if (mainMenu == null) {
                break missingId;
            }

            id = R.id.menu_top_bg;
            ConstraintLayout menuTopBg = rootView.findViewById(id);
            if (menuTopBg == null) {
                break missingId;
            }

            id = R.id.more_option_menu;
            View moreOptionMenu = rootView.findViewById(id);
            if (moreOptionMenu == null) {
                break missingId;
            }
            // Same pattern as the brightness menu: the more_option_menu view goes to
            // MoreOptionMenuBinding.bind, and only the resulting binding is kept.
            MoreOptionMenuBinding binding_moreOptionMenu = MoreOptionMenuBinding.bind(moreOptionMenu);

            id = R.id.navigation_bar_height;
            FrameLayout navigationBarHeight = rootView.findViewById(id);
            if (navigationBarHeight == null) {
                break missingId;
            }

            id = R.id.next_chapter;
            AppCompatTextView nextChapter = rootView.findViewById(id);
            if (nextChapter == null) {
                break missingId;
            }

            id = R.id.night;
            ToolBar night = rootView.findViewById(id);
            if (night == null) {
                break missingId;
            }

            id = R.id.open_vip_container;
            FrameLayout openVipContainer = rootView.findViewById(id);
            if (openVipContainer == null) {
                break missingId;
            }

            id = R.id.open_vip_cover;
            ImageFilterView openVipCover = rootView.findViewById(id);
            if (openVipCover == null) {
                break missingId;
            }

            id = R.id.open_vip_iv;
            ImageFilterView openVipIv = rootView.findViewById(id);
            if (openVipIv == null) {
                break missingId;
            }

            id = R.id.option;
            ToolBar option = rootView.findViewById(id);
            if (option == null) {
                break missingId;
            }

            id = R.id.option_menu;
            View optionMenu = rootView.findViewById(id);
            if (optionMenu == null) {
                break missingId;
            }
            // The view under option_menu is wrapped in ReadMenuOptionBinding, while the ToolBar
            // option was looked up by its own id just above.
            ReadMenuOptionBinding binding_optionMenu = ReadMenuOptionBinding.bind(optionMenu);

            id = R.id.play_iv;
            AppCompatImageView playIv = rootView.findViewById(id);
            if (playIv == null) {
                break missingId;
            }

            id = R.id.pre_chapter;
            AppCompatTextView preChapter = rootView.findViewById(id);
            if (preChapter == null) {
                break missingId;
            }

            // No lookup happens here, so id keeps pre_chapter's value. That cannot be reported,
            // because no break is reachable before id is set to read_progress.
            ConstraintLayout readMenuCl = (ConstraintLayout) rootView;

            id = R.id.read_progress;
            SeekBar readProgress = rootView.findViewById(id);
            if (readProgress == null) {
                break missingId;
            }

            id = R.id.rl_status_bar;
            View rlStatusBar = rootView.findViewById(id);
            if (rlStatusBar == null) {
                break missingId;
            }

            id = R.id.tv_bookshelf;
            AppCompatTextView tvBookshelf = rootView.findViewById(id);
            if (tvBookshelf == null) {
                break missingId;
            }

            id = R.id.tv_progress_chapter;
            AppCompatTextView tvProgressChapter = rootView.findViewById(id);
            if (tvProgressChapter == null) {
                break missingId;
            }

            id = R.id.tv_progress_chapter_name;
            AppCompatTextView tvProgressChapterName = rootView.findViewById(id);
            if (tvProgressChapterName == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout again matches readMenuCl above; a root of any
            // other type would already have failed at that earlier cast.
            return new ReadMenuBinding((ConstraintLayout) rootView, backIv, bookCoverIv,
                    bookCoverNightMode, bookMark, bookOption, binding_brightnessMenu, chapter,
                    clProgressPop, closeIv, downloadAllBook, ivWidgetExcVip, listenBookIv,
                    listenerBookCl, listenerBookLine, listenerBookVipRoot, llMenuBottom, mainMenu,
                    menuTopBg, binding_moreOptionMenu, navigationBarHeight, nextChapter, night,
                    openVipContainer, openVipCover, openVipIv, option, binding_optionMenu, playIv,
                    preChapter, readMenuCl, readProgress, rlStatusBar, tvBookshelf,
                    tvProgressChapter, tvProgressChapterName);
        }
        // Converts the failed numeric id into its package:type/entry name, so a missing progress
        // bar is reported as an id entry named read_progress.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a ReadMenuBinding with
        // missing fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
