/*
 * Hosts the recharge screen: a two-column grid of products, the balance text, a loading overlay
 * and a recharge button. It uses the MVP base class, so user actions such as item clicks and
 * button taps go to RechargePresenter, and the presenter writes back through the public view
 * fields and setRechargeButtonText. On every resume it asks GooglePay to recheck pending and
 * already-paid orders, and each of those paths reloads the account balance. The activity posts its
 * success toasts to the main dispatcher because payment callbacks can arrive on other threads.
 */
package com.evveza.adreader.ui.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.ui.mvp.YLBaseActivity;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends YLBaseActivity<RechargePresenter> {

    /**
     * Result code set by onPaySuccess; a fragment that opened this screen through startForResult
     * can check for it.
     */
    public static final int PAY_SUCCESS_CODE = 11;
    private RecyclerView recyclerView;
    private TextView rechargeButton;
    /**
     * Public so the presenter can write the balance text directly.
     */
    public TextView coinNumText;
    /**
     * Public so the presenter can call notifyDataSetChange after it refills or reselects items.
     */
    public YLRecycleAdapter<RechargeItemBean.ItemBean> adapter;
    /**
     * Public so the presenter can hide the overlay once the product request finishes.
     */
    public LinearLayout loadingView;

    /**
     * Uses the fragment's context for the intent, and the fragment receives the result.
     */
    public static void startForResult(androidx.fragment.app.Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RechargeActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Selection logic, including ignoring a tap on the item that is already selected, lives in
     * RechargePresenter.selectItem.
     */
    private void onItemClick(View view, int position, RechargeItemBean.ItemBean itemBean) {
        presenter.selectItem(position, itemBean);
    }

    /**
     * The null check covers calls that arrive before initView has assigned the button.
     */
    public void setRechargeButtonText(String text) {
        if (rechargeButton != null) {
            rechargeButton.setText(text);
        }
    }

    /**
     * Called from the payment callback, so the toast and setResult are posted to the main
     * dispatcher. The result code is only set here and the activity stays open, so the caller sees
     * it when the screen closes.
     */
    public void finishWithSuccess() {
        CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
            onPaySuccess();
        });
    }

    private void onPaySuccess() {
        ToastUtil.showToast(Util.getApp(), "支付成功", Toast.LENGTH_SHORT);
        setResult(PAY_SUCCESS_CODE);
    }

    /**
     * Runs when GooglePay's pending-order auto-check in onResume succeeds. It posts a bus event
     * with id 1101 and true for other screens, then reloads the balance, then shows the toast on
     * the main dispatcher.
     */
    private void onRechargeSuccess() {
        EventBus.getDefault().post(new BusBooleanEvent(1101, true));
        if (presenter != null) {
            presenter.loadUserAccount();
        }

        CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
            ToastUtil.showToast(Util.getApp(), "充值成功", Toast.LENGTH_SHORT);
        });
    }

    /**
     * Runs when checkPaySucceedOrders completes. It only refreshes the balance and shows no toast.
     */
    private void onPayFinished() {
        if (presenter != null) {
            presenter.loadUserAccount();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_recharge, null);
    }

    @Override
    public void initView(View viewRoot) {

        findViewById(R.id.iv_back).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                finish();
            }
        });
        // The overlay is visible from creation until the presenter's product-list request either
        // succeeds or fails.
        loadingView = findViewById(R.id.ll_loading);
        loadingView.setVisibility(View.VISIBLE);
        coinNumText = findViewById(R.id.tv_coin_num);
        TextView tipsText = findViewById(R.id.tv_tips);
        // The tip string is formatted with the user id as its argument.
        tipsText.setText(getResources().getString(R.string.recharge_tips, AppPrefs.getUserId()));

        // The adapter is given presenter.getItems(), so the presenter must exist before initView.
        // Clicks go through onItemClick to the presenter.
        adapter = new YLRecycleAdapter<RechargeItemBean.ItemBean>()
                .itemCreator((parent, viewGroup, viewType) -> new RechargeItemViewHolder(parent, viewGroup))
                .setDataList(presenter.getItems())
                .clickListener((view, position, itemBean) -> {
                    onItemClick(view, position, itemBean);
                });

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Products are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        rechargeButton = findViewById(R.id.tv_recharge_btn);
        rechargeButton.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                // Offline taps show a toast and return, so no prepay request is sent.
                if (!Util.Network.isConnected()) {
                    ToastUtil.showToastRes(Util.getApp(), R.string.no_network_current, Toast.LENGTH_SHORT);
                    return;
                }
                presenter.startRecharge();
            }
        });
        // Runs last, after the views it changes have been looked up.
        updateStatusBar();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the screen comes back from the billing flow, so pending and paid
        // orders are rechecked each time the screen is shown.
        GooglePay.create(this)
                .setAutoCheckCallback(() -> {
                    onRechargeSuccess();
                })
                .autoCheckPendingOrder();

        GooglePay.checkPaySucceedOrders(() -> {
            onPayFinished();
        });
        // Reports an app activation to the Facebook SDK on each resume.
        AppEventsLogger.activateApp(Util.getApp());
    }
    /**
     * A missing read setting counts as day mode. Night mode shows the mask view and uses the
     * read-menu colour for both bars with light icons. Day mode hides the mask and uses white bars
     * with dark icons.
     */
    private void updateStatusBar() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        boolean isNight = readSettingInfo != null && readSettingInfo.isNight();
        if (isNight) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppUtils.setStatusBarColor(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            AppUtils.setStatusBarColor(R.color.color_white, this);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(!isNight)
                .navigationBarDarkIcon(!isNight)
                .navigationBarColor(isNight ? R.color.readMenu : R.color.color_white)
                .autoDarkModeEnable(true)
                .init();
    }
}
