/*
 * Collects a real name and an id number. The buttons are wired in the constructor, and the
 * listener is read only at click time, so setListener may be called before or after show. With a
 * listener set, closing is the listener's job; without one, each button only dismisses.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.GameCenterAuthBinding;
import com.evveza.adreader.view.ToastUtil;

/**
 * The game center's real-name authentication: a name and an id number; "确定" with both filled
 * tells the listener onConfirm with them, "取消" onCancel. The listener closes it.
 */
public class GCAuthRealNameDialog extends Dialog {

    public interface AuthRealNameListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, String uname, String uid);
    }

    private AuthRealNameListener listener;

    public GCAuthRealNameDialog(Context context) {
        super(context, R.style.dialog);
        GameCenterAuthBinding binding = GameCenterAuthBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.title.setText("实名认证");
        binding.message.setText("根据相关规定，请填写真实姓名和身份证号");
        binding.userName.setHint("姓名");
        binding.userID.setHint("身份证号");
        binding.sureBtn.setText("确定");
        binding.cancelBtn.setText("取消");
        binding.sureBtn.setOnClickListener(v -> {
            // Both values are trimmed, so input that is only spaces counts as empty. A name typed
            // as "  张三 " reaches onConfirm as "张三".
            String name = binding.userName.getText().toString().trim();
            String id = binding.userID.getText().toString().trim();
            // If either field is empty, a toast is shown and the dialog stays open with nothing
            // reported.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                ToastUtil.show(context, "请填写姓名和身份证号", Toast.LENGTH_SHORT);
                return;
            }
            if (listener != null) {
                // The dialog is not dismissed here, so the listener can keep it open, for example
                // after a failed check.
                listener.onConfirm(this, name, id);
            } else {
                dismiss();
            }
        });
        binding.cancelBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public GCAuthRealNameDialog setListener(AuthRealNameListener listener) {
        this.listener = listener;
        return this;
    }
}
