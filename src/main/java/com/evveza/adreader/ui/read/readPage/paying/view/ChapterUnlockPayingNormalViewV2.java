/*
 * Shows the chapter unlock panel for the Google payment mode. It compares the reader's coin
 * balance with the chapter price and, when the balance falls short, lists recharge items in a
 * horizontal list and runs a purchase through GooglePay. bindChapter supplies the pay info, and
 * setRechargeList supplies the items, picks a default selection and starts a pending-order check
 * whose token is kept in productTokens. The buy button either hands the unlock to the
 * UnlockListener when the balance covers the price, or fetches a prepay payload from the server,
 * adds the product id, amount and stored token, and launches payment. The payment callbacks send
 * statistics, update the button text on the main thread and, on success, send purchase events, all
 * reading the shared chapter, selectedIndex and productTokens.
 */
package com.evveza.adreader.ui.read.readPage.paying.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lrz.coroutine.CoroutineLog;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.coroutine.flow.CoroutineFlowException;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.ui.read.RechargeWealDialog;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockListener;
import com.evveza.adreader.ui.recharge.FacebookReporter;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.conf.RechargeWealCache;
import com.evveza.data.conf.ShowNumLimiter;
import com.evveza.data.conf.UserAccountCache;
import com.evveza.data.conf.UserSetting;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节解锁界面-google支付模式
 */
