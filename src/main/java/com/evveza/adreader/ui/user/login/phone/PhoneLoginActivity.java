/*
 * Runs the phone-number and SMS-code login screen, which also serves as the phone binding flow
 * when the presenter's login type is 1. Typing in either field calls updateButtonState. That
 * method enables sending a code only for a valid number with no countdown running, and enables
 * login only when a code is also present. Login goes straight to the presenter when the agreement
 * box is ticked. Otherwise the privacy dialog asks first and, on consent, ticks the box and logs
 * in. A global layout listener watches the keyboard height and slides the form up by 100dp when
 * the keyboard would cover the login button, then back down when it closes.
 */
package com.evveza.adreader.ui.user.login.phone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.coroutine.flow.Observable;
import com.lrz.coroutine.flow.Task;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.login.PrivacyDialogFragment;
import com.evveza.adreader.view.nightview.NightConstraintLayout;
import com.evveza.common.ClickUtil;
import com.evveza.common.inter.SimpleTextWatcher;
import com.evveza.common.ui.mvp.YLBaseActivity;
import com.evveza.common.util.KeyboardUtil;
import com.evveza.common.util.Util;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PhoneLoginActivity extends YLBaseActivity<PhoneLoginPresenter> implements ViewTreeObserver.OnGlobalLayoutListener {
    TextView loginButton;
    TextView tipText;
    EditText codeInput;
    TextView sendCodeButton;
    TextView titleText;
    ImageView clearButton;
    EditText phoneInput;
    CheckBox agreeCheckBox;
    View loadingView;
    View line2;
    View line1;
    ImageView textImage;
    ImageView backgroundImage;

    /**
     * Non-null while a code countdown runs; as long as it is set, updateButtonState keeps the send
     * button disabled.
     */
    Observable<String> countdownTask;
    /**
     * Seconds left in the countdown, decremented once per tick.
     */
    int countdownSeconds = 60;
    /**
     * Whether the form is currently shifted up for the keyboard, so the fall animation runs only
     * after a rise.
     */
    boolean keyboardVisible;
    /**
     * Last measured keyboard height in pixels; onGlobalLayout returns early while it stays the
     * same.
     */
    private int lastKeyboardHeight;

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_phone_login, null);
    }

    @Override
    public void initView(View viewRoot) {
        ImmersionBar.with(this).reset().navigationBarColor(R.color.color_white).statusBarColor(R.color.color_theme).init();

        // Registers onGlobalLayout on the decor view's tree, so every layout pass re-measures the
        // visible frame, including the passes caused by the keyboard opening or closing.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);

        viewRoot.findViewById(R.id.image_back).setOnClickListener(this::onBackClick);
        sendCodeButton = viewRoot.findViewById(R.id.tv_code);
        titleText = viewRoot.findViewById(R.id.text_title);
        clearButton = viewRoot.findViewById(R.id.image_clear);
        agreeCheckBox = findViewById(R.id.cb_check);
        phoneInput = viewRoot.findViewById(R.id.ed_phone);
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonState();
            }
        });
        codeInput = viewRoot.findViewById(R.id.ed_code);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonState();
            }
        });
        loginButton = findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this::onLoginClick);
        tipText = findViewById(R.id.tv_tip1);
        // With the trailing space the text is 28 characters long. Everything from index 7 is gray,
        // and the link spans cover 7..13, 14..20 and 20..27, so the last link stops before the
        // trailing space.
        SpannableString ss = new SpannableString("我已阅读并同意《用户协议》和《登录政策》 《隐私政策》 ");
        ss.setSpan(new ForegroundColorSpan(0xFF999999), 7, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PrivacyLinkSpan(presenter.getLoginType(), "35-1-6", "2-7-5", "", this), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PrivacyLinkSpan(presenter.getLoginType(), "35-1-12", "2-7-6", "", this), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PrivacyLinkSpan(presenter.getLoginType(), "35-1-5", "2-7-4", "", this), 20, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setHighlightColor(0);
        tipText.setText(ss);
        // LinkMovementMethod lets taps reach the spans; the zero highlight color stops a pressed
        // link from being painted.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);
        // Login type 1 is the binding flow and gets its own title; other types keep the layout's
        // title.
        if (presenter.getLoginType() == 1) {
            titleText.setText("绑定手机号");
        }
        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        clearButton.setOnClickListener(this::onClearPhoneClick);
        textImage = viewRoot.findViewById(R.id.image_text);
        backgroundImage = viewRoot.findViewById(R.id.image_background);
        line1 = viewRoot.findViewById(R.id.line1);
        line2 = viewRoot.findViewById(R.id.line2);

        loadingView = viewRoot.findViewById(R.id.pb_loading);

        StatisticsManager.getInstance().reportEvent("35-1-1", "show", new HashMap<>());

        ReadSettingInfo read_setting = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode swaps the root layout's colors and gives the system bars night colors,
        // replacing the bar setup done at the top.
        if (read_setting != null && read_setting.isNight()) {
            ((NightConstraintLayout) viewRoot.findViewById(R.id.view_root)).applyNightMode();
            ImmersionBar.with(this).reset().navigationBarColor(R.color.color_808080).statusBarColor(R.color.color_theme_night).init();
        }
        // Opening the keyboard is delayed by 500 ms after setup.
        phoneInput.postDelayed(this::showKeyboard, 500);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLoginClick(View view) {
        if (agreeCheckBox.isChecked()) {
            presenter.login(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
        } else {
            // Entry point 2 is reported as the dialog's page; the dismiss listener receives the
            // user's choice.
            PrivacyDialogFragment.newInstance(getSupportFragmentManager(), presenter.getLoginType(), 2).setOnDismissListener(this::onLoginConfirmed);
        }
    }

    private void onLoginConfirmed(Boolean isAgree) {
        // A refusal leaves the box unticked and sends nothing. Ticking the box here also fires
        // onAgreeChanged when it changes the state, so the agreement click event is reported too.
        if (isAgree) {
            agreeCheckBox.setChecked(true);
            presenter.login(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
        }
    }

    private void onAgreeChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only ticking reports an event; type 0 and all other types report under different event
        // keys.
        if (isChecked) {
            if (presenter.getLoginType() == 0) {
                StatisticsManager.getInstance().reportEvent("35-1-4", "click", new HashMap());
            } else {
                StatisticsManager.getInstance().reportEvent("2-7-3", "click", new HashMap());
            }
        }
    }

    private void onSendCodeClick(View view) {
        presenter.sendCode(phoneInput.getText().toString().trim());
    }

    private void onClearPhoneClick(View view) {
        phoneInput.setText("");
    }

    /**
     * Called after every edit of either field and when a countdown ends. The clear button shows
     * for any non-empty number. For example, an 11-character number starting with 1 and an empty
     * code enables sending but not login. While a countdown runs, sending stays disabled even for
     * a valid number.
     */
    public void updateButtonState() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        clearButton.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(phone) && isValidPhone(phone) && countdownTask == null) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.black666));
        }
        if (!TextUtils.isEmpty(phone) && isValidPhone(phone) && !TextUtils.isEmpty(code)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    public boolean isValidPhone(String phone) {
        // Only the first character and the length are checked. An 11-character string beginning
        // with 1 passes; anything shorter, longer or with another first character fails.
        return phone.startsWith("1") && phone.length() == 11;
    }

    /**
     * Disables sending and shows 60s at once. The task then runs every 1000 ms on the main thread,
     * and each run decrements the counter, so the ticks show 59s, 58s and so on down to zero.
     */
    public void startCountdown() {
        sendCodeButton.setEnabled(false);
        countdownSeconds = 60;
        sendCodeButton.setText(countdownSeconds + "s");
        sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.black666));
        countdownTask = CoroutineLauncher.create(new Task<String>() {
            @Override
            public String submit() {
                countdownSeconds--;
                return countdownSeconds + "s";
            }
        }).subscribe(this::onCountdownTick).thread(Dispatcher.MAIN).interval(1000).execute();
    }

    private void onCountdownTick(String value) {
        // At zero no label is shown from the tick. Instead the task is cancelled and cleared, the
        // default label returns, and updateButtonState re-enables sending if the number is still
        // valid. Clearing countdownTask before that call is what lets the button become enabled.
        if (countdownSeconds == 0) {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            sendCodeButton.setText("获取验证码");
            updateButtonState();
        } else {
            sendCodeButton.setText(value);
        }
    }

    private void showKeyboard() {
        KeyboardUtil.Companion.showKeyBoard(phoneInput);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating the button once the activity is gone.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // The visible display frame excludes the keyboard, so the gap between the root view's
        // height and the frame's bottom is taken as the keyboard height.
        phoneInput.getWindowVisibleDisplayFrame(r);
        View rootView = phoneInput.getRootView();
        int screenHeight = rootView.getHeight();
        int keypadHeight = screenHeight - r.bottom;
        // Layout passes that leave that height unchanged are ignored, so animations start only
        // when it changes.
        if (lastKeyboardHeight == keypadHeight) {
            return;
        }


        lastKeyboardHeight = keypadHeight;
        // The keyboard counts as covering the form when it is taller than 200 pixels and the space
        // below the login button is no more than its height. Example: a root of 2000 and a frame
        // bottom of 1200 give 800; a button bottom at 1500 leaves 500 below it, so the form rises.
        // A height of 0 after closing takes the else branch.
        boolean keypadVisible = keypadHeight > 200 && screenHeight - loginButton.getBottom() <= keypadHeight;
        if (keypadVisible) {
            keyboardVisible = true;
            lastKeyboardHeight = keypadHeight;
            // Values 0 to 100 over 100 ms become progress 0.0 to 1.0 in setLayoutProgress.
            ValueAnimator animator = ValueAnimator.ofInt(0, 100);
            animator.setDuration(100);
            animator.addUpdateListener(this::onKeyboardRiseAnimation);
            animator.start();
        } else if (keyboardVisible) {
            keyboardVisible = false;
            ValueAnimator animator = ValueAnimator.ofInt(100, 0);
            animator.setDuration(100);
            animator.addUpdateListener(this::onKeyboardFallAnimation);
            animator.start();
        }
    }

    private void onKeyboardRiseAnimation(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        setLayoutProgress(value / 100f);
    }

    private void onKeyboardFallAnimation(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        setLayoutProgress(value / 100f);
    }

    private void setLayoutProgress(float progress) {
        // At progress 1 every form view sits 100dp higher and the text image is fully transparent;
        // at 0 all views are back in place and opaque. Each view gets the same offset, so they
        // move together.
        float translationY = -Util.Size.dp2px(100) * progress;
        textImage.setAlpha(1 - progress);
        backgroundImage.setTranslationY(translationY);
        textImage.setTranslationY(translationY);
        phoneInput.setTranslationY(translationY);
        codeInput.setTranslationY(translationY);
        clearButton.setTranslationY(translationY);
        sendCodeButton.setTranslationY(translationY);
        loginButton.setTranslationY(translationY);
        agreeCheckBox.setTranslationY(translationY);
        tipText.setTranslationY(translationY);
        line2.setTranslationY(translationY);
        line1.setTranslationY(translationY);
    }

    public static void start(Context context, String key, int loginType) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("login_type", loginType);
        intent.putExtra("login_trace", key);
        context.startActivity(intent);
    }

    /**
     * Clickable underlined span for the agreement titles; a tap reports a statistics event chosen
     * by login type. The context is held only weakly, so a span kept by a TextView does not keep
     * that context alive.
     */
    public static class PrivacyLinkSpan extends ClickableSpan {

        private int loginType;
        private String loginKey;
        private String bindPhoneKey;
        private String url;
        private WeakReference<Context> contextRef;

        public PrivacyLinkSpan(int loginType, String loginKey, String bindPhoneKey, String url, Context context) {
            this.loginType = loginType;
            this.loginKey = loginKey;
            this.bindPhoneKey = bindPhoneKey;
            this.url = url;
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(@NonNull View v) {
            // Rapid repeat taps are dropped before any event is reported.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            String key = loginType == 0 ? loginKey : bindPhoneKey;
            StatisticsManager.getInstance().reportEvent(key, "click", new HashMap<>());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is set; the text color comes from the ForegroundColorSpan laid
            // over the same range.
            ds.setUnderlineText(true);
        }
    }
}
