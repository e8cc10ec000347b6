/*
 * Shows a confirmation dialog fragment whose sure and cancel buttons are the only ways to close
 * it, because cancelling, outside touches and the back key are all blocked when the Dialog is
 * built. The sure button notifies the registered CancelDrawListener. Both buttons log a statistics
 * event and then go through dismissDialog, which also clears the showing flag held by
 * CacheManager. A dark mask view covers the layout when the reading settings report night mode.
 * Callers create it with newInstance and set the listener before showing it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.CacheManager;

import java.util.HashMap;

public class CancelDrawDialog extends DialogFragment {

    /**
     * Optional; when it was never set, the sure button still logs and dismisses but no one is
     * notified.
     */
    private CancelDrawListener listener;

    public static String CANCEL_DRAW_TAG = "TAG_CANCEL_DRAW_DLG";

    /**
     * The listener runs before the event is logged and before the dialog closes.
     */
    private void onSureClick(View view) {
        if (listener != null)
            listener.onCancel();
        StatisticsManager.getInstance().onEvent("35-2-2", "click", new HashMap<>());
        dismissDialog();
    }

    private void onCancelClick(View view) {
        StatisticsManager.getInstance().onEvent("35-2-3", "click", new HashMap<>());
        dismissDialog();
    }

    public static CancelDrawDialog newInstance() {
        CancelDrawDialog cancelDrawDialog = new CancelDrawDialog();
        return cancelDrawDialog;
    }

    /**
     * The CacheManager flag is cleared only when a Dialog exists; if getDialog() is null nothing
     * happens, and the flag keeps its previous value.
     */
    private void dismissDialog() {
        if (getDialog() != null) {
            getDialog().dismiss();
            CacheManager.getInstance().setCancelDrawShowing(false);
        }
    }

    public void setListener(@NonNull CancelDrawListener onDialogClickListener) {
        this.listener = onDialogClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the key, so back presses never close the
        // dialog; every other key gets the default handling.
        dialog.setOnKeyListener((DialogInterface dialog1, int keyCode, KeyEvent event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        // Logged here, so the show event fires each time the Dialog is created, including when the
        // fragment is recreated.
        StatisticsManager.getInstance().onEvent("35-2-1", "show", new HashMap<>());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_cancel_with_draw, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel_with_draw_sure).setOnClickListener(view1 -> onSureClick(view1));

        view.findViewById(R.id.cancel_with_draw_cancel).setOnClickListener(view1 -> onCancelClick(view1));

        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getSettingInfo();

        // A null settings object counts as day mode and hides the mask.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.GONE);
        }
    }

    public interface CancelDrawListener {
        void onCancel();
    }
}
