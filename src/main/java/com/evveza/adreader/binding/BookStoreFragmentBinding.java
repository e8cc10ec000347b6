/*
 * Binds the book store screen's layout to typed fields so callers can reach its views without
 * repeated lookups. The inflate methods build the view tree from the layout resource and hand its
 * root to bind, and bind can also be called directly on a view that is already inflated. bind
 * looks up every required view by id in a fixed order, then passes them all to the private
 * constructor. The constructor is the only place the public fields are set. If any view is
 * missing, no binding is built and an exception names the first absent id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.ui.YYImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class BookStoreFragmentBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns. It is typed ConstraintLayout because
     * bind casts the root view to that type before constructing the binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All view fields are final and are assigned once by the constructor. A binding therefore
     * keeps pointing at the views found when it was bound, and binding a new tree yields a new
     * instance rather than updating this one.
     */
    @NonNull
    public final ImageView bookStoreBack;

    @NonNull
    public final YYImageView bookStoreFloatingClose;

    @NonNull
    public final YYImageView bookStoreFloatingIcon;

    @NonNull
    public final FrameLayout bookStoreFloatingIconGroup;

    @NonNull
    public final RelativeLayout bookStoreHistoryRead;

    @NonNull
    public final ImageView bookStoreHistoryReadClose;

    @NonNull
    public final ImageView bookStoreHistoryReadIcon;

    @NonNull
    public final AppCompatTextView bookStoreHistoryReadProgress;

    @NonNull
    public final AppCompatTextView bookStoreHistoryReadTitle;

    @NonNull
    public final ConstraintLayout bookStoreMagicTab;

    @NonNull
    public final LinearLayout bookStoreTopLayout;

    @NonNull
    public final AutoViewPager bookStoreViewPager;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final MagicIndicator magicIndicator;

    /**
     * Private, so bind is the only way to build an instance. Every argument has already passed
     * bind's null check, which is what lets each field be marked non-null.
     */
    private BookStoreFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bookStoreBack, @NonNull YYImageView bookStoreFloatingClose,
            @NonNull YYImageView bookStoreFloatingIcon,
            @NonNull FrameLayout bookStoreFloatingIconGroup,
            @NonNull RelativeLayout bookStoreHistoryRead,
            @NonNull ImageView bookStoreHistoryReadClose,
            @NonNull ImageView bookStoreHistoryReadIcon,
            @NonNull AppCompatTextView bookStoreHistoryReadProgress,
            @NonNull AppCompatTextView bookStoreHistoryReadTitle,
            @NonNull ConstraintLayout bookStoreMagicTab, @NonNull LinearLayout bookStoreTopLayout,
            @NonNull AutoViewPager bookStoreViewPager, @NonNull LinearLayout searchContainer,
            @NonNull ImageView loadingImg, @NonNull MagicIndicator magicIndicator) {
        this.rootView = rootView;
        this.bookStoreBack = bookStoreBack;
        this.bookStoreFloatingClose = bookStoreFloatingClose;
        this.bookStoreFloatingIcon = bookStoreFloatingIcon;
        this.bookStoreFloatingIconGroup = bookStoreFloatingIconGroup;
        this.bookStoreHistoryRead = bookStoreHistoryRead;
        this.bookStoreHistoryReadClose = bookStoreHistoryReadClose;
        this.bookStoreHistoryReadIcon = bookStoreHistoryReadIcon;
        this.bookStoreHistoryReadProgress = bookStoreHistoryReadProgress;
        this.bookStoreHistoryReadTitle = bookStoreHistoryReadTitle;
        this.bookStoreMagicTab = bookStoreMagicTab;
        this.bookStoreTopLayout = bookStoreTopLayout;
        this.bookStoreViewPager = bookStoreViewPager;
        this.searchContainer = searchContainer;
        this.loadingImg = loadingImg;
        this.magicIndicator = magicIndicator;
    }

    /**
     * Returns the same root object on every call, namely the view that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflater has no container to build layout params from. The root's
     * own layout_* attributes are therefore not applied until something later attaches it with
     * params.
     */
    @NonNull
    public static BookStoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BookStoreFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater creates layout params of
        // the parent's type from the root's attributes without attaching it. Attaching happens
        // separately below, only when the caller asks.
        View root = inflater.inflate(R.layout.module_fragment_main_book_store, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The view is added with the params produced during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated view of this layout, not only one created by inflate.
     * findViewById searches the given view and its descendants, and each of the fifteen child
     * views must be found for a binding to be returned.
     */
    @NonNull
    public static BookStoreFragmentBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so it always holds the id most recently looked up. When a
        // check fails, it is the id of the first missing view.
        int id;
        // The labeled block is never broken out of explicitly. Any failed null check simply falls
        // out through the nested ifs to the throw after the block.
        missingId: {
            id = R.id.book_store_back;
            // The cast is unchecked at this point. If a view with this id exists but has a
            // different type, a ClassCastException is thrown instead of the missing-view error
            // below.
            ImageView bookStoreBack = (ImageView) rootView.findViewById(id);
            if (bookStoreBack != null) {
                id = R.id.book_store_floating_close;
                YYImageView bookStoreFloatingClose = (YYImageView) rootView.findViewById(id);
                if (bookStoreFloatingClose != null) {
                    id = R.id.book_store_floating_icon;
                    YYImageView bookStoreFloatingIcon = (YYImageView) rootView.findViewById(id);
                    if (bookStoreFloatingIcon != null) {
                        id = R.id.book_store_floating_icon_group;
                        FrameLayout bookStoreFloatingIconGroup = (FrameLayout) rootView.findViewById(id);
                        if (bookStoreFloatingIconGroup != null) {
                            id = R.id.book_store_history_read;
                            RelativeLayout bookStoreHistoryRead = (RelativeLayout) rootView.findViewById(id);
                            if (bookStoreHistoryRead != null) {
                                id = R.id.book_store_history_read_close;
                                ImageView bookStoreHistoryReadClose = (ImageView) rootView.findViewById(id);
                                if (bookStoreHistoryReadClose != null) {
                                    id = R.id.book_store_history_read_icon;
                                    ImageView bookStoreHistoryReadIcon = (ImageView) rootView.findViewById(id);
                                    if (bookStoreHistoryReadIcon != null) {
                                        id = R.id.book_store_history_read_progress;
                                        AppCompatTextView bookStoreHistoryReadProgress = (AppCompatTextView) rootView.findViewById(id);
                                        if (bookStoreHistoryReadProgress != null) {
                                            id = R.id.book_store_history_read_title;
                                            AppCompatTextView bookStoreHistoryReadTitle = (AppCompatTextView) rootView.findViewById(id);
                                            if (bookStoreHistoryReadTitle != null) {
                                                id = R.id.book_store_magic_tab;
                                                ConstraintLayout bookStoreMagicTab = (ConstraintLayout) rootView.findViewById(id);
                                                if (bookStoreMagicTab != null) {
                                                    id = R.id.book_store_top_layout;
                                                    LinearLayout bookStoreTopLayout = (LinearLayout) rootView.findViewById(id);
                                                    if (bookStoreTopLayout != null) {
                                                        id = R.id.book_store_view_pager;
                                                        AutoViewPager bookStoreViewPager = (AutoViewPager) rootView.findViewById(id);
                                                        if (bookStoreViewPager != null) {
                                                            id = R.id.ll_search_container;
                                                            LinearLayout searchContainer = (LinearLayout) rootView.findViewById(id);
                                                            if (searchContainer != null) {
                                                                id = R.id.loading_img;
                                                                ImageView loadingImg = (ImageView) rootView.findViewById(id);
                                                                if (loadingImg != null) {
                                                                    id = R.id.magic_indicator;
                                                                    MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
                                                                    if (magicIndicator != null) {
                                                                        // Reached only when all fifteen lookups succeeded.
                                                                        // The root is cast to ConstraintLayout here, so
                                                                        // binding a tree whose root is some other type fails
                                                                        // with ClassCastException.
                                                                        return new BookStoreFragmentBinding((ConstraintLayout) rootView, bookStoreBack, bookStoreFloatingClose, bookStoreFloatingIcon, bookStoreFloatingIconGroup, bookStoreHistoryRead, bookStoreHistoryReadClose, bookStoreHistoryReadIcon, bookStoreHistoryReadProgress, bookStoreHistoryReadTitle, bookStoreMagicTab, bookStoreTopLayout, bookStoreViewPager, searchContainer, loadingImg, magicIndicator);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if book_store_history_read is absent, the first four lookups succeed, and
        // id still holds R.id.book_store_history_read. The message then ends with the resource
        // name in the form package:id/book_store_history_read.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
