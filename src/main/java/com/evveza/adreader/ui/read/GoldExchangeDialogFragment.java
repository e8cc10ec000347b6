/*
 * Bottom sheet that trades coins for an exchange gear. coinType 1 selects the free-ad layout,
 * config and events, and any other value uses the VIP ones. newInstance packs the arguments,
 * onCreateView unpacks them and picks the layout, and onViewCreated fills in the texts, themes the
 * navigation bar and wires the buttons. It also logs a show event, starts a timer that later
 * allows tap-outside cancel, and registers on EventBus. Confirm either runs ExchangeHelper or asks
 * the host to log in. A matching successful bus event re-runs the exchange. The host activity must
 * implement GoldExchangeListener.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineJob;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.util.Util;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ExchangeHelper reports back through onExchangeSuccess and onExchangeFailure below.
 */
public class GoldExchangeDialogFragment extends YYBottomSheetDialogFragment implements ExchangeHelper.ExchangeListener {
    /**
     * Set in onAttach and cleared in onDetach, so every use checks for null.
     */
    GoldExchangeListener listener;
    private static final String NAME_KEY = "gear_name";
    private static final String LEVEL_KEY = "gear_level";
    private static final String EXC_ID_KEY = "gear_exc_id";
    private static final String EXC_COIN_NUM_KEY = "gear_exc_coin_num";
    private static final String EXC_COIN_AMOUNT_KEY = "gear_exc_coin_amount";
    private static final String EXC_COIN_TYPE_KEY = "gear_exc_coin_type";
    int level = 0;
    int excId = 0;
    int coinNum = 0;
    int coinAmount = 0;
    String gearName = "";
    int coinType = 0;
    private CoroutineJob timer;
    /**
     * Set only when the exchange was triggered by a bus event. It makes a failure toast also close
     * the sheet.
     */
    private boolean dismissOnSuccess;

