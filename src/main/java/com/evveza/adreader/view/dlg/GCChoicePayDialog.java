/*
 * Offers two payment choices for an amount that setAmount writes into the message. The two pay
 * buttons share choose(), which reports one of the two constants. As in the other game center
 * dialogs, the listener closes the dialog, and with no listener a click only dismisses it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.GameCenterChoicePayBinding;

/**
 * The game center asks how to pay an amount: the two pay buttons tell the listener onChoose with
 * 1 (the first way) or 2 (the second), "取消" onCancel. The listener closes it.
 */
public class GCChoicePayDialog extends Dialog {
    /**
     * These are the values onChoose receives: 1 for the first button and 2 for the second.
     */
    public static final int PAY_FIRST = 1;
    public static final int PAY_SECOND = 2;

    public interface ChoicePayListener {
        void onCancel(Dialog dialog);

        void onChoose(Dialog dialog, int choicePay);
    }

    /**
     * Kept as a field because setAmount writes to the message after construction.
     */
    private final GameCenterChoicePayBinding binding;
    private ChoicePayListener listener;

    public GCChoicePayDialog(Context context) {
        super(context, R.style.dialog);
        binding = GameCenterChoicePayBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.title.setText("选择支付方式");
        binding.payAliBtn.setText("支付方式一");
        binding.payWxBtn.setText("支付方式二");
        binding.cancelBtn.setText("取消");
        binding.payAliBtn.setOnClickListener(v -> choose(PAY_FIRST));
        binding.payWxBtn.setOnClickListener(v -> choose(PAY_SECOND));
        binding.cancelBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * The listener is read at click time, so setting it after show still takes effect.
     */
    private void choose(int choicePay) {
        if (listener != null) {
            listener.onChoose(this, choicePay);
        } else {
            dismiss();
        }
    }

    /**
     * The message stays unset until this is called. The int is shown as is, with no unit
     * conversion, so 30 shows "支付金额：30".
     */
    public GCChoicePayDialog setAmount(int amount) {
        binding.message.setText("支付金额：" + amount);
        return this;
    }

    /**
     * Returns this for chaining.
     */
    public GCChoicePayDialog setListener(ChoicePayListener listener) {
        this.listener = listener;
        return this;
    }
}
