/*
 * Shows a reward dialog fragment pinned to the top of its window, displaying a gold amount and a
 * button that offers a further reward. newInstance packs four strings into the argument Bundle,
 * and onViewCreated reads them back into fields, fills the texts, applies night styling and binds
 * the buttons. The reward button logs an event and hands this fragment plus the four values to
 * RewardListener.onRewardAction without dismissing. The close button logs and dismisses. The back
 * key and outside touches also cancel it.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;

import java.util.HashMap;

public class WelfareRewardDialog extends BaseDialogFragment2 {

    /**
     * Argument keys shared by newInstance and onViewCreated; changing only one side loses the
     * value.
     */
    public static String amountKey = "ARG_AMOUNT";
    public static String rewardAmountKey = "ARG_REWARD_AMOUNT";
    public static String signTypeKey = "ARG_SIGN_TYPE";
    public static String callbackKey = "ARG_CALLBACK";

    /**
     * Empty until onViewCreated copies the arguments. Bundle.getString returns null for an absent
     * key, so a missing argument replaces the empty default with null.
     */
    private String amount = "";
    private String rewardAmount = "";
    private String signType = "";
    private String callback = "";
    public RewardListener listener;

    public interface RewardListener {
        void onRewardAction(BaseDialogFragment2 dialogFragment, String amount, String rewardAmount, String signType, String callback);
    }
    
    
    private void onCloseClick(View view) {
        StatisticsManager.getInstance().onEvent("24-1-2", "click", new HashMap<>());
        dismiss();
    }

    /**
     * The click does not dismiss; the listener receives the fragment and the values. With no
     * listener set, only the event is logged.
     */
    private void onRewardClick(View view) {
        StatisticsManager.getInstance().onEvent("24-1-3", "click", new HashMap<>());
        if (listener != null) {
            listener.onRewardAction(this, amount, rewardAmount, signType, callback);
        }
    }

    /**
     * The values go into fragment arguments, which the framework restores when it recreates the
     * fragment; onViewCreated copies them into the fields.
     */
    public static WelfareRewardDialog newInstance(String amount, String rewardAmount, String signType, String callback) {
        Bundle args = new Bundle();
        args.putString(amountKey, amount);
        args.putString(rewardAmountKey, rewardAmount);
        args.putString(signTypeKey, signType);
        args.putString(callbackKey, callback);
        WelfareRewardDialog dialog = new WelfareRewardDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置 window 背景，默认的背景会有 Padding 值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_welfare_sign, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            amount = args.getString(amountKey);
            rewardAmount = args.getString(rewardAmountKey);
            signType = args.getString(signTypeKey);
            callback = args.getString(callbackKey);
        }
        // Logged before the activity check, so the show event fires even when the rest of the
        // setup is skipped.
        StatisticsManager.getInstance().onEvent("24-1-1", "show", new HashMap<>());

        if (getActivity() == null) {
            return;
        }

        // Gravity.TOP places the dialog window at the top of the screen instead of the centre.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.TOP);
        }

        View mask = view.findViewById(R.id.welfare_dialog_mask);
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getSettingInfo();
        // Day styling is applied first and then overridden for night, so a null settings object
        // keeps day mode.
        mask.setVisibility(View.GONE);
        ImageView signSuccess = view.findViewById(R.id.welfare_dialog_sign_success);
        signSuccess.setBackgroundResource(R.drawable.dialog_top_img_normal);

        if(readSettingInfo != null && readSettingInfo.isNight()){
            mask.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.welfare_dialog_sign_tip)).setTextColor(getResources().getColor(R.color.color_D5D5D5));
            signSuccess.setBackgroundResource(R.drawable.dialog_top_img_night);
        }

        TextView welfareGold = view.findViewById(R.id.welfare_dialog_gold);
        // Example: amount "50" shows "+50"; rewardAmount is appended to the button label in the
        // same way.
        welfareGold.setText("+" + amount);
        TextView welfareRewardButton = view.findViewById(R.id.welfard_dialog_reward);
        welfareRewardButton.setText("看小视频再领" + rewardAmount);

        ConstraintLayout cl_double_reward =  view.findViewById(R.id.cl_double_reward);
        // The double-reward block is visible only when AppPrefs.isFeatureDisabled() returns true,
        // and it repeats the base amount.
        if (AppPrefs.isFeatureDisabled()) {
            cl_double_reward.setVisibility(View.VISIBLE);
            TextView tv_double_reward_tip =  view.findViewById(R.id.tv_double_reward_tip);
            tv_double_reward_tip.setText(amount);
        } else {
            cl_double_reward.setVisibility(View.GONE);
        }

        ViewGroup welfardAdGroup =  view.findViewById(R.id.welfard_dialog_ad_group);
        ImageView welfardAdTip0 =  view.findViewById(R.id.welfard_dialog_ad_tip_0);
        // The ad group is made visible on every build.
        welfardAdGroup.setVisibility(View.VISIBLE);

        view.findViewById(R.id.welfard_dialog_close).setOnClickListener(this::onCloseClick);

        view.findViewById(R.id.welfard_dialog_reward).setOnClickListener(this::onRewardClick);
    }
}