    @Override
    public void dismiss() {
        // Every dismiss in this class, including the close button and success, goes through the
        // base dismissDialog.
        super.dismissDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement GoldExchangeListener, or attaching throws a RuntimeException
        // immediately.
        if (context instanceof GoldExchangeListener) {
            listener = (GoldExchangeListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ReadGoldVipListener");
        }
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
        // Tapping outside does nothing until the timer started in onViewCreated calls
        // enableCancelOnTouchOutside.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys leave the int fields at 0. A missing name gives null for gearName,
            // which is later set as the label text.
            gearName = bundle.getString(NAME_KEY);
            level = bundle.getInt(LEVEL_KEY);
            excId = bundle.getInt(EXC_ID_KEY);
            coinNum = bundle.getInt(EXC_COIN_NUM_KEY);
            coinAmount = bundle.getInt(EXC_COIN_AMOUNT_KEY);
            coinType = bundle.getInt(EXC_COIN_TYPE_KEY);
        }
        // Both layouts must contain the view ids looked up in onViewCreated, because that code
        // does not branch on coinType when finding views.
        if (coinType == 1) {
            return View.inflate(getContext(), R.layout.dialog_gold_exchange_free_ad, null);
        } else {
            return View.inflate(getContext(), R.layout.dialog_gold_exchange_vip, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops a pending enableCancelOnTouchOutside from running after the fragment is gone.
        if (timer != null) timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        // Only a successful event carrying one of these four codes triggers a retry with the
        // stored arguments. Other codes or failed events are ignored.
        if (event.success && (event.code == 102 || event.code == 100 || event.code == 104 || event.code == 105)) {
            dismissOnSuccess = true;
            new ExchangeHelper(this).exchange(getContext(), String.valueOf(excId), String.valueOf(level), coinNum, coinType);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Clearing the container background leaves only the inflated layout's own drawing visible.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            dismiss();
            return;
        }
        // Reads the stored balance, or 0 when nothing is stored, for display only.
        int balance = DefaultKV.getInstance(getActivity()).getValue("key_user_coin_num", 0);
        ((TextView) view.findViewById(R.id.read_gold_task_balance_tv)).setText("余额: " + balance);
        ((TextView) view.findViewById(R.id.read_gold_task_vip_tv)).setText(gearName);
        ((TextView) view.findViewById(R.id.read_gold_task_gold_tv)).setText(coinNum + "");
        // Theming errors are caught and printed so the sheet still opens. Night mode takes
        // precedence over skin 5, and only the light VIP case uses dark status bar text.
        try {
            ReadSettingInfo themeModel = ReadSettingManager.getInstance().getReadSettingInfo();
            if (themeModel != null && themeModel.isNight()) {
                if (coinType == 1) {
                    ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_5D747B).init();
                } else {
                    ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_7B6851).init();
                }
            } else if (themeModel != null && themeModel.getSkin() == 5) {
                if (coinType == 1) {
                    ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_5D747B).init();
                } else {
                    ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_C6A782).init();
                }
            } else {
                if (coinType == 1) {
                    ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_BBE9F8).init();
                } else {
                    ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_F8D1A3).init();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.read_gold_task_close_img).setOnClickListener(v -> onCloseClick(v));

        view.findViewById(R.id.read_award_btn_confirm).setOnClickListener(v -> onConfirmClick(view, v));
        ReadSettingInfo themeModel = ReadSettingManager.getInstance().getReadSettingInfo();
        View mask = view.findViewById(R.id.read_award_mask);
        if (getActivity() != null && themeModel != null) {
            int skin = themeModel.getSkin();
            boolean isNight = themeModel.isNight();
            // Skin 5 is checked before night mode here, the reverse of the navigation bar branch
            // above. The mask is hidden for any other theme.
            if (skin == 5) {
                mask.setVisibility(View.VISIBLE);
                mask.setBackgroundResource(R.drawable.shape_left_top_gray_12);
            } else if (isNight) {
                mask.setVisibility(View.VISIBLE);
                mask.setBackgroundResource(R.drawable.shape_left_top_night_12);
            } else {
                mask.setVisibility(View.GONE);
            }
        }
        if (coinType == 1) {
            StatisticsManager.getInstance().onEvent("12-61-1", "show", new HashMap<>());
        } else {
            StatisticsManager.getInstance().onEvent("12-40-2", "show", new HashMap<>());
        }
        // The configured value is in seconds, and 0 means use the 1000 ms default. Example: a
        // value of 3 gives 3000 ms before tap-outside cancel is enabled.
        long readGoldTaskVipViewShowTime = 1000L;
        if (ReadSettingManager.getInstance().readGoldTaskVipViewShowTime != 0) {
            readGoldTaskVipViewShowTime = ReadSettingManager.getInstance().readGoldTaskVipViewShowTime * 1000L;
        }
        timer = CoroutineLauncher.launchDelayed(Dispatcher.MAIN,
                () -> enableCancelOnTouchOutside(), readGoldTaskVipViewShowTime);
        // Registration comes last, after early returns. onDestroy unregisters unconditionally.
        EventBus.getDefault().register(this);
    }

    private void onCloseClick(View view) {
        if (coinType == 1) {
            StatisticsManager.getInstance().onEvent("12-61-2", "click", new HashMap<>());
        } else {
            StatisticsManager.getInstance().onEvent("12-40-1", "click", new HashMap<>());
        }
        dismiss();
    }

    private void onConfirmClick(View view, View v) {
        // Repeated fast taps are dropped, and without a network only the http_error toast shows.
        if (ClickUtil.isFastDoubleClick()) return;
        if (!Util.Network.isConnected()) {
            ToastUtil.show(view.getContext(), view.getContext().getString(R.string.http_error), 0);
            return;
        }
        int loginCondition;
        if (coinType == 1) {
            loginCondition = ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getNeedLogin();
        } else {
            loginCondition = ReadSettingManager.getInstance().getCoinExchange().getExchangeVip().getNeedLogin();
        }

        // A needLogin value of 1 means login is required. Example: a value of 0 lets a logged-out
        // user exchange directly, while 1 with no login hands coinType to gotoLogin.
        if (AppPrefs.isLoggedIn() || loginCondition != 1) {
            new ExchangeHelper(this).exchange(getContext(), String.valueOf(excId), String.valueOf(level), coinNum, coinType);
        } else {
            if (listener != null) {
                listener.gotoLogin(coinType);
            }
        }
        // The click event is logged after either branch, whether an exchange started or login was
        // requested.
        if (coinType == 1) {
            StatisticsManager.getInstance().onEvent("12-61-3", "click", new HashMap<>());
        } else {
            StatisticsManager.getInstance().onEvent("12-40-3", "click", new HashMap<>());
        }
    }

    private void enableCancelOnTouchOutside() {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * coinAmount is not shown in the sheet. It is only passed back to the host in goldExchange.
     */
    public static GoldExchangeDialogFragment newInstance(String excName, int excId, int level, int coinNum,
                                                         int coinAmount, int coinType) {
        GoldExchangeDialogFragment fragment = new GoldExchangeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME_KEY, excName);
        bundle.putInt(LEVEL_KEY, level);
        bundle.putInt(EXC_ID_KEY, excId);
        bundle.putInt(EXC_COIN_NUM_KEY, coinNum);
        bundle.putInt(EXC_COIN_AMOUNT_KEY, coinAmount);
        bundle.putInt(EXC_COIN_TYPE_KEY, coinType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showMessageAndDismiss(String msg) {
        // The toast always shows. The sheet only closes if the exchange came from the bus-event
        // retry, and otherwise stays open for another attempt.
        ToastUtil.show(getContext(), msg, 0);
        if (dismissOnSuccess) {
            dismiss();
        }
    }

    @Override
    public void onExchangeSuccess(@NonNull String msg, int coinNum) {
        // This passes the coinNum parameter reported by the exchange, not the field, together with
        // the stored coinType and coinAmount.
        if (listener != null) listener.goldExchange(coinNum, coinType, coinAmount);
        ToastUtil.show(getContext(), msg, 0);
        dismiss();
    }

    @Override
    public void onExchangeFailure(@NonNull String msg) {
        // Posting to the UI handler keeps the toast and any dismiss on the main thread, whichever
        // thread reports the failure.
        YYHandler.getInstance().runOnUi(() -> showMessageAndDismiss(msg));
    }

    /**
     * Implemented by the host activity. goldExchange receives the result of a completed exchange,
     * and gotoLogin receives the coinType that needed a login.
     */
    public interface GoldExchangeListener {
        void goldExchange(int coinNum, int type, int amount);

        void gotoLogin(int coinType);
    }
}
