/*
 * Binds the game_center_common_dialog layout, a LinearLayout root with an image, a message text, a
 * YYButton and a title text. Inflation passes the root to bind, which finds the four children in
 * the order image, message, sureBtn, title. The binding is built only when all four are present.
 * The first missing one aborts with a NullPointerException naming its resource.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class GameCenterCommonDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final YYButton sureBtn;

    @NonNull
    public final AppCompatTextView title;

    private GameCenterCommonDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull AppCompatTextView message, @NonNull YYButton sureBtn,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.message = message;
        this.sureBtn = sureBtn;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent, so the root gets no layout params from a container and is
     * not attached.
     */
    @NonNull
    public static GameCenterCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameCenterCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view as the dialog root. The optional addView
        // below attaches it and requires a non-null parent.
        View root = inflater.inflate(R.layout.game_center_common_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameCenterCommonDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Each break leaves id on the lookup that failed. For example, a layout lacking both
        // sureBtn and title reports sureBtn, since title is never tried.
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            id = R.id.message;
            AppCompatTextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }
            id = R.id.sureBtn;
            YYButton sureBtn = rootView.findViewById(id);
            if (sureBtn == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast happens only after all lookups succeed, so a root that is not a
            // LinearLayout throws ClassCastException instead of the missing-view message.
            return new GameCenterCommonDialogBinding((LinearLayout) rootView, image, message,
                sureBtn, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
