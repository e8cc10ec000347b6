/*
 * Builds a plain vertical list of TextViews in code, one row per font type from 0 (the system
 * font) up to the number of configured font urls. The current type is read again from
 * ReadSettingConf in the MultiProcessStore each time, so the rows, the click handler and the
 * dismiss callback all use the saved choice. A click saves the type, then posts a switch or a
 * download event depending on FontFileManager. After that it rebuilds the rows so the check mark
 * moves.
 */
package com.evveza.adreader.ui.read.font;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.service.event.FontDialogDismissEvent;
import com.evveza.adreader.service.event.FontSwitchEvent;
import com.evveza.adreader.service.event.ReadStatusEvent;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.data.conf.ReadSettingConf;
import com.lrz.multi.MultiProcessStore;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The typeface panel of the reader menu. A font already downloaded is switched to at once
 * (FontSwitchEvent); another one is downloaded first by the reading screen (ReadStatusEvent),
 * which switches to it when it arrives. The choice is saved in the read settings; on dismiss the
 * listener hears the font type chosen.
 */
public class FontSizeDialog extends YYBottomSheetDialogFragment {

    public interface OnDismissListener {
        void onDismiss(Integer fontType);
    }

    /**
     * Optional; when it is null, a dismiss only posts the FontDialogDismissEvent.
     */
    private OnDismissListener onDismissListener;
    /**
     * The root view returned by onCreateView; bindFonts refills it, so it must exist before
     * bindFonts runs.
     */
    private LinearLayout list;

    public FontSizeDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        bindFonts();
        return list;
    }

    private int getFontType() {
        return MultiProcessStore.INSTANCE.get(ReadSettingConf.class).getFontType();
    }

    private void bindFonts() {
        list.removeAllViews();
        List<String> urls = AppConfigManager.getInstance().getFontUrls();
        // One extra row for type 0, the system font; for example, three font urls give types 0 to
        // 3, which is four rows. A null url list still leaves the system row.
        int count = 1 + (urls == null ? 0 : urls.size());
        int current = getFontType();
        float density = getResources().getDisplayMetrics().density;
        // 14dp converted to pixels for this screen; the horizontal padding used below is twice
        // this.
        int padding = (int) (14 * density);
        for (int type = 0; type < count; type++) {
            TextView item = new TextView(list.getContext());
            // The current type gets the check mark even before its download has finished; any
            // other font not yet downloaded gets the download label, and downloaded fonts get no
            // label.
            String state = type == current ? "  ✓" : FontFileManager.isDownloaded(type) ? "" : "  下载";
            item.setText(FontNameFormatter.getFontName(type) + state);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTextColor(type == current ? Color.parseColor("#F0A23A") : Color.parseColor("#222222"));
            // Copied to a final local because the lambda cannot capture the changing loop
            // variable.
            final int fontType = type;
            item.setOnClickListener(v -> onFontClicked(fontType));
            list.addView(item);
        }
    }

    private void onFontClicked(int fontType) {
        // Saved before either event is posted, so the choice is kept even while the font is still
        // downloading.
        MultiProcessStore.INSTANCE.get(ReadSettingConf.class).setFontType(fontType);
        if (FontFileManager.isDownloaded(fontType)) {
            EventBus.getDefault().post(new FontSwitchEvent(fontType));
        } else {
            EventBus.getDefault().post(new ReadStatusEvent(fontType));
        }
        // Rebuilds every row so the check mark, colours and labels follow the new choice.
        bindFonts();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismiss, before the listener is called; the listener gets the saved
        // type, which may be a font that is not downloaded yet.
        EventBus.getDefault().post(new FontDialogDismissEvent());
        if (onDismissListener != null) {
            onDismissListener.onDismiss(getFontType());
        }
    }
}
