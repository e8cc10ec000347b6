/*
 * Binds the views of the fragment_book_rank_item layout to typed fields, so callers reach its two
 * RecyclerViews, the SmartRefreshLayout, the TabControlView, the text views, the image and the
 * frame and plain views without repeated lookups. Both inflate overloads end in bind. bind
 * resolves every id under the given root and builds an instance only when all of them resolve;
 * otherwise it throws. The fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.rankList.newversion.redio.TabControlView;

public final class BookRankItemBinding implements ViewBinding {
    /**
     * This is the exact view passed to bind, cast to ConstraintLayout. It is exposed only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView bookRankListItemRecyc;

    @NonNull
    public final SmartRefreshLayout bookRankListRefreshLayout;

    @NonNull
    public final AppCompatTextView itemRankCancel;

    @NonNull
    public final TabControlView itemRankClassifySelect;

    @NonNull
    public final AppCompatTextView itemRankClassifySelectTv;

    @NonNull
    public final AppCompatTextView itemRankConfirm;

    @NonNull
    public final RecyclerView itemRankLabelRecyc;

    @NonNull
    public final ConstraintLayout itemRankScreening;

    @NonNull
    public final ImageView itemRankScreeningImg;

    @NonNull
    public final ConstraintLayout itemRankScreeningRightRootPop;

    @NonNull
    public final FrameLayout itemRankScreeningTop;

    /**
     * line1 and line2 are typed as plain View, so callers get only base View methods unless they
     * cast.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final FrameLayout mask;

    /**
     * The constructor is private, so bind is the only way to create a binding. bind calls it only
     * after every lookup has returned a non-null view.
     */
    private BookRankItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView bookRankListItemRecyc,
            @NonNull SmartRefreshLayout bookRankListRefreshLayout,
            @NonNull AppCompatTextView itemRankCancel,
            @NonNull TabControlView itemRankClassifySelect,
            @NonNull AppCompatTextView itemRankClassifySelectTv,
            @NonNull AppCompatTextView itemRankConfirm, @NonNull RecyclerView itemRankLabelRecyc,
            @NonNull ConstraintLayout itemRankScreening, @NonNull ImageView itemRankScreeningImg,
            @NonNull ConstraintLayout itemRankScreeningRightRootPop,
            @NonNull FrameLayout itemRankScreeningTop, @NonNull View line1, @NonNull View line2,
            @NonNull FrameLayout mask) {
        this.rootView = rootView;
        this.bookRankListItemRecyc = bookRankListItemRecyc;
        this.bookRankListRefreshLayout = bookRankListRefreshLayout;
        this.itemRankCancel = itemRankCancel;
        this.itemRankClassifySelect = itemRankClassifySelect;
        this.itemRankClassifySelectTv = itemRankClassifySelectTv;
        this.itemRankConfirm = itemRankConfirm;
        this.itemRankLabelRecyc = itemRankLabelRecyc;
        this.itemRankScreening = itemRankScreening;
        this.itemRankScreeningImg = itemRankScreeningImg;
        this.itemRankScreeningRightRootPop = itemRankScreeningRightRootPop;
        this.itemRankScreeningTop = itemRankScreeningTop;
        this.line1 = line1;
        this.line2 = line2;
        this.mask = mask;
    }

    /**
     * The return type narrows the ViewBinding result to ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent and false means the root gets no layout params from any parent. The
     * caller must size it when adding it to a container.
     */
    @NonNull
    public static BookRankItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToRoot false. That way it returns the layout's own
     * root instead of the parent, while a non-null parent still supplies the matching layout
     * params. When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static BookRankItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_rank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a required view is missing, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static BookRankItemBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first one missing is reported by its id.
        int id;
        // A break leaves the labeled block and falls through to the throw below, with id still
        // holding the id that just failed. For example, if item_rank_confirm is absent, the first
        // five lookups succeed and the message names that resource. The return inside the block is
        // reached only when all fifteen lookups succeed.
        missingId: {
            id = R.id.book_rank_list_item_recyc;
            // findViewById searches rootView and its descendants. If a view with this id has
            // another class, the assignment throws ClassCastException rather than yielding null.
            RecyclerView bookRankListItemRecyc = rootView.findViewById(id);
            if (bookRankListItemRecyc == null) {
                break missingId;
            }

            id = R.id.book_rank_list_refreshLayout;
            SmartRefreshLayout bookRankListRefreshLayout = rootView.findViewById(id);
            if (bookRankListRefreshLayout == null) {
                break missingId;
            }

            id = R.id.item_rank_cancel;
            AppCompatTextView itemRankCancel = rootView.findViewById(id);
            if (itemRankCancel == null) {
                break missingId;
            }

            id = R.id.item_rank_classify_select;
            TabControlView itemRankClassifySelect = rootView.findViewById(id);
            if (itemRankClassifySelect == null) {
                break missingId;
            }

            id = R.id.item_rank_classify_select_tv;
            AppCompatTextView itemRankClassifySelectTv = rootView.findViewById(id);
            if (itemRankClassifySelectTv == null) {
                break missingId;
            }

            id = R.id.item_rank_confirm;
            AppCompatTextView itemRankConfirm = rootView.findViewById(id);
            if (itemRankConfirm == null) {
                break missingId;
            }

            id = R.id.item_rank_label_recyc;
            RecyclerView itemRankLabelRecyc = rootView.findViewById(id);
            if (itemRankLabelRecyc == null) {
                break missingId;
            }

            id = R.id.item_rank_screening;
            ConstraintLayout itemRankScreening = rootView.findViewById(id);
            if (itemRankScreening == null) {
                break missingId;
            }

            id = R.id.item_rank_screening_img;
            ImageView itemRankScreeningImg = rootView.findViewById(id);
            if (itemRankScreeningImg == null) {
                break missingId;
            }

            id = R.id.item_rank_screening_right_root_pop;
            ConstraintLayout itemRankScreeningRightRootPop = rootView.findViewById(id);
            if (itemRankScreeningRightRootPop == null) {
                break missingId;
            }

            id = R.id.item_rank_screening_top;
            FrameLayout itemRankScreeningTop = rootView.findViewById(id);
            if (itemRankScreeningTop == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.mask;
            FrameLayout mask = rootView.findViewById(id);
            if (mask == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            // The cast happens only after every child lookup has passed.
            return new BookRankItemBinding((ConstraintLayout) rootView, bookRankListItemRecyc,
                    bookRankListRefreshLayout, itemRankCancel, itemRankClassifySelect, itemRankClassifySelectTv, itemRankConfirm, itemRankLabelRecyc,
                    itemRankScreening, itemRankScreeningImg, itemRankScreeningRightRootPop, itemRankScreeningTop, line1, line2, mask);
        }
        // getResourceName returns the full package:type/entry form of the id, so the message
        // identifies the layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
