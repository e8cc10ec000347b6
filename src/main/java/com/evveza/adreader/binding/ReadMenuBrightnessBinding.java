/*
 * Inflates the read_menu_brightness layout and keeps typed references to its RelativeLayout root
 * and five children: a SeekBar, two ImageViews, a LinearLayout and an AppCompatTextView. The
 * inflate overloads delegate to bind, which resolves the five children by ID in order. If one is
 * absent, bind throws a NullPointerException naming the first missing one.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ReadMenuBrightnessBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView brightnessBigImg;

    /**
     * Found under R.id.brightness_progress and cast to SeekBar. A view of another class under that
     * ID throws ClassCastException in bind.
     */
    @NonNull
    public final SeekBar brightnessProgress;

    @NonNull
    public final ImageView brightnessSmallImg;

    @NonNull
    public final LinearLayout llMenuBright;

    @NonNull
    public final AppCompatTextView systemBrightness;

    /**
     * Called only from bind, with each child already checked for null.
     */
    private ReadMenuBrightnessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView brightnessBigImg,
            @NonNull SeekBar brightnessProgress, @NonNull ImageView brightnessSmallImg,
            @NonNull LinearLayout llMenuBright, @NonNull AppCompatTextView systemBrightness) {
        this.rootView = rootView;
        this.brightnessBigImg = brightnessBigImg;
        this.brightnessProgress = brightnessProgress;
        this.brightnessSmallImg = brightnessSmallImg;
        this.llMenuBright = llMenuBright;
        this.systemBrightness = systemBrightness;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadMenuBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadMenuBrightnessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false, so the RelativeLayout root itself is returned. addView attaches it on
        // request and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.read_menu_brightness, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadMenuBrightnessBinding bind(@NonNull View rootView) {
        int id;
        // Order is brightness_big_img, brightness_progress, brightness_small_img, ll_menu_bright,
        // system_brightness. For instance, if only system_brightness is missing, four lookups
        // succeed and the message names system_brightness.
        missingId: {
            id = R.id.brightness_big_img;
            ImageView brightnessBigImg = (ImageView) rootView.findViewById(id);
            if (brightnessBigImg == null) {
                break missingId;
            }

            id = R.id.brightness_progress;
            SeekBar brightnessProgress = (SeekBar) rootView.findViewById(id);
            if (brightnessProgress == null) {
                break missingId;
            }

            id = R.id.brightness_small_img;
            ImageView brightnessSmallImg = (ImageView) rootView.findViewById(id);
            if (brightnessSmallImg == null) {
                break missingId;
            }

            id = R.id.ll_menu_bright;
            LinearLayout llMenuBright = (LinearLayout) rootView.findViewById(id);
            if (llMenuBright == null) {
                break missingId;
            }

            id = R.id.system_brightness;
            AppCompatTextView systemBrightness = (AppCompatTextView) rootView.findViewById(id);
            if (systemBrightness == null) {
                break missingId;
            }

            // Arguments match the constructor's order. The two ImageViews share a type, so
            // swapping them would compile but would bind the big and small images the wrong way
            // round.
            return new ReadMenuBrightnessBinding((RelativeLayout) rootView, brightnessBigImg, brightnessProgress,
                    brightnessSmallImg, llMenuBright, systemBrightness);
        }
        // getResourceName yields the package:type/entry form, which is appended to the fixed
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
