/*
 * Gives typed, final references to the nineteen named views of the activity_book_detail layout and
 * to its root, so callers look each view up once instead of calling findViewById themselves.
 * Either inflate method builds the view tree and passes it to bind, or a caller that already has
 * the tree calls bind directly. bind looks up every id in a fixed order and casts each result to
 * its declared type. Only when all of them are present does it call the private constructor. An
 * instance keeps no other state, and getRoot returns the RelativeLayout that callers place in a
 * window or parent.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.evveza.adreader.R;

public final class BookDetailBinding2 implements ViewBinding {
    /**
     * Holds the top of the tree. bind casts the view it receives to RelativeLayout, so a layout
     * whose root is another type fails with a ClassCastException instead of a missing-view error.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout bookDetailHeader;
    @NonNull
    public final FrameLayout colorLayout;
    @NonNull
    public final CoordinatorLayout detailAppBarRoot;
    @NonNull
    public final AppCompatImageView detailBack;
    @NonNull
    public final RelativeLayout detailErrorRoot;
    @NonNull
    public final AppCompatTextView detailTitle;
    @NonNull
    public final RelativeLayout detailTitleRoot;
    @NonNull
    public final RelativeLayout fragmentBookDetailBottomLayout;
    @NonNull
    public final RelativeLayout fragmentBookDetailChaptersBgRoot;
    @NonNull
    public final RelativeLayout fragmentBookDetailChaptersRoot;
    @NonNull
    public final FrameLayout fragmentBookDetailContentRoot;
    @NonNull
    public final ImageView loadingImg;
    @NonNull
    public final FrameLayout loadingRoot;
    /**
     * Bound as a plain View with no cast, so any widget type under night_mask is accepted;
     * viewTemp is handled the same way.
     */
    @NonNull
    public final View nightMask;
    /**
     * This is the AppCompat Toolbar, so a platform android.widget.Toolbar under the same id would
     * make the cast in bind throw ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView tvShare;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final View viewTemp;

    /**
     * Private, so an instance can only come from bind, which passes only views it has already
     * checked to be non-null.
     */
    private BookDetailBinding2(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull FrameLayout bookDetailHeader, @NonNull FrameLayout colorLayout,
            @NonNull CoordinatorLayout detailAppBarRoot, @NonNull AppCompatImageView detailBack,
            @NonNull RelativeLayout detailErrorRoot, @NonNull AppCompatTextView detailTitle,
            @NonNull RelativeLayout detailTitleRoot, @NonNull RelativeLayout fragmentBookDetailBottomLayout,
            @NonNull RelativeLayout fragmentBookDetailChaptersBgRoot,
            @NonNull RelativeLayout fragmentBookDetailChaptersRoot, @NonNull FrameLayout fragmentBookDetailContentRoot,
            @NonNull ImageView loadingImg, @NonNull FrameLayout loadingRoot, @NonNull View nightMask,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvTitle,
            @NonNull View viewTemp) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bookDetailHeader = bookDetailHeader;
        this.colorLayout = colorLayout;
        this.detailAppBarRoot = detailAppBarRoot;
        this.detailBack = detailBack;
        this.detailErrorRoot = detailErrorRoot;
        this.detailTitle = detailTitle;
        this.detailTitleRoot = detailTitleRoot;
        this.fragmentBookDetailBottomLayout = fragmentBookDetailBottomLayout;
        this.fragmentBookDetailChaptersBgRoot = fragmentBookDetailChaptersBgRoot;
        this.fragmentBookDetailChaptersRoot = fragmentBookDetailChaptersRoot;
        this.fragmentBookDetailContentRoot = fragmentBookDetailContentRoot;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.nightMask = nightMask;
        this.toolbar = toolbar;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
        this.viewTemp = viewTemp;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build LayoutParams from, so the root
     * comes back detached and without them.
     */
    @NonNull
    public static BookDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, because attaching here would make
        // inflate return the parent. The parent only supplies LayoutParams, and bind needs the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout with a missing view has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the listed ids. findViewById checks the root itself
     * and its descendants, and if an id occurs more than once, the first view found is the one
     * bound.
     */
    @NonNull
    public static BookDetailBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step stores the id before its lookup, so after a break, id names exactly the lookup
        // that returned null. For example, if detail_back and toolbar are both absent, the break
        // happens at detail_back and the message names it.
        missingId: {
            id = R.id.app_bar;
            // A view with id app_bar that is not an AppBarLayout throws ClassCastException here
            // rather than the missing-view NullPointerException.
            AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.book_detail_header;
            FrameLayout bookDetailHeader = (FrameLayout) rootView.findViewById(id);
            if (bookDetailHeader == null) {
                break missingId;
            }

            id = R.id.color_layout;
            FrameLayout colorLayout = (FrameLayout) rootView.findViewById(id);
            if (colorLayout == null) {
                break missingId;
            }

            id = R.id.detail_appBar_root;
            CoordinatorLayout detailAppBarRoot = (CoordinatorLayout) rootView.findViewById(id);
            if (detailAppBarRoot == null) {
                break missingId;
            }

            id = R.id.detail_back;
            AppCompatImageView detailBack = (AppCompatImageView) rootView.findViewById(id);
            if (detailBack == null) {
                break missingId;
            }

            id = R.id.detail_error_root;
            RelativeLayout detailErrorRoot = (RelativeLayout) rootView.findViewById(id);
            if (detailErrorRoot == null) {
                break missingId;
            }

            id = R.id.detail_title;
            AppCompatTextView detailTitle = (AppCompatTextView) rootView.findViewById(id);
            if (detailTitle == null) {
                break missingId;
            }

            id = R.id.detail_title_root;
            RelativeLayout detailTitleRoot = (RelativeLayout) rootView.findViewById(id);
            if (detailTitleRoot == null) {
                break missingId;
            }

            id = R.id.fragment_book_detail_bottom_layout;
            RelativeLayout fragmentBookDetailBottomLayout = (RelativeLayout) rootView.findViewById(id);
            if (fragmentBookDetailBottomLayout == null) {
                break missingId;
            }

            id = R.id.fragment_book_detail_chapters_bg_root;
            RelativeLayout fragmentBookDetailChaptersBgRoot = (RelativeLayout) rootView.findViewById(id);
            if (fragmentBookDetailChaptersBgRoot == null) {
                break missingId;
            }

            id = R.id.fragment_book_detail_chapters_root;
            RelativeLayout fragmentBookDetailChaptersRoot = (RelativeLayout) rootView.findViewById(id);
            if (fragmentBookDetailChaptersRoot == null) {
                break missingId;
            }

            id = R.id.fragment_book_detail_content_root;
            FrameLayout fragmentBookDetailContentRoot = (FrameLayout) rootView.findViewById(id);
            if (fragmentBookDetailContentRoot == null) {
                break missingId;
            }

            id = R.id.loading_img;
            ImageView loadingImg = (ImageView) rootView.findViewById(id);
            if (loadingImg == null) {
                break missingId;
            }

            id = R.id.loading_root;
            FrameLayout loadingRoot = (FrameLayout) rootView.findViewById(id);
            if (loadingRoot == null) {
                break missingId;
            }

            id = R.id.night_mask;
            View nightMask = rootView.findViewById(id);
            if (nightMask == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_share;
            AppCompatTextView tvShare = (AppCompatTextView) rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_temp;
            View viewTemp = rootView.findViewById(id);
            if (viewTemp == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed, and the root is cast last, after the
            // child checks.
            return new BookDetailBinding2((RelativeLayout) rootView, appBar, bookDetailHeader,
                    colorLayout, detailAppBarRoot, detailBack, detailErrorRoot, detailTitle,
                    detailTitleRoot, fragmentBookDetailBottomLayout, fragmentBookDetailChaptersBgRoot,
                    fragmentBookDetailChaptersRoot, fragmentBookDetailContentRoot, loadingImg,
                    loadingRoot, nightMask, toolbar, tvShare, tvTitle, viewTemp);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing at bind time means no caller ever receives an instance with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
