/*
 * Lists eight voice names in a bottom sheet and marks the row at the stored voice index. On a tap
 * it sends the name and its row index to the host and closes. Row position is the voice index
 * itself, so the order of TONE_NAMES carries meaning. The host is taken in onAttach and cleared in
 * onDetach.
 */
package com.evveza.adreader.module.speech.tone;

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
import com.evveza.adreader.binding.SpeechToneSheetBinding;
import com.evveza.adreader.module.speech.SpeechOptionAdapter;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of the voices. A row's place is the engine's voice index; its name and index go to
 * the host's OnToneListener, which applies and stores them.
 */
public class SpeechToneDialog extends YYBottomSheetDialogFragment {
    /** By voice index, as the listening page names them. */
    private static final List<String> TONE_NAMES = Arrays.asList(
            "\u6b66\u4fa0\u7537", "\u60c5\u611f\u5973", "\u6807\u51c6\u7537", "\u751c\u7f8e\u5973",
            "\u77e5\u6027\u5973", "\u6807\u51c6\u5973", "\u8f6f\u840c\u5973", "\u5e74\u8f7b\u5973");

    /**
     * Null unless the attached context implements OnToneListener. Then a tap only closes the
     * sheet.
     */
    private OnToneListener listener;

    public interface OnToneListener {
        /**
         * isInit is false from this sheet because every call here comes from a tap.
         */
        void toneResult(String tone, int index, boolean isInit);
    }

    public static SpeechToneDialog newInstance() {
        return new SpeechToneDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host has to implement the interface itself, since only the attached context is
        // checked.
        if (context instanceof OnToneListener) {
            listener = (OnToneListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap after detach passes the null check and reports nothing.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SpeechToneSheetBinding binding = SpeechToneSheetBinding.inflate(inflater, container, false);
        binding.speechToneTitle.setText("AI\u6717\u8bfb\u97f3");
        ReadSettingInfo set = ReadSettingManager.getInstance().getReadSettingInfo();
        // The mask shows only when settings exist and night mode is on.
        binding.speechToneMask.setVisibility(set != null && set.isNight() ? View.VISIBLE : View.GONE);
        // The stored voice index is passed straight through as the marked row, because rows follow
        // voice-index order. For example, index 2 marks the third row.
        int selected = AppPrefs.getTtsBdVoiceNameIndex();
        binding.speechToneRecyc.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.speechToneRecyc.setAdapter(new SpeechOptionAdapter(TONE_NAMES, selected, position -> {
            if (listener != null) {
                // The name and index come from the same position, so they always match. Tapping
                // the third row sends TONE_NAMES.get(2) together with 2.
                listener.toneResult(TONE_NAMES.get(position), position, false);
            }
            // Closes after reporting, even when no listener is attached.
            dismissDialog();
        }));
        return binding.getRoot();
    }
}
