/*
 * Binds the views of the R.layout.module_dialog_reward_download_book layout, which are two image
 * views, two plain views and four text views, to typed final fields. inflate and inflateInto
 * inflate the layout and pass the root to bind. bind looks up the eight children by id in a fixed
 * order and throws on the first absent one, so an instance only exists when all eight are present.
 * getRoot returns the ConstraintLayout root.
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

public final class RewardDownloadBookDialogBinding implements ViewBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImage;

    /**
     * mainMask and openVipBg are typed as plain View, so bind accepts any view class under their
     * ids.
     */
    @NonNull
    public final View mainMask;

    @NonNull
    public final View openVipBg;

    @NonNull
    public final AppCompatTextView openVipTv;

    @NonNull
    public final AppCompatTextView tvCoinExc;

    @NonNull
    public final AppCompatTextView tvRewardTip;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Root received by bind, exposed by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private RewardDownloadBookDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull View mainMask, @NonNull View openVipBg, @NonNull AppCompatTextView openVipTv, @NonNull AppCompatTextView tvCoinExc, @NonNull AppCompatTextView tvRewardTip, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivImage = ivImage;
        this.mainMask = mainMask;
        this.openVipBg = openVipBg;
        this.openVipTv = openVipTv;
        this.tvCoinExc = tvCoinExc;
        this.tvRewardTip = tvRewardTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static RewardDownloadBookDialogBinding bind(@NonNull View view) {
        // id follows the lookup in progress. If open_vip_tv is missing, the four earlier lookups
        // succeed and the exception names R.id.open_vip_tv.
        int id = R.id.iv_close;
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        if (ivClose != null) {
            id = R.id.iv_image;
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
            if (ivImage != null) {
                id = R.id.main_mask;
                // No cast here, so this lookup can fail only by returning null.
                View mainMask = view.findViewById(R.id.main_mask);
                if (mainMask != null) {
                    id = R.id.open_vip_bg;
                    View openVipBg = view.findViewById(R.id.open_vip_bg);
                    if (openVipBg != null) {
                        id = R.id.open_vip_tv;
                        AppCompatTextView openVipTv = (AppCompatTextView) view.findViewById(R.id.open_vip_tv);
                        if (openVipTv != null) {
                            id = R.id.tv_coin_exc;
                            AppCompatTextView tvCoinExc = (AppCompatTextView) view.findViewById(R.id.tv_coin_exc);
                            if (tvCoinExc != null) {
                                id = R.id.tv_reward_tip;
                                AppCompatTextView tvRewardTip = (AppCompatTextView) view.findViewById(R.id.tv_reward_tip);
                                if (tvRewardTip != null) {
                                    id = R.id.tv_title;
                                    AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
                                    if (tvTitle != null) {
                                        // The cast requires the layout's root to be a
                                        // ConstraintLayout.
                                        return new RewardDownloadBookDialogBinding((ConstraintLayout) view, ivClose, ivImage, mainMask, openVipBg, openVipTv, tvCoinExc, tvRewardTip, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RewardDownloadBookDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root stays detached and gets no parent-derived layout params.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static RewardDownloadBookDialogBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is used only for layout params; adding the root to it is done below.
        View root = layoutInflater.inflate(R.layout.module_dialog_reward_download_book, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while viewGroup is null.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received.
        return this.rootView;
    }
}
