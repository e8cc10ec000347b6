/*
 * Gives typed access to the six child views of the dialog_push_guide layout under its
 * ConstraintLayout root: a top image, OK and cancel texts, a bottom background and two line views.
 * The inflate overloads hand the inflated root to bind, which finds each child by ID and passes
 * them to the private constructor, so a built instance has no null view fields.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogPushGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final View bottomBg;

    /**
     * Bound from the push_guide_cacle_btn ID; searching the layout for the field name will not
     * find it.
     */
    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final AppCompatTextView okButton;

    @NonNull
    public final View hLine;

    @NonNull
    public final View vLine;

    private DialogPushGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull View pushGuideBottomBg, @NonNull AppCompatTextView pushGuideCacleBtn,
            @NonNull ImageView pushGuideIvTop, @NonNull AppCompatTextView pushGuideOkBtn,
            @NonNull View viewHLine, @NonNull View viewVLine) {
        this.root = rootView;
        this.bottomBg = pushGuideBottomBg;
        this.cancelButton = pushGuideCacleBtn;
        this.topImage = pushGuideIvTop;
        this.okButton = pushGuideOkBtn;
        this.hLine = viewHLine;
        this.vLine = viewVLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPushGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPushGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets a non-null parent set the root's layout parameters without
        // adding it; the add below runs only on request, and attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_push_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPushGuideBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message when it is missing
        int id;
        // The first missing view breaks out with id naming it; if push_guide_ok_btn is absent, the
        // bottom background, cancel text and top image were found and the two line lookups never
        // run.
        missingId: {
            id = R.id.push_guide_bottom_bg;
            View pushGuideBottomBg = rootView.findViewById(R.id.push_guide_bottom_bg);
            if (pushGuideBottomBg == null) {
                break missingId;
            }

            id = R.id.push_guide_cacle_btn;
            AppCompatTextView pushGuideCacleBtn = (AppCompatTextView) rootView
                    .findViewById(R.id.push_guide_cacle_btn);
            if (pushGuideCacleBtn == null) {
                break missingId;
            }

            id = R.id.push_guide_iv_top;
            ImageView pushGuideIvTop = (ImageView) rootView
                    .findViewById(R.id.push_guide_iv_top);
            if (pushGuideIvTop == null) {
                break missingId;
            }

            id = R.id.push_guide_ok_btn;
            AppCompatTextView pushGuideOkBtn = (AppCompatTextView) rootView
                    .findViewById(R.id.push_guide_ok_btn);
            if (pushGuideOkBtn == null) {
                break missingId;
            }

            id = R.id.view_h_line;
            // The three plain View lookups, here, below and for the bottom background, are not
            // cast, so any view type satisfies them.
            View viewHLine = rootView.findViewById(R.id.view_h_line);
            if (viewHLine == null) {
                break missingId;
            }

            id = R.id.view_v_line;
            View viewVLine = rootView.findViewById(R.id.view_v_line);
            if (viewVLine == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout fails with
            // ClassCastException only after all six children are found.
            return new DialogPushGuideBinding((ConstraintLayout) rootView, pushGuideBottomBg,
                    pushGuideCacleBtn, pushGuideIvTop, pushGuideOkBtn, viewHLine, viewVLine);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
