/*
 * Shows a modal consent dialog with agree and cancel buttons above a line of text whose three
 * bracketed titles are clickable links that report statistics events. newInstance packs the login
 * type and entry point into the arguments and shows the dialog at once. initIntentData copies them
 * into fields, and initView then uses those fields for the event parameters, the agree label and
 * the link keys. Each button closes the dialog with a Boolean result, true for agree and false for
 * cancel, and reports a click event. A translucent overlay is revealed for night mode or, inside
 * the reading screen, for one skin.
 */
package com.evveza.adreader.ui.user.login;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.common.ui.base.BaseDialogFragment;

import java.util.HashMap;

public class PrivacyDialogFragment extends BaseDialogFragment<Boolean> {
    private Button agreeButton;
    private Button cancelButton;
    private TextView privacyText;
    /**
     * Chooses the statistics keys of the links and the agree label; 1 switches the label, and
     * other values keep the layout's text.
     */
    int loginType;
    /**
     * Entry point reported as the page parameter; 2 is the default both here and when the argument
     * is missing.
     */
    int privacyFrom = 2;

    /**
     * The constructor is public so the framework can recreate the fragment; callers should use
     * newInstance to get an instance. newInstance also shows the dialog immediately.
     */
    public PrivacyDialogFragment() {
    }

    public static PrivacyDialogFragment newInstance(FragmentManager fragmentManager, int loginType, int privacyFrom) {
        Bundle args = new Bundle();
        args.putInt("login_type", loginType);
        args.putInt("key_privacy_from", privacyFrom);
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        fragment.setArguments(args);
        // The dialog is shown under its class name as tag, so callers get back a dialog that is
        // already displayed and attach listeners afterwards, as the phone login screen does with
        // its dismiss listener.
        fragment.show(fragmentManager, PrivacyDialogFragment.class.getName());
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_login_privacy, null);
    }

    @Override
    public void initIntentData() {
        Bundle args = getArguments();
        // Arguments are absent when the fragment is built through the empty constructor, and then
        // both fields keep their defaults.
        if (args != null) {
            loginType = args.getInt("login_type", 0);
            privacyFrom = args.getInt("key_privacy_from", 2);
        }
    }

    @Override
    public void initView(View viewRoot) {

        // One map is built here and captured by both click lambdas, so the show event and both
        // click events report the same page value.
        HashMap<String, String> args = new HashMap<>();
        args.put("page", "" + privacyFrom);
        StatisticsManager.getInstance().reportEvent("35-1-16", "show", StatisticsManager.getInstance().buildParams(0, "", args));

        privacyText = viewRoot.findViewById(R.id.tv_privacy);
        agreeButton = viewRoot.findViewById(R.id.bt_agree);
        cancelButton = viewRoot.findViewById(R.id.bt_cancel);
        agreeButton.setOnClickListener(v -> onAgreeClick(args, v));
        cancelButton.setOnClickListener(v -> onCancelClick(args, v));
        if (loginType == 1) {
            agreeButton.setText("同意并绑定");
        }
        SpannableString ss = new SpannableString("我已阅读并同意《用户协议》和《登录政策》 《隐私政策》");
        // The text is 27 characters long. Indexes 0 to 6 are the lead-in, and everything from
        // index 7 to the end is dark gray. The link spans split that tail into 7..13, 14..20 and
        // 20..27, so the space at index 20 belongs to the third link.
        ss.setSpan(new ForegroundColorSpan(0xFF222222), 7, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PhoneLoginActivity.PrivacyLinkSpan(loginType, "35-1-6", "2-7-5", "", viewRoot.getContext()), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PhoneLoginActivity.PrivacyLinkSpan(loginType, "35-1-12", "2-7-6", "", viewRoot.getContext()), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PhoneLoginActivity.PrivacyLinkSpan(loginType, "35-1-5", "2-7-4", "", viewRoot.getContext()), 20, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A zero highlight color keeps a pressed link from being painted; LinkMovementMethod is
        // what lets the ClickableSpans react to taps.
        privacyText.setHighlightColor(0);
        privacyText.setText(ss);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        //夜间主题
        View themeView = viewRoot.findViewById(R.id.view_theme);
        ReadSettingInfo read_setting = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode takes priority over the skin check; when neither applies, the overlay keeps
        // whatever visibility the layout gives it.
        if (read_setting != null && read_setting.isNight()) {
            themeView.setVisibility(View.VISIBLE);
            themeView.setAlpha(0.5f);
        } else if (read_setting != null && read_setting.getSkin() == 5 && getActivity() instanceof ReadActivity) {
            themeView.setVisibility(View.VISIBLE);
            themeView.setAlpha(0.2f);
        }
    }

    private void onAgreeClick(HashMap hashMap, View v) {
        // True is the dialog result; a dismiss listener such as the phone login screen's treats it
        // as consent.
        dismissAllowingStateLoss(true);

        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + privacyFrom);
        // The event parameters come from the map passed in, which initView built with the same
        // page value.
        StatisticsManager.getInstance().reportEvent("35-1-17", "click", StatisticsManager.getInstance().buildParams(0, "", hashMap));
    }

    private void onCancelClick(HashMap hashMap, View v) {
        // False tells the dismiss listener that consent was refused.
        dismissAllowingStateLoss(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + privacyFrom);
        StatisticsManager.getInstance().reportEvent("35-1-18", "click", StatisticsManager.getInstance().buildParams(0, "", hashMap));
    }
}
