/*
 * Shows a dialog with a transparent window holding a Lottie animation whose asset depends on night
 * mode and on LanguageUtil.isTraditional(). Call setNightMode before the view is created, because
 * onViewCreated reads isNight once to pick one of four assets. The flag is not kept in the
 * arguments, so a recreated fragment falls back to the day assets. The back key cancels it but
 * outside touches do not, and showNow and dismissDialog add the same guards as the pay dialog.
 */
package com.evveza.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.common.R;
import com.evveza.common.util.LanguageUtil;

/**
 * 奖励加载弹窗
 */
public class RewardLoadingDialog extends DialogFragment {

    private boolean isNight;

    public static RewardLoadingDialog newInstance() {
        Bundle args = new Bundle();
        RewardLoadingDialog fragment = new RewardLoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void dismissDialog() {
        // Dismisses only while the fragment has a live activity that is not finishing, and does
        // not throw after state is saved.
        if ( getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.yy_common_reward_loding, container, false);
    }

    LottieAnimationView loadingView;
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.yy_common_reward_loading);
        // Without this view in the layout, the method returns before any asset is chosen.
        if (loadingView == null) {
            return;
        }

        // For example, isNight true with isTraditional true loads
        // lottie/reward_loading_night_tw.json, and both false loads lottie/reward_loading.json.
        boolean isTranslateV2 = LanguageUtil.isTraditional();
        if (isNight) {
            loadingView.setAnimation(isTranslateV2 ? "lottie/reward_loading_night_tw.json" : "lottie/reward_loading_night.json");
        } else {
            loadingView.setAnimation(isTranslateV2 ? "lottie/reward_loading_tw.json" : "lottie/reward_loading.json");
        }
    }

    public void setNightMode(boolean isNight) {
        this.isNight = isNight;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // A dialog that is already showing is not shown again. Failures of the immediate show are
        // printed, not thrown.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                super.showNow(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
