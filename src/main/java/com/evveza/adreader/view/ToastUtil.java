package com.evveza.adreader.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.ModuleViewToastTwoLineBinding;
import com.evveza.adreader.binding.ToastReadGetVipBinding;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.toast.YYToast;

/**
 * The app's toasts: plain messages (drawn by YYToast in the day or night look of the reader
 * setting), a two-line message and the reward toast that shows the amount received.
 * Every method may be called from any thread; the toast is shown on the main thread.
 */
public class ToastUtil {

    private static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            YYHandler.getInstance().runOnUi(runnable);
        }
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        runOnUi(() -> YYToast.showToast(app, msg, toastDuration(duration), AppUtils.isNightMode()));
    }

    public static void show(Context context, int strId, int duration) {
        if (context == null) {
            return;
        }
        show(context, context.getString(strId), duration);
    }

    public static void showRes(Context context, int strId, int duration) {
        show(context, strId, duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showToast(Context context, int strId, int duration) {
        show(context, strId, duration);
    }

    public static void showToastRes(Context context, int strId, int duration) {
        show(context, strId, duration);
    }

    public static void showText(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showTextRes(Context context, int strId, int duration) {
        show(context, strId, duration);
    }

    public static void showTextToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    /**
     * A toast of two lines: the first is the title, the second the detail.
     */
    public static void showTwoLineToast(Context context, String line1, String line2, int duration) {
        if (context == null) {
            return;
        }
        runOnUi(() -> {
            ModuleViewToastTwoLineBinding binding = ModuleViewToastTwoLineBinding.inflate(LayoutInflater.from(context));
            binding.message1.setText(line1);
            binding.message2.setText(line2);
            binding.message2.setVisibility(TextUtils.isEmpty(line2) ? View.GONE : View.VISIBLE);
            showView(context, binding.getRoot(), duration);
        });
    }

    /**
     * A toast of a given type carrying a text. Type 1 is a reward received (the coin toast);
     * any other type is a plain message.
     */
    public static void showTypedToast(Context context, int type, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (type != 1) {
            show(context, content, Toast.LENGTH_SHORT);
            return;
        }
        runOnUi(() -> {
            ToastReadGetVipBinding binding = ToastReadGetVipBinding.inflate(LayoutInflater.from(context));
            binding.coinIcon.setImageResource(R.drawable.icon_read_widget_coin_normal);
            binding.tips.setText(content);
            binding.vipNum.setVisibility(View.GONE);
            showView(context, binding.getRoot(), Toast.LENGTH_SHORT);
        });
    }

    /**
     * The reward toast of a task: the amount received and its text. rewardType 1 is coins,
     * any other is VIP time; duration 1 is the long toast.
     */
    public static void showRewardToast(Context context, int amount, String content, int rewardType, int duration) {
        if (context == null) {
            return;
        }
        runOnUi(() -> {
            ToastReadGetVipBinding binding = ToastReadGetVipBinding.inflate(LayoutInflater.from(context));
            binding.coinIcon.setImageResource(rewardType == 1 ? R.drawable.icon_read_widget_coin_normal
                    : R.drawable.icon_exc_vip);
            binding.tips.setText(content);
            binding.vipNum.setText("+" + amount);
            showView(context, binding.getRoot(), duration);
        });
    }

    private static int toastDuration(int duration) {
        return duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    private static void showView(Context context, View view, int duration) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(toastDuration(duration));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
