/*
 * Binds the item_read_font layout to a ConstraintLayout root and typed fields: a YYImageView, two
 * text views, a ProgressBar, an ImageView and a plain View. The root is bound a second time as
 * itemSpeechTimingRoot. The inflate overloads inflate, optionally attach, then call bind. bind
 * looks up each child id under the root and either builds the binding or throws naming the first
 * missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class ReadFontItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final YYImageView itemNameImg;

    @NonNull
    public final AppCompatTextView itemNumTv;

    @NonNull
    public final ProgressBar itemProgressbar;

    @NonNull
    public final ImageView itemSelectedImg;

    /**
     * This field holds the same object as rootView, because bind binds the root itself here rather
     * than looking up a child.
     */
    @NonNull
    public final ConstraintLayout itemSpeechTimingRoot;

    @NonNull
    public final AppCompatTextView itemStateTv;

    @NonNull
    public final View line;

    /**
     * The constructor is private, so bind is the only caller, and it supplies the root twice, as
     * rootView and as itemSpeechTimingRoot.
     */
    private ReadFontItemBinding(@NonNull ConstraintLayout rootView, @NonNull YYImageView itemNameImg,
            @NonNull AppCompatTextView itemNumTv, @NonNull ProgressBar itemProgressbar,
            @NonNull ImageView itemSelectedImg, @NonNull ConstraintLayout itemSpeechTimingRoot,
            @NonNull AppCompatTextView itemStateTv, @NonNull View line) {
        this.rootView = rootView;
        this.itemNameImg = itemNameImg;
        this.itemNumTv = itemNumTv;
        this.itemProgressbar = itemProgressbar;
        this.itemSelectedImg = itemSelectedImg;
        this.itemSpeechTimingRoot = itemSpeechTimingRoot;
        this.itemStateTv = itemStateTv;
        this.line = line;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadFontItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is not allowed to attach, so it returns the item root, with parent used only
     * for layout params. With attachToParent true, a null parent fails at addView.
     */
    @NonNull
    public static ReadFontItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_read_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadFontItemBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first one missing is reported by its id.
        int id;
        // Each break reaches the throw with id at the lookup that failed. For example, if
        // item_state_tv is missing, id is that resource, since the step before it assigns no id.
        missingId: {
            id = R.id.item_name_img;
            YYImageView itemNameImg = rootView.findViewById(id);
            if (itemNameImg == null) {
                break missingId;
            }

            id = R.id.item_num_tv;
            AppCompatTextView itemNumTv = rootView.findViewById(id);
            if (itemNumTv == null) {
                break missingId;
            }

            id = R.id.item_progressbar;
            ProgressBar itemProgressbar = rootView.findViewById(id);
            if (itemProgressbar == null) {
                break missingId;
            }

            id = R.id.item_selected_img;
            ImageView itemSelectedImg = rootView.findViewById(id);
            if (itemSelectedImg == null) {
                break missingId;
            }

            // The root needs no lookup or null check. Because id is not reassigned here, a cast
            // failure throws ClassCastException instead of the missing-view message.
            ConstraintLayout itemSpeechTimingRoot = (ConstraintLayout) rootView;

            id = R.id.item_state_tv;
            AppCompatTextView itemStateTv = rootView.findViewById(id);
            if (itemStateTv == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            // By this point every child is non-null and the root has already passed the
            // ConstraintLayout cast above.
            return new ReadFontItemBinding((ConstraintLayout) rootView, itemNameImg, itemNumTv,
                    itemProgressbar, itemSelectedImg, itemSpeechTimingRoot, itemStateTv, line);
        }
        // The numeric id becomes its package:type/entry name, which the thrown message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
