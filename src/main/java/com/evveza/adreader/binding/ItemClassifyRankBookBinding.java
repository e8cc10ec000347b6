/*
 * Binds the item_classify_rank_book layout, a ConstraintLayout root with eleven named children.
 * These are a nested rank group, cover and rank-number images, six text views (author,
 * description, end-bottom text, name, rank number and state), and two plain divider views. The
 * rank number is bound twice, once as an image and once as text, and this class sets neither one's
 * content nor visibility. bind resolves all eleven by id in a fixed order and returns the holder
 * only if none is missing; inflate builds the tree first and then calls it.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ItemClassifyRankBookBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout found by cl_rank_group, distinct from the root.
     */
    @NonNull
    public final ConstraintLayout rankGroup;

    @NonNull
    public final ImageView cover;

    /**
     * rankNumImage and rankNumText come from iv_rank_num and tv_rank_num. bind requires both, so
     * the layout must contain each one.
     */
    @NonNull
    public final ImageView rankNumImage;

    @NonNull
    public final AppCompatTextView author;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView endBottomText;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView rankNumText;

    @NonNull
    public final AppCompatTextView state;

    /**
     * Bound from v_dis and v_dis2 as plain View; nothing here depends on their concrete type.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final View dividerTwoView;

    /**
     * Called only from bind. Six parameters share the AppCompatTextView type, so the argument
     * order in bind's return must match this list exactly, or fields would silently hold the wrong
     * views.
     */
    private ItemClassifyRankBookBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout clRankGroup,
                                        @NonNull ImageView ivCover,
                                        @NonNull ImageView ivRankNum,
                                        @NonNull AppCompatTextView tvAuthor,
                                        @NonNull AppCompatTextView tvDes,
                                        @NonNull AppCompatTextView tvEndBottom,
                                        @NonNull AppCompatTextView tvName,
                                        @NonNull AppCompatTextView tvRankNum,
                                        @NonNull AppCompatTextView tvState,
                                        @NonNull View vDis,
                                        @NonNull View vDis2) {
        this.rootView = rootView;
        this.rankGroup = clRankGroup;
        this.cover = ivCover;
        this.rankNumImage = ivRankNum;
        this.author = tvAuthor;
        this.description = tvDes;
        this.endBottomText = tvEndBottom;
        this.name = tvName;
        this.rankNumText = tvRankNum;
        this.state = tvState;
        this.dividerView = vDis;
        this.dividerTwoView = vDis2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClassifyRankBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false and a non-null parent, the root receives layout params from parent
     * without being added to it. With attachToParent true, parent must be non-null.
     */
    @NonNull
    public static ItemClassifyRankBookBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_classify_rank_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each call repeats eleven subtree searches; keeping the returned holder gives the same views
     * without doing them again.
     */
    @NonNull
    public static ItemClassifyRankBookBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cl_rank_group;
            ConstraintLayout clRankGroup = rootView.findViewById(id);
            if (clRankGroup == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_rank_num;
            ImageView ivRankNum = rootView.findViewById(id);
            if (ivRankNum == null) {
                break missingId;
            }

            id = R.id.tv_author;
            AppCompatTextView tvAuthor = rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_des;
            AppCompatTextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_end_bottom;
            AppCompatTextView tvEndBottom = rootView.findViewById(id);
            if (tvEndBottom == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_rank_num;
            AppCompatTextView tvRankNum = rootView.findViewById(id);
            if (tvRankNum == null) {
                break missingId;
            }

            id = R.id.tv_state;
            AppCompatTextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.v_dis;
            View vDis = rootView.findViewById(id);
            if (vDis == null) {
                break missingId;
            }

            id = R.id.v_dis2;
            View vDis2 = rootView.findViewById(id);
            if (vDis2 == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemClassifyRankBookBinding((ConstraintLayout) rootView, clRankGroup,
                    ivCover, ivRankNum, tvAuthor, tvDes, tvEndBottom, tvName, tvRankNum,
                    tvState, vDis, vDis2);
        }
        // id holds the last id tried. For example, if the first nine lookups succeed and the tenth
        // returns null, id is v_dis.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
