/*
 * Bottom-sheet dialog that shows a sign-in prize and sends the sign request when its button is
 * tapped. newInstance packs the prize, the button texts and the id into arguments, which
 * onCreateView reads back before onViewCreated fills in the text and header image and reports a
 * show event. A tap flips the button for 600 ms while requestSign runs. The flags signSucceeded
 * and toastOnSuccess let whichever finishes later, the flip or a successful reply, show the reward
 * toast, and the dialog closes 500 ms after the flip. Tapping outside closes it only after a
 * configured delay, and the EventBus registration made in onViewCreated is removed in onDestroy.
 */
package com.evveza.adreader.ui.read;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineJob;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignRewardDialog extends YYBottomSheetDialogFragment {

    /**
     * Sent as the "source" parameter of the sign request. It is public, so a caller can set
     * another value before showing the dialog.
     */
    public  int source = 2006;
    private final static String KEY_SIGN_DATA = "read_sign_data";
    private final static String KEY_BTN_TEXT = "read_sign_btn_text";
    private final static String KEY_SIGN_ID = "read_sign_id";
    private final static String KEY_NEXT_BTN_TEXT = "read_sign_next_bnt_text";

    ImageView headImage;
    TextView firstLineView;
    TextView secondLineView;
    private TextView btnView;
    int prizeType;
    SignData.Prize prize;
    String btnText;
    String signId;
    String nextBtnText;
    /**
     * Pending job that enables outside-touch cancel. It is cancelled in onDestroy so it cannot run
     * against a destroyed dialog.
     */
    CoroutineJob outsideTouchTask;
    /**
     * Pending 500 ms close after the flip. A new tap cancels it, so an older close cannot fire
     * during a new flip.
     */
    CoroutineJob dismissTask;
    // Set once the server has accepted the sign of the current flip.
    private boolean signSucceeded;
    /**
     * Set when the flip ends before a successful reply arrives, so that the reply shows the toast
     * instead.
     */
    private boolean toastOnSuccess;

    /**
     * Values travel through arguments so they survive the fragment being recreated, and
     * putSerializable requires the prize to be Serializable.
     */
    public static SignRewardDialog newInstance(SignData.Prize prize, String btnText, String id, String nextBtnText) {
        SignRewardDialog dialog = new SignRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SIGN_DATA, prize);
        bundle.putString(KEY_BTN_TEXT, btnText);
        bundle.putString(KEY_SIGN_ID, id);
        bundle.putString(KEY_NEXT_BTN_TEXT, nextBtnText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps start disabled; enableOutsideTouchCancel turns them on after the delay set
        // in onViewCreated.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated uses the prize and the texts.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            prize = (SignData.Prize)bundle.getSerializable(KEY_SIGN_DATA);
            btnText = bundle.getString(KEY_BTN_TEXT);
            signId = bundle.getString(KEY_SIGN_ID);
            nextBtnText = bundle.getString(KEY_NEXT_BTN_TEXT);
        }

        return View.inflate(getContext(), R.layout.dialog_read_sign, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (outsideTouchTask != null) {
            outsideTouchTask.cancel();
            outsideTouchTask = null;
        }
        if (dismissTask != null) {
            dismissTask.cancel();
            dismissTask = null;
        }

        // Matches the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the delayed one and the close-button one, goes through the base
        // class's dismissDialog.
        super.dismissDialog();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) return;

        // The bottom-sheet container is made transparent, so only the layout's own background
        // shows.
        View view = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null && getActivity() != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Without an activity the dialog closes before any view work is done.
        if (getActivity() == null) {
            dismiss();
            return;
        }
        headImage = rootView.findViewById(R.id.image_head_img);
        firstLineView = rootView.findViewById(R.id.tv_content1);
        secondLineView = rootView.findViewById(R.id.tv_content2);
        btnView = rootView.findViewById(R.id.tv_btn);
        final View backgroundRead = rootView.findViewById(R.id.read_award_mask);
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
            // Night mode and skin value 5 each show the mask with their own shape and
            // navigation-bar colour. Otherwise the mask is hidden and dark status-bar text is
            // used.
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                backgroundRead.setVisibility(View.VISIBLE);
                backgroundRead.setBackgroundResource(R.drawable.shape_left_top_night_11);

                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_6F6A5F).init();
            } else if (readSettingInfo != null && readSettingInfo.getSkin() == 5) {
                rootView.findViewById(R.id.read_award_mask).setVisibility(View.VISIBLE);
                backgroundRead.setBackgroundResource(R.drawable.shape_left_top_gray_12);
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_CAC1AD).init();
            } else {

                rootView.findViewById(R.id.read_award_mask).setVisibility(View.GONE);
                ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_FCF1D8).init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.read_gold_task_close_img).setOnClickListener(this::onCloseClick);
        btnView.setOnClickListener(new OnTimeClickListener(2000l) {
            @Override
            public void onTimeClick(View v) {
                // Offline taps only show a toast. Otherwise event 12-72-2 is reported and doSign
                // runs, which checks the network again.
                if (!Util.Network.isConnected()) {
                    ToastUtil.showToast(rootView.getContext(), rootView.getContext().getString(R.string.http_error), Toast.LENGTH_SHORT);
                    return;
                }

                HashMap<String, String> extMap = new HashMap<>();
                extMap.put("id", signId);
                extMap.put("type", prize.getType() + "");
                StatisticsManager.getInstance().reportEvent("12-72-2", "click", StatisticsManager.getInstance().buildExtra(0, "", extMap));

                doSign();
            }
        });

        // 延迟一段时间后才允许点击外部关闭弹窗
        long delayTime = ReadSettingManager.getInstance().cancelDelaySeconds == 0 ? 1000L : ReadSettingManager.getInstance().cancelDelaySeconds * 1000L;

        outsideTouchTask = CoroutineLauncher.launchDelayed(Dispatcher.MAIN, this::enableOutsideTouchCancel,
                delayTime);

        StringBuilder stringBuilder = new StringBuilder();
        // For example, amount 3 with unit 1 and type 2 gives "3天免广告". Amount 0 leaves the line
        // empty and hidden, and a unit outside 1 to 3 adds no unit text.
        if (prize.getAmount() > 0) {
            stringBuilder.append(prize.getAmount());
            if (prize.getUnit() == 1) {
                stringBuilder.append("天");
            } else if (prize.getUnit() == 2) {
                stringBuilder.append("分钟");
            } else if (prize.getUnit() ==  3) {
                stringBuilder.append("小时");
            }
            if (prize.getType() == 2 || prize.getType() == 1) {
                stringBuilder.append("免广告");
            }
        }

        prizeType = prize.getType();
        if (TextUtils.isEmpty(stringBuilder)) {
            firstLineView.setVisibility(View.GONE);
        } else {
            firstLineView.setVisibility(View.VISIBLE);
            firstLineView.setText(stringBuilder);
        }
        // Coins get a " + " prefix only when the first line is visible, as in " + 50" after a time
        // reward, and show as "50" alone otherwise.
        if (prize.getCoins() <= 0) {
            secondLineView.setVisibility(View.GONE);
        } else {
            if(firstLineView.getVisibility() == View.VISIBLE){
                secondLineView.setText(" + "+prize.getCoins());
            }else{
                secondLineView.setText(prize.getCoins()+"");
            }
        }

        // Types 1 and 2 have their own header images, and any other type uses the gold one.
        if (prizeType == 1) {
            headImage.setImageResource(R.drawable.sign_read_title_img_vip);
        } else if (prizeType == 2) {
            headImage.setImageResource(R.drawable.sign_read_title_img_free);
        } else  {
            headImage.setImageResource(R.drawable.sign_read_title_img_gold);
        }


        btnView.setText(btnText);
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("id", signId);
        extMap.put("type", prize.getType() + "");
        StatisticsManager.getInstance().reportEvent("12-72-1", "show", StatisticsManager.getInstance().buildExtra(0, "", extMap));

        EventBus.getDefault().register(this);
    }

    private void enableOutsideTouchCancel() {
        // Runs once after the delay; the null check covers a dialog that has already gone.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    private void onCloseClick(View view) {
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("id", signId);
        extMap.put("type", prize.getType() + "");
        StatisticsManager.getInstance().reportEvent("12-72-3", "click", StatisticsManager.getInstance().buildExtra(0, "", extMap));
        dismiss();
    }


    /**
     * The button text changes and the request is sent at once, while the 600 ms flip plays. The
     * close waits for the flip to end, not for the server reply; the reward toast also waits for
     * a successful reply.
     */
    void doSign() {
        if (!Util.Network.isConnected()) {
            ToastUtil.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        btnView.setText(nextBtnText);
        // Cancels a close scheduled by an earlier flip, so it cannot dismiss the dialog during
        // this one.
        if (dismissTask != null) {
            dismissTask.cancel();
        }
        // Both flags are reset on each tap before the request goes out.
        signSucceeded = false;
        toastOnSuccess = false;
        requestSign();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(btnView, "rotationY", 0f, 360f);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(600);
        objectAnimator.start();
        objectAnimator.addUpdateListener((valueAnimator) -> {
            onRotationUpdate(valueAnimator);
        });
    }

    private void onRotationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();



        // 360 is the end value of the animation, so this fires on its last frame. Posting to the
        // button runs the follow-up after the current frame.
        if (value == 360) {
            btnView.post(() -> {
                showRewardThenDismiss();
            });
        }
    }

    private void showRewardThenDismiss() {
        if (prize != null) {

            // If the reply has already succeeded, the toast shows now; otherwise toastOnSuccess
            // hands it to the reply. The close is scheduled either way, so a failed or slow
            // request does not keep the dialog open.
            if (signSucceeded) {
                showRewardToast();
            } else {
                toastOnSuccess = true;
            }
            dismissTask = CoroutineLauncher.launchDelayed(Dispatcher.MAIN, this::dismissAfterDelay,
                    500);

        }
    }


    private void dismissAfterDelay() {
        // The job is cleared first, so onDestroy finds no job left to cancel.
        dismissTask = null;
        dismiss();
    }

    void showRewardToast() {
        if (prize != null) {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("+");
            // Any unit other than 1 or 2 reads as 小时.
            String unitName = prize.unit == 1 ? "天" : prize.unit == 2 ? "分钟" : "小时";
            if (prize.type == 2) {
                stringBuilder.append(prize.amount).append(unitName).append("免广告");
            } else if (prize.type == 1) {
                stringBuilder.append(prize.amount).append(unitName).append("vip");
            }

            if (prize.coins > 0) {
                // A length above 1 means something already follows the "+". For example, a type-1
                // prize of 7 days with 20 coins gives "+7天vip，20已到账".
                if (stringBuilder.length() > 1) {
                    stringBuilder.append("，");
                }

                stringBuilder
                        .append(prize.coins)
                        .append("");
            }

            stringBuilder.append("已到账");
            ToastUtil.showTypedToast(EvveZaApplication.getContext(), 1,
                    stringBuilder.toString());
        }
    }

    void requestSign() {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source + "");
        SignConf signConf = MultiProcessStore.INSTANCE.get(SignConf.class);
        // Sends 1 only when auto-sign is enabled and this is the first cycle, and 2 otherwise.
        params.put("isFirstCycleAutoSign", "" + (((signConf.isAutoSignEnabled() && signConf.isFirstCycle()) ? 1 : 2)));
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 115, params);

        ApiEngine.postFormASyncWithTag("", url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    SignManager.initUserSign(AppPrefs.getUserId());
                    SignConf.UserSign userSign = SignManager.getUserSign(AppPrefs.getUserId());
                    // The local sign record's count is set to the prize id and saved for the
                    // current user.
                    userSign.signCount = prize.id;
                    SignManager.saveUserSign(AppPrefs.getUserId(), userSign);
                    // VIP info is refreshed only for type-1 prizes. The account refresh and both
                    // events follow every success.
                    if (prize.type == 1) {
                        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0,  null);
                    }
                    UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
                    EventBus.getDefault().post(new SignSuccessEvent());
                    EventBus.getDefault().post(new RefreshPersonalEvent());
                    // Set before the check, so a flip that ends later shows the toast itself.
                    signSucceeded = true;
                    if (toastOnSuccess) {
                        showRewardToast();
                    }
                } else {
                    // Non-zero codes show the server's message. signSucceeded stays false, so no
                    // reward toast appears.
                    ToastUtil.showToast(EvveZaApplication.getContext(), response.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            // Failures show a network error toast; the dialog still closes on its own schedule
            // after the flip.
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(EvveZaApplication.getContext(), EvveZaApplication.getContext().getString(R.string.http_error), Toast.LENGTH_SHORT);
            }

        }, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent busBooleanEvent) {

    }
}
