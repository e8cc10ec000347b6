/*
 * Gives typed access to the four required children of the view_new_user_raffle_item layout.
 * inflate builds the tree and passes its root to bind. bind finds iv_award, rl_main, rl_shadow and
 * tv_award in that order and wraps them, with the root cast to FrameLayout. A missing child makes
 * bind throw a NullPointerException that names its id, so a returned binding always has every
 * field set.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class NewUserRaffleItemBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a FrameLayout. If the layout's top element is of another class,
     * the cast in bind throws a ClassCastException after the children are found.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView awardIcon;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final RelativeLayout shadowLayout;

    @NonNull
    public final AppCompatTextView awardText;

    /**
     * The two RelativeLayout parameters share a type, so passing mainLayout and shadowLayout in
     * swapped order would still compile.
     */
    private NewUserRaffleItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView awardIcon,
            @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout shadowLayout,
            @NonNull AppCompatTextView awardText) {
        this.rootView = rootView;
        this.awardIcon = awardIcon;
        this.mainLayout = mainLayout;
        this.shadowLayout = shadowLayout;
        this.awardText = awardText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewUserRaffleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only to build LayoutParams. Attaching is done here by
     * hand, so the returned binding wraps the layout's own root, and a true flag needs a non-null
     * parent.
     */
    @NonNull
    public static NewUserRaffleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_new_user_raffle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewUserRaffleItemBinding bind(@NonNull View rootView) {
        // Tracks the last id looked up. For example, if iv_award, rl_main and rl_shadow are found
        // but tv_award is not, the exception message names tv_award.
        int id;
        // Any missing view leaves this block and reports its id below.
        missingId: {
            id = R.id.iv_award;
            ImageView awardIcon = rootView.findViewById(id);
            if (awardIcon == null) {
                break missingId;
            }

            id = R.id.rl_main;
            RelativeLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.rl_shadow;
            RelativeLayout shadowLayout = rootView.findViewById(id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = R.id.tv_award;
            AppCompatTextView awardText = rootView.findViewById(id);
            if (awardText == null) {
                break missingId;
            }

            return new NewUserRaffleItemBinding((FrameLayout) rootView, awardIcon, mainLayout, shadowLayout, awardText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
