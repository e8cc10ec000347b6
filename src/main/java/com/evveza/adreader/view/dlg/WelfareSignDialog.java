/*
 * Shows a sign-in result dialog fragment whose layout depends on the reward amount and day count
 * passed in its arguments. A positive amount shows the gold text and ad group plus a success tip;
 * the tip's text and logged event depend on day and the H5 flag. An amount of zero or less shows
 * an alternative ad button and a tip group carrying the day number instead. Only that ad button
 * reports to SignListener.onSignAction, and it does not dismiss; the close button just dismisses.
 * Night mode adds a mask, a night header image and a lighter text colour.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class WelfareSignDialog extends BaseDialogFragment2 {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; both sides must use the
     * same constant.
     */
    public static String signH5Key = "AWG_SIGN_H5";
    public static String dayKey = "AWG_DAY";
    public static String amountKey = "AWG_AMOUNT";
    public static String signTypeKey = "AWG_SIGN_TYPE";
    public static String callbackKey = "AWG_CALLBACK";

    /**
     * These defaults apply when no arguments are set; amount 0 then sends the view down the
     * no-reward branch.
     */
    private boolean signH5 = false;
    private int day = 0;
    private int amount = 0;
    private String signType = "";
    private String callback = "";

    private SignListener listener;

    /**
     * Bound only in the amount <= 0 branch of onViewCreated, so the listener is reached only when
     * no gold was granted. With no listener set, only the event is logged.
     */
    private void onAdButtonClick(View view) {
        StatisticsManager.getInstance().onEvent("36-6-2", "click", new HashMap<>());
        if (listener != null) {
            listener.onSignAction(this, amount, signType, callback);
        }
    }

    public interface SignListener {
        void onSignAction(BaseDialogFragment2 dialogFragment, int amount, String signType, String callback);
    }

    /**
     * Logs no statistics event, unlike the ad button.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The values are kept in arguments so they outlive fragment recreation; onViewCreated copies
     * them into the fields.
     */
    public static WelfareSignDialog newInstance(boolean signH5, int day, int amount, String signType, String callback) {
        Bundle args = new Bundle();
        args.putBoolean(signH5Key, signH5);
        args.putInt(dayKey, day);
        args.putInt(amountKey, amount);
        args.putString(signTypeKey, signType);
        args.putString(callbackKey, callback);
        WelfareSignDialog dialog = new WelfareSignDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(SignListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_app_selfare, container, false);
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
            signH5 = args.getBoolean(signH5Key);
            day = args.getInt(dayKey);
            amount = args.getInt(amountKey);
            signType = args.getString(signTypeKey);
            callback = args.getString(callbackKey);
        }

        // When the fragment is detached from its activity, this returns before any view is bound,
        // so the views keep their inflated state and get no click handlers.
        if (getActivity() == null) return;

        TextView goldText = view.findViewById(R.id.app_welfare_dialog_gold);
        ViewGroup adGroup = view.findViewById(R.id.app_welfare_dialog_ad_group);
        ViewGroup adGroup0 = view.findViewById(R.id.app_welfare_dialog_ad_group0);
        TextView adText0 = view.findViewById(R.id.app_welfare_dialog_ad_text0);
        TextView adBtn0 = view.findViewById(R.id.app_welfare_dialog_ad_btn0);

        // Example: amount 20 shows "+20" and the ad group; amount 0 shows adGroup0, its text and
        // its button instead.
        if (amount > 0) {
            goldText.setVisibility(View.VISIBLE);
            adGroup.setVisibility(View.VISIBLE);

            TextView welfareGold = view.findViewById(R.id.app_welfare_dialog_gold);
            welfareGold.setText("+" + amount);

            ConstraintLayout cl_double_reward_result =  view.findViewById(R.id.cl_double_reward_result);
            if (getActivity() != null) {
                // The result block appears only when AppPrefs.isFeatureDisabled() is true, and it
                // shows the same amount.
                if (AppPrefs.isFeatureDisabled()) {
                    cl_double_reward_result.setVisibility(View.VISIBLE);
                    TextView tv_double_reward_tip_n =  view.findViewById(R.id.tv_double_reward_tip_n);
                    tv_double_reward_tip_n.setText(amount + "");
                } else {
                    cl_double_reward_result.setVisibility(View.GONE);
                }
            }
        } else {
            adGroup0.setVisibility(View.VISIBLE);
            adText0.setVisibility(View.VISIBLE);
            adBtn0.setVisibility(View.VISIBLE);
            adBtn0.setOnClickListener(this::onAdButtonClick);
        }

        view.findViewById(R.id.app_welfare_dialog_close).setOnClickListener(this::onCloseClick);

        TextView signTip = view.findViewById(R.id.app_welfare_dialog_sign_tip);
        ViewGroup signTipGroup = view.findViewById(R.id.app_welfare_dialog_sign_tip_group);
        TextView signTipGroupText = view.findViewById(R.id.app_welfare_dialog_sign_tip_group_text);

        // Both tip views start hidden, and the branch below shows exactly one of them, chosen by
        // amount.
        signTip.setVisibility(View.GONE);
        signTipGroup.setVisibility(View.GONE);

        if (amount > 0) {
            signTip.setVisibility(View.VISIBLE);
            // When day <= 0 the tip gets the first text, and the event id depends on signH5. A
            // positive day switches to the second text and its own event; for example, amount 20
            // with day 2 shows the second text.
            if (day <= 0) {
                if (signH5) {
                    StatisticsManager.getInstance().onEvent("36-5-1", "show", new HashMap<>());
                } else {
                    StatisticsManager.getInstance().onEvent("24-2-1", "show", new HashMap<>());
                }
                signTip.setText("观看成功");
            } else {
                //补签成功
                signTip.setText("补签成功");

                StatisticsManager.getInstance().onEvent("36-7-1", "show", new HashMap<>());
            }
        } else {
            // With no gold, the tip group shows the day number as text; for example, day 3 gives
            // "3".
            StatisticsManager.getInstance().onEvent("36-6-1", "show", new HashMap<>());

            signTipGroup.setVisibility(View.VISIBLE);
            signTipGroupText.setText(day + "");
        }

        View mask = view.findViewById(R.id.app_welfare_dialog_mask);
        ImageView signSuccess = view.findViewById(R.id.app_welfare_dialog_sign_success);

        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getSettingInfo();
        // Night mode recolours the sign tip and three tip-group texts. The day branch sets only
        // the mask and header image and leaves text colours untouched.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            mask.setVisibility(View.VISIBLE);
            signSuccess.setBackgroundResource(R.drawable.dialog_top_img_night);
            ((TextView) view.findViewById(R.id.app_welfare_dialog_sign_tip)).setTextColor(getResources().getColor(R.color.color_D5D5D5));
            ((TextView) view.findViewById(R.id.app_welfare_dialog_sign_tip_group_text0)).setTextColor(getResources().getColor(R.color.color_D5D5D5));
            ((TextView) signTipGroupText).setTextColor(getResources().getColor(R.color.color_D5D5D5));
            ((TextView) view.findViewById(R.id.app_welfare_dialog_sign_tip_group_text1)).setTextColor(getResources().getColor(R.color.color_D5D5D5));

        } else {
            mask.setVisibility(View.GONE);
            signSuccess.setBackgroundResource(R.drawable.dialog_top_img_normal);

        }
    }


}
