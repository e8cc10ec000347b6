/*
 * Shows a centered custom toast whose text comes from a string or a string resource. The resource
 * overload resolves the string and hands it to the string overload, which inflates the layout,
 * switches to the night background when asked, and shows the toast. Both overloads return silently
 * on a null context.
 */
package com.evveza.common.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.evveza.common.R;
import com.evveza.common.util.LanguageUtil;

/**
 * 应用自定义toast
 * 示例代码:
 * YYToast.showToast(this,"toast test",Toast.LENGTH_SHORT,false);
 */
public class YYToast {
    public static void showToast(Context context, @StringRes int strID, int duration, boolean isNightTheme) {
        if (context == null)
            return;
        showToast(context, context.getResources().getString(strID), duration, isNightTheme);
    }

    public static void showToast(Context context, String message, int duration, boolean isNightTheme) {
        if (context == null)
            return;

        // Inflated with no parent, so the layout's root gets no layout params from one.
        View view = LayoutInflater.from(context).inflate(R.layout.yy_common_view_toast, null);

        if (isNightTheme) {
            ViewGroup root = view.findViewById(R.id.module_view_toast_root);
            // Only the night case changes the background; otherwise the layout's own background
            // stays.
            root.setBackgroundResource(R.drawable.yy_common_background_toast_night);
        }

        TextView textView = view.findViewById(R.id.module_view_toast_message);
        textView.setText(LanguageUtil.getRealStr(message));

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