public class ChapterUnlockPayingNormalViewV2 extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by bindChapter; every later balance check reads its pay info, and a null chapter or pay
     * info makes those checks return early.
     */
    private ChapterItem chapter;
    /**
     * Backing list handed to the adapter in the constructor; setRechargeList refills it in place
     * so the adapter keeps the same reference.
     */
    private final List<RechargeItemBean.ItemBean> rechargeItems = new ArrayList<>();
    private LinearLayout subscribeContainer;
    private TextView balanceText;
    private CheckBox selectCheckBox;
    private TextView subscribeText;
    private RecyclerView rechargeRecycler;
    private View topBgView;
    private TextView titleText;
    private View contentBgView;
    private ImageView lockIcon;
    private TextView lineTipText;
    private View leftLine;
    private View rightLine;
    private TextView itemTitleText;
    private TextView payWayTitleText;
    private TextView buyButton;
    private FrameLayout payWayContainer;
    private ImageView payWayIcon;
    private UnlockListener listener;

    /**
     * Index into rechargeItems of the chosen item; it is -1 until setRechargeList runs, then
     * points at the first item with isDft 1, or at 0.
     */
    private int selectedIndex = -1;
    /**
     * Filled by the pending-order check in onPurchaseToken and by onSuccessData; createOrderAndPay
     * reads the token for the selected product, so a missing entry sends a null token.
     */
    private Map<String, String> productTokens = new HashMap<>();// key = productId，value = token
    /**
     * Created once from the view's context and used by reportPurchase for the standard purchase
     * event.
     */
    public AppEventsLogger eventsLogger = AppEventsLogger.newLogger(getContext());

    public ChapterUnlockPayingNormalViewV2(Context context) {
        this(context, null);
    }

    public ChapterUnlockPayingNormalViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so each findViewById below searches the inflated layout;
        // all view fields must be assigned before applySkinTheme or bindChapter run.
        LayoutInflater.from(context).inflate(R.layout.chapter_unlock_paying_normal_v2, this);
        subscribeContainer = findViewById(R.id.ll_subscribe);
        balanceText = findViewById(R.id.paying_balance);
        selectCheckBox = findViewById(R.id.iv_select_icon);
        subscribeText = findViewById(R.id.tv_subscribe);
        rechargeRecycler = findViewById(R.id.recyclerview);
        topBgView = findViewById(R.id.view_top_bg);
        titleText = findViewById(R.id.tv_title);
        contentBgView = findViewById(R.id.view_content_bg);
        lockIcon = findViewById(R.id.iv_lock);
        lineTipText = findViewById(R.id.tv_line_tip);
        leftLine = findViewById(R.id.line_left);
        rightLine = findViewById(R.id.line_right);
        itemTitleText = findViewById(R.id.tv_item_title);
        payWayTitleText = findViewById(R.id.tv_pay_way_title);
        buyButton = findViewById(R.id.tv_buy_btn);
        payWayContainer = findViewById(R.id.fl_pay_way_container);
        payWayIcon = findViewById(R.id.iv_pay_way);

        subscribeContainer.setOnClickListener(this);
        // swallows clicks on the content area
        findViewById(R.id.view_content_bg).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
            }
        });

        // The adapter reads rechargeItems by reference, so changes made by setRechargeList show
        // after notifyDataSetChange; item clicks reach selectRechargeItem through
        // onRechargeItemClick.
        rechargeAdapter = new YLRecycleAdapter<RechargeItemBean.ItemBean>()
                .itemCreator((context1, group, position) -> new RechargeItemViewHolder(context1, group))
                .setDataList(rechargeItems)
                .clickListener((view, position, value) -> onRechargeItemClick(view, position, value));
        rechargeRecycler.setAdapter(rechargeAdapter);
        rechargeRecycler.setHasFixedSize(true);
        rechargeRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        buyButton.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                // The network is checked first, so neither the listener nor a prepay request runs
                // offline.
                if (!Util.Network.isConnected()) {
                    ToastUtil.showTextRes(Util.getApp(), R.string.no_network_current, Toast.LENGTH_SHORT);
                    return;
                }

                if (chapter == null || chapter.getPayInfo() == null) {
                    return;
                }

                // A balance at least equal to the price needs no payment. With balance 30 and
                // price 30, listener.onBuy gets the auto-subscribe checkbox state and type 5 is
                // reported; with balance 20, createOrderAndPay starts a payment instead.
                if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()) {
                    if (listener != null) {
                        listener.onBuy(selectCheckBox.isChecked());
                    }

                    Map<String, String> data = new HashMap<>();
                    data.put("type", "5");
                    StatisticsManager.getInstance().report("80-3-3", "click",
                            StatisticsManager.getInstance().buildParams(0,
                                    "", data));
                } else {
                    createOrderAndPay();
                }
            }
        });
    }

    /**
     * Maps a reading theme id to colors and drawables and applies them to the themed views; ids 4
     * and 8 share the pink set, and 2 and 7 the parchment set. Any other id sets every value to 0,
     * which clears the drawables and makes the colors transparent.
     */
    public void applySkinTheme(int theme) {
        int titleTextColor;
        int selectBoxRes;
        int backgroundRes;
        int contentBgColor;
        int lockIconRes;
        int lineTextColor;
        int lineTextBgColor;
        int titleColor;
        int buyTextColor;
        int itemBtnBgRes;
        int payWayBgRes;
        int payIconRes;

        switch (theme) {
            case 1: // green
                titleTextColor = -1524224993;
                getResources().getColor(R.color.color_theme);
                selectBoxRes = R.drawable.setting_checkbox_selector_green;
                backgroundRes = R.drawable.shape_mask_unlock_chapter_green;
                contentBgColor = -2628661;
                lockIconRes = R.drawable.vector_unlock_chapter_lock_green;
                lineTextColor = 1495673887;
                lineTextBgColor = 421932063;
                titleColor = -14275553;
                buyTextColor = -2628661;
                itemBtnBgRes = R.drawable.shape_a5262c1f_20dp;
                payWayBgRes = R.drawable.shape_bg_pay_google_green;
                payIconRes = R.drawable.vector_pay_google_green;
                break;
            case 6: // night
                titleTextColor = -1519357840;
                selectBoxRes = R.drawable.setting_checkbox_selector_night;
                backgroundRes = R.drawable.shape_mask_unlock_chapter_night;
                contentBgColor = -15329770;
                lockIconRes = R.drawable.vector_unlock_chapter_lock_night;
                lineTextColor = 1500541040;
                lineTextBgColor = 426799216;
                titleColor = -9408400;
                buyTextColor = -15329770;
                itemBtnBgRes = R.drawable.shape_a5707070_20dp;
                payWayBgRes = R.drawable.shape_bg_pay_google_night;
                payIconRes = R.drawable.vector_pay_google_night;
                break;
            case 5: // brown
                titleTextColor = -1514887265;
                selectBoxRes = R.drawable.setting_checkbox_selector_brown;
                backgroundRes = R.drawable.shape_mask_unlock_chapter_brown;
                contentBgColor = -13291732;
                lockIconRes = R.drawable.vector_unlock_chapter_lock_brown;
                lineTextColor = 1505011615;
                lineTextBgColor = 431269791;
                titleColor = -4937825;
                buyTextColor = -13291732;
                itemBtnBgRes = R.drawable.shape_a5b4a79f_20dp;
                payWayBgRes = R.drawable.shape_bg_pay_google_brown;
                payIconRes = R.drawable.vector_pay_google_brown;
                break;
            case 4:
            case 8: // pink
                titleTextColor = -1521673693;
                getResources().getColor(R.color.color_theme);
                selectBoxRes = R.drawable.setting_checkbox_selector_pink;
                backgroundRes = R.drawable.shape_mask_unlock_chapter_pink;
                contentBgColor = -138015;
                lockIconRes = R.drawable.vector_unlock_chapter_lock_pink;
                lineTextColor = 1498225187;
                lineTextBgColor = 424483363;
                titleColor = -11724253;
                buyTextColor = -138015;
                itemBtnBgRes = R.drawable.shape_a54d1a23_20dp;
                payWayBgRes = R.drawable.shape_bg_pay_google_pink;
                payIconRes = R.drawable.vector_pay_google_pink;
                break;
            case 3: // gray
                titleTextColor = -1524489694;
                getResources().getColor(R.color.color_theme);
                selectBoxRes = R.drawable.setting_checkbox_selector_gray;
                backgroundRes = R.drawable.shape_mask_unlock_chapter_gray;
                contentBgColor = -592138;
                lockIconRes = R.drawable.vector_unlock_chapter_lock_gray;
                lineTextColor = 1495409186;
                lineTextBgColor = 421667362;
                titleColor = -14540254;
                buyTextColor = -592138;
                itemBtnBgRes = R.drawable.shape_a5222222_20dp;
                payWayBgRes = R.drawable.shape_bg_pay_google_gray;
                payIconRes = R.drawable.vector_pay_google_gray;
                break;
            case 2:
            case 7: // parchment
                titleTextColor = -1522127348;
                getResources().getColor(R.color.color_theme);
                selectBoxRes = R.drawable.setting_checkbox_selector_parchment;
                backgroundRes = R.drawable.shape_mask_unlock_chapter_parchment;
                contentBgColor = -661819;
                lockIconRes = R.drawable.vector_unlock_chapter_lock_parchment;
                lineTextColor = 1497771532;
                lineTextBgColor = 424029708;
                titleColor = -12177908;
                buyTextColor = -661819;
                itemBtnBgRes = R.drawable.shape_a5462e0c_20dp;
                payWayBgRes = R.drawable.shape_bg_pay_google_parchment;
                payIconRes = R.drawable.vector_pay_google_parchment;
                break;
            default:
                titleTextColor = 0;
                selectBoxRes = 0;
                backgroundRes = 0;
                contentBgColor = 0;
                lockIconRes = 0;
                lineTextColor = 0;
                lineTextBgColor = 0;
                titleColor = 0;
                buyTextColor = 0;
                itemBtnBgRes = 0;
                payWayBgRes = 0;
                payIconRes = 0;
                break;
        }
        // titleTextColor tints both the subscribe label and the balance line.
        subscribeText.setTextColor(titleTextColor);
        balanceText.setTextColor(titleTextColor);
        selectCheckBox.setBackgroundResource(selectBoxRes);
        topBgView.setBackgroundResource(backgroundRes);
        contentBgView.setBackgroundColor(contentBgColor);
        lockIcon.setImageResource(lockIconRes);
        lineTipText.setTextColor(lineTextColor);
        leftLine.setBackgroundColor(lineTextBgColor);
        rightLine.setBackgroundColor(lineTextBgColor);

        titleText.setTextColor(titleColor);
        itemTitleText.setTextColor(titleColor);
        payWayTitleText.setTextColor(titleColor);

        buyButton.setBackgroundResource(itemBtnBgRes);
        buyButton.setTextColor(buyTextColor);
        payWayContainer.setBackgroundResource(payWayBgRes);
        payWayIcon.setImageResource(payIconRes);
        // Rebinds every recharge item holder after the theme change.
        rechargeAdapter.notifyDataSetChange();
    }

    public void setTopMargin(int topMargin) {
    }


    /**
     * Needs a non-null chapter, since its pay info is read at once; a null pay info leaves the
     * views as they were. The recharge list, its titles and the pay-way box show only when the
     * balance is below the price, and the button text follows the same test.
     */
    public void bindChapter(ChapterItem chapter, boolean isCloseVideoUnlocking) {
        this.chapter = chapter;
        DLChapterPayInfo chapterPayInfo = this.chapter.getPayInfo();
        if (chapterPayInfo == null) {
            return;
        }
        boolean isBalanceEnough = chapterPayInfo.getBalance() >= chapterPayInfo.getPrice();

        rechargeRecycler.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        itemTitleText.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        payWayContainer.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        payWayTitleText.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        buyButton.setText(isBalanceEnough ? "订阅本章" : "充值并订阅本章");

        String balance = "余额: " + chapterPayInfo.getBalance() + "阅币";
        balanceText.setText(balance);
        titleText.setText(getResources().getString(R.string.unlock_chapter_tip_title, chapterPayInfo.getPrice()));
        // A price of zero or less hides the price row and the auto-subscribe row, and skips the
        // subscribe show report.
        if (chapterPayInfo.getPrice() <= 0) {
            findViewById(R.id.paying_price_container).setVisibility(GONE);
        } else {
            findViewById(R.id.paying_price_container).setVisibility(VISIBLE);
        }
        // Auto-subscribe is checked again on every bind, whatever the user chose before.
        selectCheckBox.setChecked(true);
        if (chapterPayInfo.getPrice() <= 0) {
            subscribeContainer.setVisibility(GONE);
        } else {
            subscribeContainer.setVisibility(VISIBLE);
            StatisticsManager.getInstance().report("12-11-10", "show", new HashMap<>());
        }
        // The unlock panel show event is reported on every bind.
        StatisticsManager.getInstance().report("80-3-1", "show",
                StatisticsManager.getInstance().buildParams(0, "", new HashMap<>()));
    }

    /**
     * Posts an asynchronous form request for a prepay order of the given item; the item fields are
     * serialised with Gson into one product JSON string inside the form, and the listener receives
     * the server response.
     */
    public void requestPrepay(RechargeItemBean.ItemBean itemBean, ApiListener listener) {

        Map<String, String> params = new HashMap<>();
        params.put("charge_way", "7");
        params.put("pay_type", "7");
        params.put("trace", "");

        Map<String, Object> product = new HashMap<>();
        product.put("id", itemBean.id);
        product.put("productId", itemBean.productId);
        product.put("productName", itemBean.productName);
        product.put("productType", 1);
        product.put("cost", itemBean.cost);
        product.put("discount", itemBean.discount);
        product.put("amount", itemBean.amount);
        product.put("give", itemBean.give);

        params.put("product", Util.Gson.toJson(product));

        // The same params map goes both to the URL builder and to the form post.
        String url = ActionUrl.getUrl(Util.getApp(), 120, params);
        ApiEngine.postFormASync(Util.getApp(), url, params, listener, null, true);
    }


    /**
     * Reads the balance again from the shared UserAccountCache and writes it into the chapter pay
     * info, so later checks see it. It then updates the same views bindChapter sets, without
     * touching the price or subscribe rows.
     */
    private void updateBalanceView() {
        if (chapter == null) {
            return;
        }
        DLChapterPayInfo chapterPayInfo = this.chapter.getPayInfo();
        if (chapterPayInfo == null) {
            return;
        }

        UserAccountCache accountCache = MultiProcessStore.INSTANCE.get(UserAccountCache.class);
        chapterPayInfo.setBalance(accountCache.getUserAmount());
        boolean isBalanceEnough = chapterPayInfo.getBalance() >= chapterPayInfo.getPrice();

        rechargeRecycler.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        itemTitleText.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        payWayContainer.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        payWayTitleText.setVisibility(isBalanceEnough ? GONE : VISIBLE);
        buyButton.setText(isBalanceEnough ? "订阅本章" : "充值并订阅本章");

        String balance = "余额: " + chapterPayInfo.getBalance() + "阅币";
        balanceText.setText(balance);
    }

    /**
     * Returns false when no chapter or pay info is bound, so callers treat an unbound view as
     * needing payment.
     */
    public boolean isBalanceEnough() {
        if (chapter == null) {
            return false;
        }
        DLChapterPayInfo chapterPayInfo = this.chapter.getPayInfo();
        if (chapterPayInfo == null) {
            return false;
        }
        boolean isBalanceEnough = chapterPayInfo.getBalance() >= chapterPayInfo.getPrice();
        return isBalanceEnough;
    }

    @Override
    public void onClick(View v) {
        // Double taps are dropped first; after that, a ReadActivity host may show its base-mode
        // dialog and consume the click.
        if (ClickUtil.isFastDoubleClick()) return;
        if (getContext() instanceof ReadActivity && ((ReadActivity) getContext()).checkAndShowBaseModeDilog()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ll_subscribe) {
            // The toggled state is what the buy button and a successful payment later pass to
            // listener.onBuy.
            selectCheckBox.setChecked(!selectCheckBox.isChecked());
            if (selectCheckBox.isChecked()) {
                StatisticsManager.getInstance().report("12-11-9", "click", new HashMap<>());
            } else {
                StatisticsManager.getInstance().report("12-11-8", "click", new HashMap<>());
            }
        }

    }


    /**
     * Receives onBuy with the auto-subscribe state, either from the buy button or after a
     * successful payment.
     */
    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    /**
     * Declared here but assigned in the constructor, before anything else uses it.
     */
    public YLRecycleAdapter<RechargeItemBean.ItemBean> rechargeAdapter;


    /**
     * A null or empty list is ignored, so the previous items and selection stay. Otherwise the
     * list replaces rechargeItems and the first item with isDft 1 is selected: for items marked 2,
     * 1, 2, selectedIndex becomes 1, and with none marked, item 0 is marked and chosen.
     */
    public void setRechargeList(List<RechargeItemBean.ItemBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        rechargeItems.clear();
        rechargeItems.addAll(list);

        boolean hasDef = false;
        for (int i = 0; i < rechargeItems.size(); i++) {
            RechargeItemBean.ItemBean itemBean = rechargeItems.get(i);
            if (itemBean != null && itemBean.isDft == 1) { // 1默认选中， 2非默认选中
                selectedIndex = i;
                hasDef = true;
                break;
            }
        }
        if (!hasDef) {
            selectedIndex = 0;
            rechargeItems.get(0).isDft = 1; // 默认选中第一个
        }
        // The adapter refresh is posted to the main thread, while the pending-order check and the
        // show report run right away.
        CoroutineLauncher.execute(Dispatcher.MAIN, () -> refreshRechargeList());
        // Starts the pending-order check for the default item, which clears productTokens and
        // fills it again when the check calls back.
        startPurchase(list.get(selectedIndex));
        reportItemsShown();
    }

    /**
     * Does nothing without items or with an index past the list. The prepay request is sent first,
     * and the type 1 click report follows at once, before any response arrives.
     */
    public void createOrderAndPay() {
        if (rechargeItems.size() <= 0 || selectedIndex >= rechargeItems.size()) {
            return;
        }
        RechargeItemBean.ItemBean item = rechargeItems.get(selectedIndex);
        if (item == null) {
            return;
        }
        requestPrepay(item, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // A failed prepay request only shows the retry toast; no statistics are sent.
                CoroutineLauncher.execute(Dispatcher.MAIN, () -> ToastUtil.showText(Util.getApp(), "支付失败，请重试", Toast.LENGTH_SHORT));
            }

            @Override
            public void onResponse(ApiResponse response) {
                String prepayStr = null;
                try {
                    // The response data is read as a Gson LinkedTreeMap holding a prepay string
                    // that is itself JSON; a missing key becomes a CoroutineFlowException carrying
                    // the retry message.
                    JSONObject obj = new JSONObject((LinkedTreeMap<String, String>) response.getData());
                    prepayStr = obj.getString("prepay");
                } catch (JSONException e) {
                    throw new CoroutineFlowException("支付失败，请重试", e);
                }
                // The prepay JSON becomes a mutable map, so the product id, amount and
                // pending-order token can be added before it is serialised again for GooglePay.
                Map<String, Object> receiveData = Util.Gson.fromJson(prepayStr, new TypeToken<Map<String, Object>>() {
                }.getType());
                receiveData.put("product_id", item.productId);
                receiveData.put("amount", item.amount);
                // The token comes from the last pending-order check or payment; if productTokens
                // holds another product or nothing, this puts null.
                receiveData.put("token", productTokens.get(item.productId));
                startGooglePayment(getContext(), Util.Gson.toJson(receiveData), new GooglePay.PaymentCallback() {
                    @Override
                    public void onSuccess() {
                        // Success hands the unlock to the listener with the current auto-subscribe
                        // choice and marks the recharge weal done in the shared store.
                        if (listener != null) listener.onBuy(selectCheckBox.isChecked());

                        MultiProcessStore.INSTANCE.get(RechargeWealCache.class).setWealDone(true);

                        CoroutineLauncher.execute(Dispatcher.MAIN, () -> refreshBuyText());

                        Map<String, String> data = new HashMap<>();
                        data.put("type", "2");
                        StatisticsManager.getInstance().report("80-3-3", "click",
                                StatisticsManager.getInstance().buildParams(0, "", data));
                        // order_id is read from the prepay map the server returned.
                        reportPurchase(String.valueOf(receiveData.get("order_id")));
                    }

                    @Override
                    public void onSuccessData(Map<String, String> data) {
                        // Keeps only the token for the product just reported and replaces any
                        // earlier entry; a non-empty token switches the button to the in-process
                        // text.
                        productTokens.clear();
                        productTokens.put(data.get("product_id"), data.get("token"));
                        if (!TextUtils.isEmpty(data.get("token"))) {
                            CoroutineLauncher.execute(Dispatcher.MAIN, () -> showProcessing());
                        }
                    }

                    @Override
                    public void onCancel() {
                        Map<String, String> data = new HashMap<>();
                        data.put("type", "4");
                        StatisticsManager.getInstance().report("80-3-3", "click",
                                StatisticsManager.getInstance().buildParams(0, "", data));
                        // Cancel is reported as type 4 before handleCancel, which may show the
                        // weal dialog.
                        CoroutineLauncher.execute(Dispatcher.MAIN, () -> handleCancel());
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Errors show the retry toast and report type 3; the button text stays as
                        // it was.
                        ToastUtil.showText(Util.getApp(), "支付失败，请重试", Toast.LENGTH_SHORT);
                        Map<String, String> data = new HashMap<>();
                        data.put("type", "3");
                        StatisticsManager.getInstance().report("80-3-3", "click",
                                StatisticsManager.getInstance().buildParams(0, "", data));

                    }

                    private void showProcessing() {
                        buyButton.setText(getResources().getString(R.string.deal_in_process));
                    }

                    // The weal dialog appears only when a weal config exists, the pending flag is
                    // set, the daily show limiter grants a slot and the context is a
                    // FragmentActivity. The pending flag is then cleared, so later cancels show
                    // the user-cancelled toast until something sets the flag again.
                    private void handleCancel() {
                        final ReadSettingManager manager = ReadSettingManager.getInstance();
                        if (manager.getWealConfig() != null && manager.isWealDialogPending()
                                && ShowNumLimiter.tryAcquireDailyShow() && getContext() instanceof FragmentActivity) {
                            RechargeWealDialog.showWealDialog(((FragmentActivity) getContext()).getSupportFragmentManager()).setOnDismissListener(paySuccess -> {
                                onWealDialogDismissed(paySuccess);
                            });
                            manager.setWealDialogPending(false);
                        } else {
                            ToastUtil.showText(Util.getApp(), "用户取消", Toast.LENGTH_SHORT);
                        }
                    }

                    // Only a true result means a recharge happened in the dialog; null or false
                    // leaves the balance view alone.
                    private void onWealDialogDismissed(final Boolean result) {
                        // 充值后更新余额
                        if (result != null && result) {
                            updateBalanceView();
                        }
                    }

                    // Works out the button text from the balance stored in the pay info; it does
                    // not reload the balance from the account cache.
                    private void refreshBuyText() {
                        if (chapter == null || chapter.getPayInfo() == null) {
                            return;
                        }
                        DLChapterPayInfo chapterPayInfo = chapter.getPayInfo();
                        boolean isBalanceEnough = chapterPayInfo.getBalance() >= chapterPayInfo.getPrice();
                        if (buyButton != null) {
                            buyButton.setText(isBalanceEnough ? "订阅本章" : "充值并订阅本章");
                        }
                    }
                });
            }
        });
        Map<String, String> data = new HashMap<>();
        data.put("type", "1");
        StatisticsManager.getInstance().report("80-3-3", "click",
                StatisticsManager.getInstance().buildParams(0, "", data));
    }

    /**
     * Asks GooglePay to check for a pending in-app order of productId. The context must be an
     * Activity, and any exception, a failed cast included, is only logged, so productTokens stays
     * empty.
     */
    private void startGooglePurchase(Context context, String productId, GooglePay.StateCallback stateCallback) {
        try {
            GooglePay.create((Activity) context).setStateCallback(stateCallback).checkPendingOrder(productId, "inapp");
        } catch (Exception e) {
            CoroutineLog.d("GooglePay", "", e);
        }
    }

    /**
     * Turns a cost into the price string used by the purchase reports. It divides by 200 and drops
     * the last character of the decimal text: 2010 gives 10.05 and then "10.0".
     */
    private String formatPrice(int cost) {
        String cost1 = String.valueOf(cost / 200d);
        cost1 = cost1.substring(0, cost1.length() - 1);
        return cost1;
    }

    /**
     * Launches the in-app payment with the merged prepay JSON; an exception, such as one from a
     * non-Activity context, shows its message in a toast.
     */
    private void startGooglePayment(Context context, String prepay, GooglePay.PaymentCallback paymentCallback) {
        try {
            GooglePay.create((Activity) context).setCallback(paymentCallback).pay(prepay, "inapp");
        } catch (Exception e) {
            ToastUtil.showText(Util.getApp(), "支付失败：" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    private void onRechargeItemClick(View view, int position, RechargeItemBean.ItemBean value) {
        selectRechargeItem(position, value);
    }

    private void refreshRechargeList() {
        rechargeAdapter.notifyDataSetChange();
    }

    /**
     * Sets the same in-process text that the payment callback shows once a token is known.
     */
    private void showDealInProcess() {
        buyButton.setText(getResources().getString(R.string.deal_in_process));
    }

    /**
     * Joins the ids of all current items with commas and reports them as one show event; ids 11,
     * 12 and 13 give "11,12,13".
     */
    private void reportItemsShown() {
        String ids = "";
        for (RechargeItemBean.ItemBean item : rechargeItems) {
            if (TextUtils.isEmpty(ids)) {
                ids = String.valueOf(item.id);
            } else {
                ids = ids + "," + item.id;
            }
        }
        Map<String, String> data = new HashMap<>();
        data.put("ids", ids);
        StatisticsManager.getInstance().report("80-3-2", "show",
                StatisticsManager.getInstance().buildParams(0, "", data));
    }

    /**
     * Clearing first drops tokens for other products, so createOrderAndPay can only find a token
     * for the item checked last.
     */
    private void startPurchase(RechargeItemBean.ItemBean item) {
        productTokens.clear();
        startGooglePurchase(getContext(), item.productId, data -> onPurchaseToken(item, data));
    }

    /**
     * A null callback map stores a null token; a non-empty token means an order is already
     * pending, so the button shows the in-process text.
     */
    private void onPurchaseToken(RechargeItemBean.ItemBean item, Map data) {
        String token = data == null ? null : (String) data.get("token");
        productTokens.put(item.productId, token);
        if (!TextUtils.isEmpty(token)) {
            CoroutineLauncher.execute(Dispatcher.MAIN, () -> showDealInProcess());
        }
    }

    /**
     * Reads the item that selectedIndex points at when the payment succeeds, and returns early
     * when the index is past the list or the item is null.
     */
    private void reportPurchase(String orderId) {
        if (rechargeItems.size() <= 0 || selectedIndex >= rechargeItems.size()) {
            return;
        }
        RechargeItemBean.ItemBean itemBean = rechargeItems.get(selectedIndex);
        if (itemBean == null) {
            return;
        }
        // The bundle and the extra JSON describe the order for the Facebook purchase event; a
        // JSONException only stops filling extra, which is still sent with the fields put so far.
        Bundle facebookParameters = new Bundle();
        facebookParameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
        facebookParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        JSONObject extra = new JSONObject();
        try {
            extra.put("userId", AppPrefs.getUserId());
            extra.put("oaid", AdIdManager.getInstance().getDeviceInfo().getOaid());
            extra.put("rechargeType", "googlePay");
            extra.put("orderId", orderId);
            extra.put("levelId", itemBean.id);
            extra.put("cost", formatPrice(itemBean.cost));
            extra.put("amount", itemBean.amount);
            extra.put("give", itemBean.give);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        facebookParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, extra.toString());
        Currency currency = Currency.getInstance("USD");

        // The first-purchase event goes out only while the UserSetting flag is unset, either as a
        // custom event or as a standard logPurchase in USD. The flag is then set, so later
        // purchases skip this step.
        if (!MultiProcessStore.INSTANCE.get(UserSetting.class).isPurchaseReported()) {
            if (MultiProcessStore.INSTANCE.get(UserSetting.class).isCustomPurchaseEvent()) {
                FacebookReporter.reportFacebookEvent(getContext(), "Purchase", formatPrice(itemBean.cost));
            } else {
                eventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(formatPrice(itemBean.cost))), currency, facebookParameters);
            }
            MultiProcessStore.INSTANCE.get(UserSetting.class).setPurchaseReported(true);
        }

        // AdSdkStarter receives the purchase on every call that passes the item checks, whatever
        // the flag says.
        AdSdkStarter.logPurchase("USD", Double.parseDouble(formatPrice(itemBean.cost)),
                extra.toString());
    }

    /**
     * Tapping the item already selected, or a null item, does nothing. Otherwise isDft is
     * rewritten by id for all items, 1 for the match and 2 for the rest; the list redraws and a
     * new pending-order check starts for this item.
     */
    private void selectRechargeItem(int position, RechargeItemBean.ItemBean itemBean) {
        if (itemBean == null || selectedIndex == position) {
            return;
        }
        selectedIndex = position;

        for (RechargeItemBean.ItemBean item : rechargeItems) {
            item.isDft = itemBean.id == item.id ? 1 : 2;
        }
        rechargeAdapter.notifyDataSetChange();
        if (chapter != null && chapter.getPayInfo() != null) {
            DLChapterPayInfo chapterPayInfo = chapter.getPayInfo();
            boolean isBalanceEnough = chapterPayInfo.getBalance() >= chapterPayInfo.getPrice();
            // Resets the button text, which a pending-order token may have switched to the
            // in-process text.
            buyButton.setText(isBalanceEnough ? "订阅本章" : "充值并订阅本章");
        }
        startPurchase(itemBean);

        Map<String, String> data = new HashMap<>();
        data.put("ids", String.valueOf(itemBean.id));
        StatisticsManager.getInstance().report("80-3-2", "click",
                StatisticsManager.getInstance().buildParams(0, "", data));
    }
}
