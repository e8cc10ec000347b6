/*
 * Lists five sleep-timer choices in a bottom sheet and marks the one matching
 * SpeechService.timingType. On a tap it stores the minutes in that static field, stores the end
 * time in AppPrefs, then notifies the host and closes. Both values are written before
 * timingResult, so they are already in place when the host hears it. The host is taken in onAttach
 * and cleared in onDetach.
 */
package com.evveza.adreader.module.speech.timing;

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
import com.evveza.adreader.binding.SpeechTimingSheetBinding;
import com.evveza.adreader.module.speech.SpeechOptionAdapter;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of the sleep timer. The chosen minutes go to SpeechService.timingType and the end
 * time to AppPrefs (the service stops reading there); the host's OnTimingListener then starts its
 * countdown.
 */
public class SpeechTimingDialog extends YYBottomSheetDialogFragment {
    /**
     * Indexed in step with NAMES, and 0 means the timer is off. A new choice needs an entry at the
     * same index in both lists.
     */
    private static final List<Integer> MINUTES = Arrays.asList(0, 15, 30, 60, 90);
    private static final List<String> NAMES = Arrays.asList(
            "\u4e0d\u5f00\u542f", "15\u5206\u949f", "30\u5206\u949f", "60\u5206\u949f", "90\u5206\u949f");

    /**
     * Null unless the attached context implements OnTimingListener. With no listener, a tap still
     * saves the choice but tells nobody.
     */
    private OnTimingListener listener;

    public interface OnTimingListener {
        void timingResult();
    }

    public static SpeechTimingDialog newInstance() {
        return new SpeechTimingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnTimingListener) {
            listener = (OnTimingListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that a later tap cannot call a host that is gone.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SpeechTimingSheetBinding binding = SpeechTimingSheetBinding.inflate(inflater, container, false);
        binding.speechTimingTitle.setText("\u5b9a\u65f6\u5173\u95ed");
        ReadSettingInfo set = ReadSettingManager.getInstance().getReadSettingInfo();
        binding.speechTimingMask.setVisibility(set != null && set.isNight() ? View.VISIBLE : View.GONE);
        // indexOf returns -1 for a timingType not in the list, such as 45, and Math.max turns that
        // into row 0, the off choice.
        int selected = Math.max(0, MINUTES.indexOf(SpeechService.timingType));
        binding.speechTimingRecyc.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.speechTimingRecyc.setAdapter(new SpeechOptionAdapter(NAMES, selected, position -> {
            int minutes = MINUTES.get(position);
            // The static field is shared with SpeechService, so the service sees the new value
            // immediately, with no other handoff.
            SpeechService.timingType = minutes;
            // For 30 minutes the end time is now + 30 * 60 * 1000 = 1,800,000 ms later; the long
            // literal makes the product a long. Choosing 0 stores 0, which clears any earlier end
            // time.
            AppPrefs.setTtsRewardSetViewTime(minutes > 0 ? System.currentTimeMillis() + minutes * 60 * 1000L : 0L);
            if (listener != null) {
                listener.timingResult();
            }
            dismissDialog();
        }));
        return binding.getRoot();
    }
}
