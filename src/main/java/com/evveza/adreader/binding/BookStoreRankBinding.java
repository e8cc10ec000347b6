/*
 * Binds the module_activity_book_store_rank layout, whose root is a RelativeLayout, to ten typed
 * fields: a list inside a SmartRefreshLayout, toolbar image and text views, a loading area and
 * several plain views. Callers either use inflate, which passes the new tree to bind, or call bind
 * on an existing tree. bind checks each id in turn and constructs the binding only if all ten are
 * present. The first absent id is reported by name in a NullPointerException.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class BookStoreRankBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RecyclerView itemRecyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final AppCompatImageView topToolBarBack;

    @NonNull
    public final AppCompatTextView topToolBarText;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final FrameLayout loadingRoot;

    /**
     * mainMask, vHeadLine and viewTemp are typed as plain View, so any view class at those ids
     * satisfies bind, and callers get only View methods unless they cast.
     */
    @NonNull
    public final View mainMask;

    @NonNull
    public final LinearLayout topToolBar;

    @NonNull
    public final View vHeadLine;

    @NonNull
    public final View viewTemp;

    private BookStoreRankBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView itemRecyclerView,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppCompatImageView topToolBarBack,
            @NonNull AppCompatTextView topToolBarText, @NonNull ImageView loadingImg,
            @NonNull FrameLayout loadingRoot, @NonNull View mainMask, @NonNull LinearLayout topToolBar,
            @NonNull View vHeadLine, @NonNull View viewTemp) {
        this.root = rootView;
        this.itemRecyclerView = itemRecyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.topToolBarBack = topToolBarBack;
        this.topToolBarText = topToolBarText;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.mainMask = mainMask;
        this.topToolBar = topToolBar;
        this.vHeadLine = vHeadLine;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root rather than parent. Attaching
        // happens below only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.module_activity_book_store_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreRankBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // Several fields drop the bsr_ prefix of their ids, so match a field to its id here
            // and not by name; for example, itemRecyclerView comes from
            // R.id.bsr_item_recyclerview.
            id = R.id.bsr_item_recyclerview;
            RecyclerView itemRecyclerView = rootView.findViewById(id);
            if (itemRecyclerView == null) {
                break missingId;
            }

            id = R.id.bsr_smart_refreshLayout;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.bsr_top_tool_bar_back;
            AppCompatImageView topToolBarBack = rootView.findViewById(id);
            if (topToolBarBack == null) {
                break missingId;
            }

            id = R.id.bsr_top_tool_bar_text;
            AppCompatTextView topToolBarText = rootView.findViewById(id);
            if (topToolBarText == null) {
                break missingId;
            }

            // loading_img is resolved under this root only, so the same id in another layout does
            // not interfere.
            id = R.id.loading_img;
            ImageView loadingImg = rootView.findViewById(id);
            if (loadingImg == null) {
                break missingId;
            }

            id = R.id.loading_root;
            FrameLayout loadingRoot = rootView.findViewById(id);
            if (loadingRoot == null) {
                break missingId;
            }

            id = R.id.main_mask;
            View mainMask = rootView.findViewById(id);
            if (mainMask == null) {
                break missingId;
            }

            id = R.id.top_tool_bar;
            LinearLayout topToolBar = rootView.findViewById(id);
            if (topToolBar == null) {
                break missingId;
            }

            id = R.id.v_head_line;
            View vHeadLine = rootView.findViewById(id);
            if (vHeadLine == null) {
                break missingId;
            }

            id = R.id.view_temp;
            View viewTemp = rootView.findViewById(id);
            if (viewTemp == null) {
                break missingId;
            }

            // All ten lookups have succeeded here; the cast throws ClassCastException if rootView
            // is not a RelativeLayout.
            return new BookStoreRankBinding((RelativeLayout) rootView, itemRecyclerView, smartRefreshLayout,
                    topToolBarBack, topToolBarText, loadingImg, loadingRoot, mainMask, topToolBar, vHeadLine,
                    viewTemp);
        }
        // This is reached only through a break, so id is the first id found missing; for example,
        // it is R.id.top_tool_bar if the first seven views exist but that one does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
