/*
 * Binds the reading-guide layout, whose four step sections each have their own binding class. bind
 * finds each step's container by id and immediately delegates to that step's bind, so a step's
 * inner views are resolved by the nested binding, not here. The holder gives typed access to every
 * step and exposes the root twice, as getRoot and rootLayout.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ReadGuideBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ReadGuideStepFourBinding stepFour;
    @NonNull
    public final ReadGuideStepOneBinding stepOne;
    @NonNull
    public final ReadGuideStepThreeBinding stepThree;
    @NonNull
    public final ReadGuideStepTwoBinding stepTwo;
    /**
     * Only bind calls this, and it must pass the steps in the order four, one, three, two with the
     * root layout last, not in step-number order.
     */
    private ReadGuideBinding(@NonNull RelativeLayout rootView,
            @NonNull ReadGuideStepFourBinding stepFour, @NonNull ReadGuideStepOneBinding stepOne,
            @NonNull ReadGuideStepThreeBinding stepThree, @NonNull ReadGuideStepTwoBinding stepTwo,
            @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.stepFour = stepFour;
        this.stepOne = stepOne;
        this.stepThree = stepThree;
        this.stepTwo = stepTwo;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadGuideBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only uses parent for layout params; the addView below does the attaching
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.read_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadGuideBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Steps are resolved in the order four, one, three, two. Each nested bind runs right after
        // its container is found, so a later container is searched only once the earlier steps
        // have bound.
        missingId: {
            id = R.id.guide_step_four;
            View stepFour = rootView.findViewById(id);
            if (stepFour == null) {
                break missingId;
            }
            // Any exception thrown by this nested bind propagates out of this method before the
            // remaining steps are searched.
            ReadGuideStepFourBinding stepFourBinding = ReadGuideStepFourBinding.bind(stepFour);

            id = R.id.guide_step_one;
            View stepOne = rootView.findViewById(id);
            if (stepOne == null) {
                break missingId;
            }
            ReadGuideStepOneBinding stepOneBinding = ReadGuideStepOneBinding.bind(stepOne);

            id = R.id.guide_step_three;
            View stepThree = rootView.findViewById(id);
            if (stepThree == null) {
                break missingId;
            }
            ReadGuideStepThreeBinding stepThreeBinding = ReadGuideStepThreeBinding.bind(stepThree);

            id = R.id.guide_step_two;
            View stepTwo = rootView.findViewById(id);
            if (stepTwo == null) {
                break missingId;
            }
            ReadGuideStepTwoBinding stepTwoBinding = ReadGuideStepTwoBinding.bind(stepTwo);

            // The same cast root is passed as both rootView and rootLayout, so both fields hold
            // one RelativeLayout object.
            return new ReadGuideBinding((RelativeLayout) rootView, stepFourBinding, stepOneBinding,
                    stepThreeBinding, stepTwoBinding, (RelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
