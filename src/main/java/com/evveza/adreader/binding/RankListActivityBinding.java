/*
 * Binds the rank list activity layout to typed fields. inflate and inflateWithParent build the
 * tree from the layout resource and pass its root to bind. bind finds ten views by id in a fixed
 * order, stops at the first one missing, and otherwise passes them all to the private constructor.
 * The resulting object exposes each view as a final field, with the root available through
 * getRoot.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class RankListActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivNotNet;

    @NonNull
    public final ImageView ivSlideToTop;

    /**
     * Typed as a plain View, so bind does no cast for it, and a view of any class carrying the
     * list_mask id satisfies the check. The same holds for viewTemp.
     */
    @NonNull
    public final View listMask;

    @NonNull
    public final ListView lvRankList;

    @NonNull
    public final SmartRefreshLayout rankListRefreshLayout;

    @NonNull
    public final RelativeLayout rlNoNet;

    @NonNull
    public final AppCompatTextView tvNoNet;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewTemp;

    /**
     * Private, so only bind creates instances. Every argument has passed a null check there,
     * including the plain View fields.
     */
    private RankListActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivNotNet, @NonNull ImageView ivSlideToTop, @NonNull View listMask,
            @NonNull ListView lvRankList, @NonNull SmartRefreshLayout rankListRefreshLayout,
            @NonNull RelativeLayout rlNoNet, @NonNull AppCompatTextView tvNoNet,
            @NonNull AppCompatTextView tvTitle, @NonNull View viewTemp) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivNotNet = ivNotNet;
        this.ivSlideToTop = ivSlideToTop;
        this.listMask = listMask;
        this.lvRankList = lvRankList;
        this.rankListRefreshLayout = rankListRefreshLayout;
        this.rlNoNet = rlNoNet;
        this.tvNoNet = tvNoNet;
        this.tvTitle = tvTitle;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The root is therefore created without layout params, and a
        // caller that attaches it later supplies them.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static RankListActivityBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to create matching layout params. attachToRoot
        // stays false, and the explicit addView below does the attaching when attachToParent is
        // true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_rank_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankListActivityBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the throw after the block always names the first id that
        // returned null, not any later one.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack != null) {
                id = R.id.iv_not_net;
                ImageView ivNotNet = (ImageView) rootView.findViewById(id);
                if (ivNotNet != null) {
                    id = R.id.iv_slide_to_top;
                    ImageView ivSlideToTop = (ImageView) rootView.findViewById(id);
                    if (ivSlideToTop != null) {
                        id = R.id.list_mask;
                        // No cast here, because the field is a plain View. Unlike the typed
                        // lookups around it, this one cannot fail with ClassCastException.
                        View listMask = rootView.findViewById(id);
                        if (listMask != null) {
                            id = R.id.lv_rank_list;
                            ListView lvRankList = (ListView) rootView.findViewById(id);
                            if (lvRankList != null) {
                                id = R.id.rank_list_refreshLayout;
                                // A view found under this id that is not a SmartRefreshLayout
                                // fails at this cast with ClassCastException rather than reaching
                                // the missing-view error.
                                SmartRefreshLayout rankListRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
                                if (rankListRefreshLayout != null) {
                                    id = R.id.rl_no_net;
                                    RelativeLayout rlNoNet = (RelativeLayout) rootView.findViewById(id);
                                    if (rlNoNet != null) {
                                        id = R.id.tv_no_net;
                                        AppCompatTextView tvNoNet = (AppCompatTextView) rootView.findViewById(id);
                                        if (tvNoNet != null) {
                                            id = R.id.tv_title;
                                            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
                                            if (tvTitle != null) {
                                                id = R.id.view_temp;
                                                View viewTemp = rootView.findViewById(id);
                                                if (viewTemp != null) {
                                                    // Reached only when all ten lookups succeeded. The
                                                    // root is cast to RelativeLayout here, so a tree
                                                    // with a different root type fails with
                                                    // ClassCastException.
                                                    return new RankListActivityBinding((RelativeLayout) rootView, ivBack, ivNotNet, ivSlideToTop, listMask, lvRankList, rankListRefreshLayout, rlNoNet, tvNoNet, tvTitle, viewTemp);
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
        // For example, if only view_temp is absent, the nine earlier lookups succeed and id holds
        // R.id.view_temp. The message then ends with the resource name in the form
        // package:id/view_temp.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
