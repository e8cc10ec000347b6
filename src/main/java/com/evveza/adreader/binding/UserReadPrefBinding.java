/*
 * Binds the twelve named views of the activity_user_read_pref layout, under a RelativeLayout root,
 * so callers hold typed references. These include two YYImageView instances, a ProgressBar and
 * several text views. inflate creates the tree and hands it to bind. bind checks each id in a
 * fixed order and reaches the private constructor only when all twelve are found. Nothing besides
 * these references is stored.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class UserReadPrefBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatTextView chooseSexHint;
    /**
     * Cast to YYImageView in bind, so the layout must place that class or a subclass under
     * chose_sex_boy_img; the same applies to choseSexGirlImg.
     */
    @NonNull
    public final YYImageView choseSexBoyImg;
    @NonNull
    public final YYImageView choseSexGirlImg;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSexBoyOn;
    @NonNull
    public final ImageView ivSexGirlOn;
    /**
     * Kept as a plain View that bind does not cast, so any view type under main_mask is accepted.
     */
    @NonNull
    public final View mainMask;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RelativeLayout rlTitle;
    /**
     * Bound from R.id.title, an id separate from tv_title, so title and tvTitle are two different
     * views.
     */
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView tvOk;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so only bind calls it, after every argument has been checked to be non-null.
     */
    private UserReadPrefBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView chooseSexHint,
            @NonNull YYImageView choseSexBoyImg, @NonNull YYImageView choseSexGirlImg, @NonNull ImageView ivBack,
            @NonNull ImageView ivSexBoyOn, @NonNull ImageView ivSexGirlOn, @NonNull View mainMask,
            @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlTitle, @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.chooseSexHint = chooseSexHint;
        this.choseSexBoyImg = choseSexBoyImg;
        this.choseSexGirlImg = choseSexGirlImg;
        this.ivBack = ivBack;
        this.ivSexBoyOn = ivSexBoyOn;
        this.ivSexGirlOn = ivSexGirlOn;
        this.mainMask = mainMask;
        this.pbLoading = pbLoading;
        this.rlTitle = rlTitle;
        this.title = title;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserReadPrefBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static UserReadPrefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout's own root rather than
        // parent; a given parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_user_read_pref, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserReadPrefBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Order matters for the error message. With choose_sex_hint and tv_ok both missing, id
        // still holds choose_sex_hint at the break, so that is the name reported.
        missingId: {
            id = R.id.choose_sex_hint;
            AppCompatTextView chooseSexHint = (AppCompatTextView) rootView.findViewById(id);
            if (chooseSexHint == null) {
                break missingId;
            }

            id = R.id.chose_sex_boy_img;
            YYImageView choseSexBoyImg = (YYImageView) rootView.findViewById(id);
            if (choseSexBoyImg == null) {
                break missingId;
            }

            id = R.id.chose_sex_girl_img;
            YYImageView choseSexGirlImg = (YYImageView) rootView.findViewById(id);
            if (choseSexGirlImg == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_sex_boy_on;
            ImageView ivSexBoyOn = (ImageView) rootView.findViewById(id);
            if (ivSexBoyOn == null) {
                break missingId;
            }

            id = R.id.iv_sex_girl_on;
            ImageView ivSexGirlOn = (ImageView) rootView.findViewById(id);
            if (ivSexGirlOn == null) {
                break missingId;
            }

            id = R.id.main_mask;
            View mainMask = rootView.findViewById(id);
            if (mainMask == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            // If the layout puts a different widget under pb_loading, this cast throws
            // ClassCastException rather than the missing-view error.
            ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            AppCompatTextView tvOk = (AppCompatTextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all twelve lookups pass, so a root that is not a
            // RelativeLayout, with every child present, throws ClassCastException here.
            return new UserReadPrefBinding((RelativeLayout) rootView, chooseSexHint,
                    choseSexBoyImg, choseSexGirlImg, ivBack, ivSexBoyOn, ivSexGirlOn, mainMask,
                    pbLoading, rlTitle, title, tvOk, tvTitle);
        }
        // Converts the int id to its resource name so that the message identifies the view by the
        // name used in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
