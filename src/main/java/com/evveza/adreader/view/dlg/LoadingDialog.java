package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.ProgressDlgNewBinding;
import com.evveza.adreader.util.AppUtils;

/**
 * The turning loading mark shown over a page while it waits for the server. showLoading (or
 * showDialog) shows it unless the owner activity is finishing; hide and dismiss take it away.
 * Style 1 uses the theme-colored mark, any other the white one.
 */
public class LoadingDialog extends Dialog {
    private final ProgressDlgNewBinding binding;

    public LoadingDialog(Context context, int style) {
        super(context, R.style.dialog);
        binding = ProgressDlgNewBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
        binding.loading.setImageResource(style == 1 ? R.drawable.loading_with_theme_color : R.drawable.loading_white);
        binding.mask.setVisibility(AppUtils.isNightMode() ? View.VISIBLE : View.GONE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showLoading() {
        Activity owner = getOwnerActivity();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
            return;
        }
        if (!isShowing()) {
            show();
        }
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.loading.startAnimation(rotate);
    }

    public void showDialog() {
        showLoading();
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        binding.loading.clearAnimation();
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already gone with its activity.
            }
        }
    }
}
