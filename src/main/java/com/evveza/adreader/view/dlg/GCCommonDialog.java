/*
 * Shows a fixed success notice with a single button whose click goes to the listener. The listener
 * is read at click time, and without one the click only dismisses.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.GameCenterCommonDialogBinding;

/**
 * The game center's notice that real-name authentication succeeded; "确定" tells the listener
 * onClose (which closes it).
 */
public class GCCommonDialog extends Dialog {

    public interface CommonDialogListener {
        void onClose(Dialog dialog);
    }

    private CommonDialogListener listener;

    public GCCommonDialog(Context context) {
        super(context, R.style.dialog);
        GameCenterCommonDialogBinding binding = GameCenterCommonDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.title.setText("认证成功");
        binding.message.setText("您已完成实名认证");
        // The layout's image is hidden, leaving only the text and the button.
        binding.image.setVisibility(View.GONE);
        binding.sureBtn.setText("确定");
        binding.sureBtn.setOnClickListener(v -> {
            if (listener != null) {
                // The dialog stays open until the listener dismisses it.
                listener.onClose(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Returns this for chaining.
     */
    public GCCommonDialog setListener(CommonDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
