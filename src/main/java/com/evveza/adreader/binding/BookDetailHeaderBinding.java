/*
 * Binds the views of the book detail header layout to typed final fields, so callers reach each
 * widget without repeated lookups. Either inflate overload creates the layout and passes its root
 * to bind, and bind can also wrap a tree inflated elsewhere. bind looks up fifteen child ids in a
 * fixed order and builds the instance only when all of them are found. The first id that resolves
 * to null ends the call with a NullPointerException naming that id. The instance holds no other
 * state, and getRoot returns the ConstraintLayout the lookups ran under.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookDetailHeaderBinding implements ViewBinding {
    /**
     * Root of the tree the lookups ran under. It is private and reached only through getRoot, so
     * callers attach or remove the whole header through that one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRankGroup;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ConstraintLayout clVipGroup;

    @NonNull
    public final ImageView ivBookPic;

    @NonNull
    public final AppCompatImageView ivMark;

    @NonNull
    public final View line;

    @NonNull
    public final AppCompatTextView tvBookAuthor;

    @NonNull
    public final AppCompatTextView tvBookClassify;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvBookState;

    @NonNull
    public final AppCompatTextView tvRankInfo;

    @NonNull
    public final AppCompatTextView tvRankNum;

    @NonNull
    public final AppCompatTextView tvVipTips;

    @NonNull
    public final View viewHolder;

    @NonNull
    public final View vipEndMark;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private BookDetailHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRankGroup, @NonNull ConstraintLayout clTop,
            @NonNull ConstraintLayout clVipGroup, @NonNull ImageView ivBookPic,
            @NonNull AppCompatImageView ivMark, @NonNull View line,
            @NonNull AppCompatTextView tvBookAuthor, @NonNull AppCompatTextView tvBookClassify,
            @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvBookState,
            @NonNull AppCompatTextView tvRankInfo, @NonNull AppCompatTextView tvRankNum,
            @NonNull AppCompatTextView tvVipTips, @NonNull View viewHolder,
            @NonNull View vipEndMark) {
        this.rootView = rootView;
        this.clRankGroup = clRankGroup;
        this.clTop = clTop;
        this.clVipGroup = clVipGroup;
        this.ivBookPic = ivBookPic;
        this.ivMark = ivMark;
        this.line = line;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookClassify = tvBookClassify;
        this.tvBookName = tvBookName;
        this.tvBookState = tvBookState;
        this.tvRankInfo = tvRankInfo;
        this.tvRankNum = tvRankNum;
        this.tvVipTips = tvVipTips;
        this.viewHolder = viewHolder;
        this.vipEndMark = vipEndMark;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned root is detached and gets no layout params
     * from a parent. The caller must add getRoot to a container itself.
     */
    @NonNull
    public static BookDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater still reads layout params
        // against parent but returns the root rather than the parent. That lets bind run on the
        // root, and the view is then added by hand.
        View root = inflater.inflate(R.layout.fragment_book_detail_header, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the error.
        int id;
        // A break from this labeled block skips the return and falls through to the error path
        // with id still holding the failed lookup. Ids are checked in this order, so if both
        // cl_rank_group and tv_book_name are absent, the error names cl_rank_group.
        missingId: {
            id = R.id.cl_rank_group;
            // findViewById searches the root and all its descendants, so each view found here may
            // sit at any depth of the header.
            ConstraintLayout clRankGroup = rootView.findViewById(id);
            if (clRankGroup == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = rootView.findViewById(id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.cl_vip_group;
            ConstraintLayout clVipGroup = rootView.findViewById(id);
            if (clVipGroup == null) {
                break missingId;
            }

            id = R.id.iv_book_pic;
            ImageView ivBookPic = rootView.findViewById(id);
            if (ivBookPic == null) {
                break missingId;
            }

            id = R.id.iv_mark;
            AppCompatImageView ivMark = rootView.findViewById(id);
            if (ivMark == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_book_author;
            AppCompatTextView tvBookAuthor = rootView.findViewById(id);
            if (tvBookAuthor == null) {
                break missingId;
            }

            id = R.id.tv_book_classify;
            AppCompatTextView tvBookClassify = rootView.findViewById(id);
            if (tvBookClassify == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_book_state;
            AppCompatTextView tvBookState = rootView.findViewById(id);
            if (tvBookState == null) {
                break missingId;
            }

            id = R.id.tv_rank_info;
            AppCompatTextView tvRankInfo = rootView.findViewById(id);
            if (tvRankInfo == null) {
                break missingId;
            }

            id = R.id.tv_rank_num;
            AppCompatTextView tvRankNum = rootView.findViewById(id);
            if (tvRankNum == null) {
                break missingId;
            }

            id = R.id.tv_vip_tips;
            AppCompatTextView tvVipTips = rootView.findViewById(id);
            if (tvVipTips == null) {
                break missingId;
            }

            id = R.id.view_holder;
            View viewHolder = rootView.findViewById(id);
            if (viewHolder == null) {
                break missingId;
            }

            id = R.id.vip_end_mark;
            View vipEndMark = rootView.findViewById(id);
            if (vipEndMark == null) {
                break missingId;
            }

            // The layout's top element must be a ConstraintLayout. Any other root type throws a
            // ClassCastException here, after all fifteen lookups have succeeded.
            return new BookDetailHeaderBinding((ConstraintLayout) rootView, clRankGroup, clTop,
                    clVipGroup, ivBookPic, ivMark, line, tvBookAuthor, tvBookClassify, tvBookName,
                    tvBookState, tvRankInfo, tvRankNum, tvVipTips, viewHolder, vipEndMark);
        }
        // Reached only through a break. getResourceName turns the int id into its full
        // package:type/entry name, so the message shows a readable name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
