/*
 * Binds the read_guide_step_three layout: a RelativeLayout root with two YYButton views, a bottom
 * arrow image, a reminder text and a View with id view_step_three. bind looks up the five children
 * in turn and returns a holder of final references once all are found. If any is missing, it
 * throws a NullPointerException that names the first missing id. inflate builds the tree from the
 * layout resource, optionally adds it to a parent, and always passes it through bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class ReadGuideStepThreeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final YYButton btStepThreeNext;

    @NonNull
    public final YYButton btStepThreeSkip;

    @NonNull
    public final ImageView ivBottomArrow;

    @NonNull
    public final AppCompatTextView tvReminder;

    @NonNull
    public final View viewStepThree;

    private ReadGuideStepThreeBinding(@NonNull RelativeLayout rootView,
            @NonNull YYButton btStepThreeNext, @NonNull YYButton btStepThreeSkip,
            @NonNull ImageView ivBottomArrow, @NonNull AppCompatTextView tvReminder,
            @NonNull View viewStepThree) {
        this.rootView = rootView;
        this.btStepThreeNext = btStepThreeNext;
        this.btStepThreeSkip = btStepThreeSkip;
        this.ivBottomArrow = ivBottomArrow;
        this.tvReminder = tvReminder;
        this.viewStepThree = viewStepThree;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadGuideStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadGuideStepThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view returned here is the layout root even when a parent is given, because
        // attachment is left to addView below; a null parent with attachToParent true throws
        // there.
        View root = inflater.inflate(R.layout.read_guide_step_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadGuideStepThreeBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // Each step sets id before its lookup so the shared error path after the block can
            // report it; moving a lookup without its id assignment would name the wrong view.
            id = R.id.bt_step_three_next;
            YYButton btStepThreeNext = rootView.findViewById(id);
            if (btStepThreeNext == null) {
                break missingId;
            }
            id = R.id.bt_step_three_skip;
            YYButton btStepThreeSkip = rootView.findViewById(id);
            if (btStepThreeSkip == null) {
                break missingId;
            }
            id = R.id.iv_bottom_arrow;
            ImageView ivBottomArrow = rootView.findViewById(id);
            if (ivBottomArrow == null) {
                break missingId;
            }
            id = R.id.tv_reminder;
            AppCompatTextView tvReminder = rootView.findViewById(id);
            if (tvReminder == null) {
                break missingId;
            }
            id = R.id.view_step_three;
            // Declared as View, so this lookup accepts any view class carrying the id.
            View viewStepThree = rootView.findViewById(id);
            if (viewStepThree == null) {
                break missingId;
            }
            // The root cast is checked only here; a root that is not a RelativeLayout throws
            // ClassCastException after all lookups pass.
            return new ReadGuideStepThreeBinding((RelativeLayout) rootView, btStepThreeNext,
                    btStepThreeSkip, ivBottomArrow, tvReminder, viewStepThree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
