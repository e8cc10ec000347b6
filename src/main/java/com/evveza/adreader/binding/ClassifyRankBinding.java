/*
 * Holds typed references to the rank list screen's views. The inflate overloads build the layout
 * and pass its root to bind. bind finds seven child views by id in a fixed order and packs them,
 * with the root, into one immutable object. A missing child aborts binding with a
 * NullPointerException naming that id, so a caller either gets every field set or gets no object
 * at all.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class ClassifyRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clFloat;

    @NonNull
    public final ConstraintLayout clTagSingle;

    @NonNull
    public final AppCompatImageView ivMark;

    @NonNull
    public final ImageView ivUp;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rlBookList;

    @NonNull
    public final AppCompatTextView tvSingleTag;

    private ClassifyRankBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFloat, @NonNull ConstraintLayout clTagSingle,
            @NonNull AppCompatImageView ivMark, @NonNull ImageView ivUp,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlBookList,
            @NonNull AppCompatTextView tvSingleTag) {
        this.root = rootView;
        this.clFloat = clFloat;
        this.clTagSingle = clTagSingle;
        this.ivMark = ivMark;
        this.ivUp = ivUp;
        this.refreshLayout = refreshLayout;
        this.rlBookList = rlBookList;
        this.tvSingleTag = tvSingleTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
     * a container.
     */
    @NonNull
    public static ClassifyRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassifyRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used here only to build the root's layout params. Attaching
        // happens below, so that bind always receives this layout's root rather than the parent
        // that an attaching inflate would return.
        View root = inflater.inflate(R.layout.fragment_classify_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassifyRankBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Example: if iv_mark and rl_book_list are both absent, the block exits at iv_mark and the
        // message names only that id, because the later checks are skipped.
        missingId: {
            id = R.id.cl_float;
            ConstraintLayout clFloat = rootView.findViewById(id);
            if (clFloat == null) {
                break missingId;
            }

            id = R.id.cl_tag_single;
            ConstraintLayout clTagSingle = rootView.findViewById(id);
            if (clTagSingle == null) {
                break missingId;
            }

            id = R.id.iv_mark;
            AppCompatImageView ivMark = rootView.findViewById(id);
            if (ivMark == null) {
                break missingId;
            }

            id = R.id.iv_up;
            ImageView ivUp = rootView.findViewById(id);
            if (ivUp == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_book_list;
            RecyclerView rlBookList = rootView.findViewById(id);
            if (rlBookList == null) {
                break missingId;
            }

            id = R.id.tv_single_tag;
            AppCompatTextView tvSingleTag = rootView.findViewById(id);
            if (tvSingleTag == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after every child is found, so a root of the
            // wrong type shows up as ClassCastException only when no child is missing.
            return new ClassifyRankBinding((ConstraintLayout) rootView, clFloat, clTagSingle,
                    ivMark, ivUp, refreshLayout, rlBookList, tvSingleTag);
        }
        // getResourceName gives the full package:type/entry name, so the message points at the
        // exact id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
