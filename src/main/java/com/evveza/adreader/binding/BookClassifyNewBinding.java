/*
 * Binds the views of the module_fragment_book_classify_new layout to typed fields, so callers
 * reach them without their own lookups. The inflate methods build the view tree and pass it to
 * bind, and a tree inflated elsewhere can go to bind directly. bind looks up all eight required
 * ids under the root and builds the object only when every one is found; otherwise it throws,
 * naming the first absent id. The fields are final and set once, so a binding always refers to the
 * single tree it was built from.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.ui.YYImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class BookClassifyNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final YYImageView bookClassifyFloatingClose;

    @NonNull
    public final YYImageView bookClassifyFloatingIcon;

    @NonNull
    public final FrameLayout bookClassifyFloatingIconGroup;

    @NonNull
    public final MagicIndicator bookClassifyMagicIndicator;

    @NonNull
    public final YYImageView bookClassifySearch;

    @NonNull
    public final AutoViewPager bookClassifyViewPager;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final RelativeLayout rlTopContainer;

    private BookClassifyNewBinding(@NonNull RelativeLayout rootView,
            @NonNull YYImageView bookClassifyFloatingClose, @NonNull YYImageView bookClassifyFloatingIcon,
            @NonNull FrameLayout bookClassifyFloatingIconGroup, @NonNull MagicIndicator bookClassifyMagicIndicator,
            @NonNull YYImageView bookClassifySearch, @NonNull AutoViewPager bookClassifyViewPager,
            @NonNull ImageView loadingImg, @NonNull RelativeLayout rlTopContainer) {
        this.root = rootView;
        this.bookClassifyFloatingClose = bookClassifyFloatingClose;
        this.bookClassifyFloatingIcon = bookClassifyFloatingIcon;
        this.bookClassifyFloatingIconGroup = bookClassifyFloatingIconGroup;
        this.bookClassifyMagicIndicator = bookClassifyMagicIndicator;
        this.bookClassifySearch = bookClassifySearch;
        this.bookClassifyViewPager = bookClassifyViewPager;
        this.loadingImg = loadingImg;
        this.rlTopContainer = rlTopContainer;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, the root's layout_* attributes are not turned into layout parameters.
     */
    @NonNull
    public static BookClassifyNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is called without
     * a check.
     */
    @NonNull
    public static BookClassifyNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than parent, which
        // bind needs; parent still shapes the layout parameters, and attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.module_fragment_book_classify_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookClassifyNewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The first null leaves the block early. For example, if the magic indicator is absent,
        // three lookups succeed, the fourth returns null, and id still holds
        // R.id.book_classify_magic_indicator.
        missingId: {
            id = R.id.book_classify_floating_close;
            YYImageView bookClassifyFloatingClose = rootView.findViewById(id);
            if (bookClassifyFloatingClose == null) {
                break missingId;
            }

            id = R.id.book_classify_floating_icon;
            YYImageView bookClassifyFloatingIcon = rootView.findViewById(id);
            if (bookClassifyFloatingIcon == null) {
                break missingId;
            }

            id = R.id.book_classify_floating_icon_group;
            FrameLayout bookClassifyFloatingIconGroup = rootView.findViewById(id);
            if (bookClassifyFloatingIconGroup == null) {
                break missingId;
            }

            id = R.id.book_classify_magic_indicator;
            MagicIndicator bookClassifyMagicIndicator = rootView.findViewById(id);
            if (bookClassifyMagicIndicator == null) {
                break missingId;
            }

            id = R.id.book_classify_search;
            YYImageView bookClassifySearch = rootView.findViewById(id);
            if (bookClassifySearch == null) {
                break missingId;
            }

            id = R.id.book_classify_view_pager;
            AutoViewPager bookClassifyViewPager = rootView.findViewById(id);
            if (bookClassifyViewPager == null) {
                break missingId;
            }

            id = R.id.loading_img;
            ImageView loadingImg = rootView.findViewById(id);
            if (loadingImg == null) {
                break missingId;
            }

            id = R.id.rl_top_container;
            RelativeLayout rlTopContainer = rootView.findViewById(id);
            if (rlTopContainer == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds, and it throws ClassCastException if
            // the root is not a RelativeLayout.
            return new BookClassifyNewBinding((RelativeLayout) rootView, bookClassifyFloatingClose,
                    bookClassifyFloatingIcon, bookClassifyFloatingIconGroup, bookClassifyMagicIndicator,
                    bookClassifySearch, bookClassifyViewPager, loadingImg, rlTopContainer);
        }
        // This is reached only through a break, so id is the first id not found; getResourceName
        // gives its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
