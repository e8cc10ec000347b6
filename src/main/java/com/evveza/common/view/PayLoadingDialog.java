/*
 * Shows a loading dialog that the user cannot close, with a transparent window, a line of text and
 * an image that turns one full circle. newInstance puts the text in the arguments. onCreateView
 * reads it and inflates the layout, and onViewCreated shows the text and starts the rotation.
 * setLoadingDesc changes the text only once the view exists. showNow and dismissDialog guard
 * against a dialog that is already showing or an activity that is finishing.
 */
package com.evveza.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.common.R;

/**
 * 支付等待弹窗
 */
public class PayLoadingDialog extends DialogFragment {


    String loadingText;

    public static PayLoadingDialog newInstance(String desc) {
        Bundle args = new Bundle();
        args.putString("loadingText", desc);
        PayLoadingDialog fragment = new PayLoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when the fragment has no activity or its activity is finishing. Allowing state
     * loss keeps a dismiss after onSaveInstanceState from throwing.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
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
        // Neither the back key nor a touch outside closes it, so only a dismiss call ends it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString with a default also returns "加载中" when newInstance was given null, because
            // a null value counts as missing.
            loadingText = bundle.getString("loadingText", "加载中");
        }
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.yy_common_pay_loding, container, false);
    }

    TextView textView;
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AppCompatImageView imageView = view.findViewById(R.id.yy_common_text_loading_img);
        textView = view.findViewById(R.id.yy_common_text_loading_desc);
        textView.setText(loadingText);

        if (imageView == null) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(imageView, "rotation",
                0f, 360f);

        animator4.setInterpolator(new LinearInterpolator());
        // Linear timing gives a constant speed: one 360-degree turn in 2000 ms.
        animator4.setDuration(2000);
        animatorSet.playTogether(animator4);
        animatorSet.start();
    }

    /**
     * Before onViewCreated, textView is null and the call is dropped. The text is not saved in
     * loadingText, so a recreated view shows the argument text again.
     */
    public void setLoadingDesc(String desc) {
        if (textView != null)
            textView.setText(desc);
    }


    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // A dialog that is already showing is not shown again. Any exception from the immediate
        // show is printed instead of thrown.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                super.showNow(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
