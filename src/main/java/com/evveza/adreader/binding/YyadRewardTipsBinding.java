/*
 * Binds a reward-tips layout whose FrameLayout root holds a text view and a RewardTipView. inflate
 * builds the layout and calls bind, which requires both children, checking tv_content first. It
 * then wraps them with the root in an immutable holder.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.RewardTipView;

public final class YyadRewardTipsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView content;
    @NonNull
    public final RewardTipView rewardTips;
    private YyadRewardTipsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView content,
            @NonNull RewardTipView rewardTips) {
        this.rootView = rootView;
        this.content = content;
        this.rewardTips = rewardTips;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YyadRewardTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YyadRewardTipsBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so parent only provides layout params;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.yyad_reward_tips_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YyadRewardTipsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.tv_content;
            AppCompatTextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // Reached only after tv_content was found. The assignment casts whatever view has this
            // id to RewardTipView and throws ClassCastException for any other type.
            id = R.id.yyad_reward_tips;
            RewardTipView rewardTips = rootView.findViewById(id);
            if (rewardTips == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new YyadRewardTipsBinding((FrameLayout) rootView, content, rewardTips);
        }
        // id is the one whose lookup returned null, so the message names tv_content or
        // yyad_reward_tips depending on which check broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
