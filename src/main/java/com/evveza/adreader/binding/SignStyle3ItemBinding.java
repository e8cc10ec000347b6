/*
 * Gives typed access to the parts of one view_sign_style3_item layout: a container, three images
 * and two text views under a FrameLayout root. inflate builds the tree, and bind resolves the six
 * child ids in field order. bind constructs the binding only when each lookup succeeds and
 * otherwise throws with the first missing resource name.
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
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SignStyle3ItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Also a FrameLayout, but looked up by fl_cur_day_container rather than taken from the root.
     */
    @NonNull
    public final FrameLayout flCurDayContainer;

    @NonNull
    public final ImageView ivAlreadyReceived;

    @NonNull
    public final ImageView ivAwardType;

    @NonNull
    public final ImageView ivNextDayTips;

    @NonNull
    public final AppCompatTextView tvAwardNum;

    @NonNull
    public final AppCompatTextView tvDayNum;

    /**
     * Only bind calls this, after confirming all six views are non-null.
     */
    private SignStyle3ItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flCurDayContainer, @NonNull ImageView ivAlreadyReceived,
            @NonNull ImageView ivAwardType, @NonNull ImageView ivNextDayTips,
            @NonNull AppCompatTextView tvAwardNum, @NonNull AppCompatTextView tvDayNum) {
        this.rootView = rootView;
        this.flCurDayContainer = flCurDayContainer;
        this.ivAlreadyReceived = ivAlreadyReceived;
        this.ivAwardType = ivAwardType;
        this.ivNextDayTips = ivNextDayTips;
        this.tvAwardNum = tvAwardNum;
        this.tvDayNum = tvDayNum;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignStyle3ItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignStyle3ItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed so the inflater returns the layout root, not the parent.
        View root = inflater.inflate(R.layout.view_sign_style3_item, parent, false);
        // Attaches by hand; requires parent to be non-null when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignStyle3ItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Order matters only for the error: with fl_cur_day_container and tv_day_num both
            // absent, the message names fl_cur_day_container.
            id = R.id.fl_cur_day_container;
            FrameLayout flCurDayContainer = rootView.findViewById(id);
            if (flCurDayContainer == null) {
                break missingId;
            }

            id = R.id.iv_already_received;
            ImageView ivAlreadyReceived = rootView.findViewById(id);
            if (ivAlreadyReceived == null) {
                break missingId;
            }

            id = R.id.iv_award_type;
            ImageView ivAwardType = rootView.findViewById(id);
            if (ivAwardType == null) {
                break missingId;
            }

            id = R.id.iv_next_day_tips;
            ImageView ivNextDayTips = rootView.findViewById(id);
            if (ivNextDayTips == null) {
                break missingId;
            }

            id = R.id.tv_award_num;
            AppCompatTextView tvAwardNum = rootView.findViewById(id);
            if (tvAwardNum == null) {
                break missingId;
            }

            id = R.id.tv_day_num;
            AppCompatTextView tvDayNum = rootView.findViewById(id);
            if (tvDayNum == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws ClassCastException.
            return new SignStyle3ItemBinding((FrameLayout) rootView, flCurDayContainer,
                    ivAlreadyReceived, ivAwardType, ivNextDayTips, tvAwardNum, tvDayNum);
        }
        // id keeps the value from the lookup that triggered the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
