/*
 * Wraps the view_new_user_raffle_button layout: a FrameLayout root holding two LinearLayouts, a
 * RelativeLayout and five text views. bind looks up the eight children one at a time and records
 * the current id, so the thrown message names the first missing view. It then casts the root and
 * passes everything to the private constructor. The inflate overloads differ only in whether a
 * parent is supplied, and both finish in bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class NewUserRaffleButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout needReadLayout;

    @NonNull
    public final LinearLayout normalLayout;

    @NonNull
    public final RelativeLayout shadowLayout;

    @NonNull
    public final AppCompatTextView bottomText;

    @NonNull
    public final AppCompatTextView buttonBottomText;

    @NonNull
    public final AppCompatTextView buttonPlayingText;

    @NonNull
    public final AppCompatTextView buttonTopText;

    @NonNull
    public final AppCompatTextView topText;

    /**
     * Each parameter goes into the field renamed from it, e.g. llNeedRead into needReadLayout and
     * tvButtonPlaying into buttonPlayingText. The three tvButton* views are separate fields from
     * tvTop and tvBottom.
     */
    private NewUserRaffleButtonBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llNeedRead, @NonNull LinearLayout llNormal, @NonNull RelativeLayout rlShadow, @NonNull AppCompatTextView tvBottom, @NonNull AppCompatTextView tvButtonBottom, @NonNull AppCompatTextView tvButtonPlaying, @NonNull AppCompatTextView tvButtonTop, @NonNull AppCompatTextView tvTop) {
        this.rootView = rootView;
        this.needReadLayout = llNeedRead;
        this.normalLayout = llNormal;
        this.shadowLayout = rlShadow;
        this.bottomText = tvBottom;
        this.buttonBottomText = tvButtonBottom;
        this.buttonPlayingText = tvButtonPlaying;
        this.buttonTopText = tvButtonTop;
        this.topText = tvTop;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Eight findViewById calls run in a fixed order, and the first null result skips the rest.
     */
    @NonNull
    public static NewUserRaffleButtonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.ll_need_read;
            LinearLayout llNeedRead = rootView.findViewById(id);
            if (llNeedRead == null) {
                break missingId;
            }

            id = R.id.ll_normal;
            LinearLayout llNormal = rootView.findViewById(id);
            if (llNormal == null) {
                break missingId;
            }

            id = R.id.rl_shadow;
            RelativeLayout rlShadow = rootView.findViewById(id);
            if (rlShadow == null) {
                break missingId;
            }

            id = R.id.tv_bottom;
            AppCompatTextView tvBottom = rootView.findViewById(id);
            if (tvBottom == null) {
                break missingId;
            }

            id = R.id.tv_button_bottom;
            AppCompatTextView tvButtonBottom = rootView.findViewById(id);
            if (tvButtonBottom == null) {
                break missingId;
            }

            id = R.id.tv_button_playing;
            AppCompatTextView tvButtonPlaying = rootView.findViewById(id);
            if (tvButtonPlaying == null) {
                break missingId;
            }

            id = R.id.tv_button_top;
            AppCompatTextView tvButtonTop = rootView.findViewById(id);
            if (tvButtonTop == null) {
                break missingId;
            }

            // This is the last check: if only tv_top is absent, seven lookups succeed and the
            // message names tv_top.
            id = R.id.tv_top;
            AppCompatTextView tvTop = rootView.findViewById(id);
            if (tvTop == null) {
                break missingId;
            }

            // rootView must be a FrameLayout; the cast is reached only after all eight children
            // were found.
            return new NewUserRaffleButtonBinding((FrameLayout) rootView, llNeedRead, llNormal,
                    rlShadow, tvBottom, tvButtonBottom, tvButtonPlaying, tvButtonTop, tvTop);
        }
        // id still holds the failing lookup's id, because every break follows its own assignment;
        // getResourceName gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NewUserRaffleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller adds getRoot() to a container later and the
        // root gets layout params only at that point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewUserRaffleButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as this layout's root rather than parent,
        // which is why bind can cast it to FrameLayout. The addView below needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.view_new_user_raffle_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
