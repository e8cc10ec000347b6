package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The listening page's progress bar. When the user lets go of the thumb the new value goes to the
 * OnProgressChanged listener; lockProgress puts the thumb back on a value (a locked chapter).
 */
public class SpeechProgressBar extends AppCompatSeekBar {

    public interface OnProgressChanged {
        void onProgressChanged(int value);
    }

    private OnProgressChanged onProgressChanged;
    private boolean tracking;

    public SpeechProgressBar(Context context) {
        this(context, null);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (onProgressChanged != null) {
                    onProgressChanged.onProgressChanged(seekBar.getProgress());
                }
            }
        });
    }

    public void setOnProgressChanged(OnProgressChanged listener) {
        this.onProgressChanged = listener;
    }

    /** Puts the thumb on value, also while the user holds it. */
    public void lockProgress(int value) {
        tracking = false;
        setProgress(value);
    }

    public boolean isTracking() {
        return tracking;
    }
}
