/*
 * Shows the seven speed labels in a bottom sheet, marks the row whose code matches the stored
 * speed, and on a tap sends that row's code to the host and closes. SPEED_CODES and SPEED_NAMES
 * pair up by index. The host is picked up in onAttach and dropped in onDetach, so a tap reports
 * only while the sheet is attached to a host that implements the listener.
 */
package com.evveza.adreader.module.speech.speed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.binding.SpeechSpeedSheetBinding;
import com.evveza.adreader.module.speech.SpeechOptionAdapter;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of the reading speeds. The speed code (as AppPrefs.getTtsSpeed keeps it) of the
 * tapped row goes to the host's OnSpeedListener, which applies and stores it.
 */
public class SpeechSpeedDialog extends YYBottomSheetDialogFragment {
    /**
     * The code at index i belongs to the label at SPEED_NAMES index i, so both lists must change
     * together at the same position. For example, the "1x" row at index 2 reports "50".
     */
    private static final List<String> SPEED_CODES = Arrays.asList("25", "37", "50", "70", "90", "125", "150");
    private static final List<String> SPEED_NAMES = Arrays.asList(
            "0.5x", "0.75x", "1x", "1.5x", "2x", "2.5x", "3x");

    /**
     * Set only when the attached context implements OnSpeedListener. While it is null, a tap just
     * closes the sheet.
     */
    private OnSpeedListener listener;

    public interface OnSpeedListener {
        void speedResult(String speed, boolean isInit);
    }

    public static SpeechSpeedDialog newInstance() {
        return new SpeechSpeedDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host activity does not implement the interface, the sheet still shows but reports
        // nothing.
        if (context instanceof OnSpeedListener) {
            listener = (OnSpeedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here means a tap that arrives after detach finds null and reports
        // nothing.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SpeechSpeedSheetBinding binding = SpeechSpeedSheetBinding.inflate(inflater, container, false);
        binding.speechSpeedTitle.setText("\u8bed\u901f");
        ReadSettingInfo set = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode shows the mask. Settings that are null count as day, so the mask stays gone.
        binding.speechSpeedMask.setVisibility(set != null && set.isNight() ? View.VISIBLE : View.GONE);
        binding.speechSpeedRecyc.setLayoutManager(new LinearLayoutManager(getContext()));
        // indexOf returns -1 when the stored code is not one of the seven, for example "60".
        // Otherwise it is the row to mark.
        binding.speechSpeedRecyc.setAdapter(new SpeechOptionAdapter(SPEED_NAMES,
                SPEED_CODES.indexOf(AppPrefs.getTtsSpeed()), position -> {
            if (listener != null) {
                // isInit is false from this sheet because the value comes from a user tap.
                listener.speedResult(SPEED_CODES.get(position), false);
            }
            // Closes whether or not a listener was there to hear the choice.
            dismissDialog();
        }));
        return binding.getRoot();
    }
}
