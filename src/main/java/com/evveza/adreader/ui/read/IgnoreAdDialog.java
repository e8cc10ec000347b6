/*
 * Bottom sheet shown when the reader asks to drop ads: it loads a page into an embedded web view
 * and, around it, native rows for closing ads, watching a video, a sign-name or VIP coin offer,
 * and coin exchange for ad-free time. newInstance packs the site id and source into arguments;
 * onViewCreated reads them, styles the system bars, binds views, loads the page and calls
 * refreshViews; onStart then sizes the sheet with adjustSheetHeight. refreshViews computes the
 * shared flags signed, excVipEnabled and freeAdsShown, which the click handlers and
 * adjustSheetHeight read, so it must run first. Clicks check the network and a double-click guard,
 * report statistics and forward to the host activity's AdActionListener. Web view callbacks drive
 * the loading image.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.service.event.AutoSignEvent;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.listener.DialogCloseListener;
import com.evveza.adreader.view.listener.TraceProvider;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own web view listener, touch listener, close listener and trace provider, so the
 * embedded page reports loading, closing and trace requests back to this fragment.
 */
public class IgnoreAdDialog extends YYBottomSheetDialogFragment implements YYCustomWebView.WebViewListener, YYCustomWebView.WebViewTouchListener, DialogCloseListener, TraceProvider {

    /**
     * Callbacks to the host activity, picked up in onAttach; each one receives the siteId read
     * from the arguments.
     */
    public interface AdActionListener{
        void onClickCloseAd(int siteId);
        void onClickExcVip(int siteId ,String trace);
        void onClickVideoIgnoreAd(int siteId);
    }

    protected static final String ARG_FROM = "from";
    protected static final String ARG_SITE_ID = "siteid";
    /**
     * Source of the dialog; 3 hides the close-ad rows and selects source 26 instead of 30 in the
     * page URL.
     */
    private int from;
    private int siteId;
    /**
     * 是否显示金币兑换免广告
     */
    private boolean freeAdsShown = false;
    /**
     * 是否显示金币兑换VIP
     */
    private boolean excVipEnabled = false;
    /**
     * True when ReadSettingManager has a non-empty sign name; set in refreshViews and read by both
     * report methods.
     */
    private boolean signed = false;
    /**
     * Null when the host activity does not implement AdActionListener or after onDetach; handlers
     * then skip the callback but still dismiss.
     */
    private AdActionListener listener;
    private TextView closeAdView, ignoreAdView, signBtn;
    private RelativeLayout signContainer;
    private View rootView ;
    protected YYWebViewGroup webView;
    private ImageView loadingImg;
    /**
     * Passed to onClickExcVip and CoinExchangeWebDialog, and returned by getTrace; onViewCreated
     * reports a show event only when it is non-empty.
     */
    private String trace = "";
    /**
     * Loaded in onViewCreated before refreshViews; when null both coin offers stay hidden.
     */
    private CoinExcChangeBean coinExcBean;
    /**
     * Gap view shown only when a sign or VIP container and the exchange row are both visible.
     */
    private View spaceCenter;

    /**
     * Reports a click and returns the event name, or "" when nothing was sent. Only the two sign
     * containers while signed produce an event. The award value comes from the lower-cased sign
     * name: containing "vip" gives 1, containing 免广告 gives 2, otherwise 0; for example "Get VIP"
     * becomes "get vip" and sends award 1. An empty sign name sends no award key.
     */
    private String reportSignClick(View v) {
        if (v == null) {
            return "";
        }
        int vID = v.getId();
        String eventName = "";
        HashMap<String, String> params = new HashMap<>();
        // Close, video and exchange rows are matched here only so they fall through with no event.
        if (vID == R.id.tv_video_ignore_ad || vID == R.id.ll_video_ad_time
                || vID == R.id.ll_exc_ad_time || vID == R.id.tv_close_ad || vID == R.id.ll_close_ad) {
        } else if ((vID == R.id.rl_sign_container || vID == R.id.ll_sign_container_white)
                && signed) {
            eventName = "12-68-1";
            //是否奖励> （0：无 1：VIP 2：免广告）
            String signName = ReadSettingManager.getInstance().getSignName();
            if (!TextUtils.isEmpty(signName)) {
                signName = signName.toLowerCase();
                if (signName.contains("vip")) {
                    params.put("award", "1");
                } else if (signName.contains("免广告")) {
                    params.put("award", "2");
                } else {
                    params.put("award", "0");
                }
            }
            // The config id is sent with every sign report, whatever the award.
            params.put("id", MultiProcessStore.INSTANCE.get(SignConf.class).getCofId());
        }
        // Nothing is reported for views that left eventName empty.
        if (!TextUtils.isEmpty(eventName)) {
            StatisticsManager.getInstance().report(eventName, "click", StatisticsManager.getInstance().buildParams(0, "", params));
        }
        return eventName;
    }
    /**
     * Same rules as reportSignClick with action "show"; refreshViews calls it when it makes a
     * container visible. The close-ad ids are not listed here, but they produce no event either
     * way.
     */
    private String reportSignShow(View v) {
        if (v == null) {
            return "";
        }
        int vID = v.getId();
        String eventName = "";
        HashMap<String, String> params = new HashMap<>();
        if (vID == R.id.tv_video_ignore_ad || vID == R.id.ll_video_ad_time
                || vID == R.id.ll_exc_ad_time) {
        } else if ((vID == R.id.ll_sign_container_white || vID == R.id.rl_sign_container)
                && signed) {
            eventName = "12-68-1";
            //是否奖励> （0：无 1：VIP 2：免广告）
            String signName = ReadSettingManager.getInstance().getSignName();
            if (!TextUtils.isEmpty(signName)) {
                signName = signName.toLowerCase();
                if (signName.contains("vip")) {
                    params.put("award", "1");
                } else if (signName.contains("免广告")) {
                    params.put("award", "2");
                } else {
                    params.put("award", "0");
                }
            }
            params.put("id", MultiProcessStore.INSTANCE.get(SignConf.class).getCofId());
        }
        if (!TextUtils.isEmpty(eventName)) {
            StatisticsManager.getInstance().report(eventName, "show", StatisticsManager.getInstance().buildParams(0, "", params));
        }
        return eventName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement AdActionListener leaves listener null.
        if (context instanceof AdActionListener) {
            listener = (AdActionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches a detached activity.
        listener = null;
    }

    /**
     * Returns the cheaper or dearer of two levels by effective cost: firstCoins when isFirst is 1,
     * else coins. A null oldLevel returns newLevel, and newLevel must not be null. On equal cost
     * the bigger pick keeps oldLevel and the smaller pick takes newLevel. Example: old isFirst 1
     * with firstCoins 50, new coins 80, isReturnBigger true: 50 < 80, so newLevel is returned.
     */
    private CoinExcChangeBean.LevelListBean pickLevel(CoinExcChangeBean.LevelListBean oldLevel, CoinExcChangeBean.LevelListBean newLevel, boolean isReturnBigger) {
        if (oldLevel == null) {
            return newLevel;
        }
        int old = oldLevel.getIsFirst() == 1 ? oldLevel.getFirstCoins() : oldLevel.getCoins();
        int news = newLevel.getIsFirst() == 1 ? newLevel.getFirstCoins() : newLevel.getCoins();
        if (old < news) {
            return isReturnBigger ? newLevel : oldLevel;
        } else {
            return isReturnBigger ? oldLevel : newLevel;
        }

    }

    /**
     * Folds the list through pickLevel to its cheapest level, skipping null entries; a null or
     * empty list gives null, and on a tie the later entry wins.
     */
    private CoinExcChangeBean.LevelListBean findLowestLevel(List<CoinExcChangeBean.LevelListBean> freeLevels) {
        CoinExcChangeBean.LevelListBean oldLevel = null;
        if (freeLevels != null && freeLevels.size() > 0) {
            for (CoinExcChangeBean.LevelListBean newLevel : freeLevels) {
                if (newLevel == null) {
                    continue;
                }
                if (oldLevel != null) {
                    oldLevel = pickLevel(oldLevel, newLevel, false);
                } else {
                    oldLevel = newLevel;
                }
            }
        }
        return oldLevel;
    }

    /**
     * Unlike the other handlers this one needs no network before forwarding and dismissing.
     */
    private void onCloseAdClick(View v) {
        // Shared guard that drops a tap arriving too soon after the previous one.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportSignClick(v);
        if (listener != null) {
            listener.onClickCloseAd(siteId);
        }
        dismissDialog();
    }

    private void onVideoIgnoreClick(View v) {
        // The network check comes before the double-click guard, so each offline tap shows the
        // toast.
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_LONG);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportSignClick(v);
        if (listener != null) {
            listener.onClickVideoIgnoreAd(siteId);
        }
        dismissDialog();
    }

    /**
     * With the VIP offer on, forwards to the listener and leaves the sheet open; otherwise posts
     * AutoSignEvent(2) and dismisses with state loss allowed.
     */
    private void onSignVipClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_LONG);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportSignClick(v);
        if (excVipEnabled) {
            if (listener != null) {
                listener.onClickExcVip(siteId, trace);
            }
        } else {
            EventBus.getDefault().post(new AutoSignEvent(2));
            dismissAllowingStateLoss();
        }

    }

    /**
     * Close icon handler; no network or double-click check.
     */
    private void onDismissClick(View view) {
        dismissDialog();
    }

    /**
     * Same flow as onVideoIgnoreClick, wired to the video row of the layout.
     */
    private void onVideoAdTimeClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_LONG);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportSignClick(v);
        if (listener != null) {
            listener.onClickVideoIgnoreAd(siteId);
        }
        dismissDialog();
    }

    /**
     * Handler for the white sign container; same branches as onSignVipClick.
     */
    private void onSignWhiteClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_LONG);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportSignClick(v);
        if (excVipEnabled) {
            if (listener != null) {
                listener.onClickExcVip(siteId, trace);
            }
        } else {
            EventBus.getDefault().post(new AutoSignEvent(2));
            dismissAllowingStateLoss();
        }
    }

    /**
     * Close-row handler that, unlike onCloseAdClick, needs a network connection.
     */
    private void onCloseAdNetworkClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_LONG);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportSignClick(v);
        if (listener != null) {
            listener.onClickCloseAd(siteId);
        }
        dismissDialog();
    }

    /**
     * Opens CoinExchangeWebDialog of type 1 on top; this sheet stays open, and nothing happens
     * without an activity.
     */
    private void onExcAdTimeClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_LONG);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportSignClick(v);
        if (getActivity() != null) {
            CoinExchangeWebDialog dialog = CoinExchangeWebDialog.newInstanceByType(1, trace);
            dialog.show(getActivity().getSupportFragmentManager(), "dlg_coin_exc");
        }
    }

    /**
     * Arguments survive fragment recreation, which is why onViewCreated reads siteId and from from
     * the bundle.
     */
    public static IgnoreAdDialog newInstance(int siteid, int from) {
        IgnoreAdDialog fragment = new IgnoreAdDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        args.putInt(ARG_SITE_ID, siteid);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the bottom sheet supplies the container.
        return View.inflate(getContext(), R.layout.dialog_ignore_ad, null);
    }

    /**
     * Recomputes the flags and picks one of two layouts. When an ad config exists and
     * isIgnoreAdVipShow is false, the compact native layout hides the web view and uses the white
     * containers; otherwise the web view shows above the normal sign container. Called from
     * onViewCreated and again from showLoading, so each call sets every view's visibility it
     * relies on.
     */
    private void refreshViews(View view) {
        if (view == null) {
            return;
        }
        signed = !TextUtils.isEmpty(ReadSettingManager.getInstance().getSignName());
        // The VIP exchange offer only appears when there is no sign name, and it needs its popup
        // switch set to 1, a network connection and a non-empty level list.
        excVipEnabled = !signed
                && coinExcBean != null
                && coinExcBean.getExchangeVip() != null
                && coinExcBean.getExchangeVip().getFreeAdsPopupSw() == 1
                && Util.Network.isConnected()
                && !YYUtils.isEmptyOrNull(coinExcBean.getExchangeVip().getLevelList());
        TextView tvHotNormal = view.findViewById(R.id.tv_hot_normal);
        TextView tvHotWhite = view.findViewById(R.id.tv_hot_white);
        LinearLayout llExcAdTime = view.findViewById(R.id.ll_exc_ad_time);
        TextView tvExcAdTime = view.findViewById(R.id.tv_exc_ad_time);
        // Same checks for the ad-free exchange, without the signed condition.
        if (coinExcBean != null && coinExcBean.getExchangeFreeAds() != null
                && coinExcBean.getExchangeFreeAds().getFreeAdsPopupSw() == 1 && Util.Network.isConnected()
                && !YYUtils.isEmptyOrNull(coinExcBean.getExchangeFreeAds().getLevelList())) {
            reportSignShow(llExcAdTime);
            // No branch here sets it back to false, so once shown it stays on for later refreshes.
            freeAdsShown = true;
        }
        llExcAdTime.setVisibility(freeAdsShown ? View.VISIBLE : View.GONE);
        // Replaced on each refresh, so repeated calls keep a single listener.
        llExcAdTime.setOnClickListener((v) -> {
            onExcAdTimeClick(v);
        });
        LinearLayout llVideoAdTime = view.findViewById(R.id.ll_video_ad_time);
        LinearLayout llSignContainerWhite = view.findViewById(R.id.ll_sign_container_white);
        LinearLayout llCloseAd = view.findViewById(R.id.ll_close_ad);
        ImageView ivSignBg = view.findViewById(R.id.iv_sign_bg);
        View seperateLine = view.findViewById(R.id.seperate_line);
        // Compact layout branch; adjustSheetHeight tests the same condition to choose a 340dp
        // height.
        if (AppConfigManager.getInstance().getAdConfig() != null
                && !AppConfigManager.getInstance().getAdConfig().isIgnoreAdVipShow(AppPrefs.isFeatureDisabled())) {
            webView.setVisibility(View.GONE);
            seperateLine.setVisibility(View.GONE);
            if (freeAdsShown) {
                llExcAdTime.setBackgroundResource(R.drawable.frame_cccccc_1dp);
                // Copied so findLowestLevel works on its own list.
                List<CoinExcChangeBean.LevelListBean> freeLevels = new ArrayList<>();
                freeLevels.addAll(coinExcBean.getExchangeFreeAds().getLevelList());
                CoinExcChangeBean.LevelListBean oldLevel = findLowestLevel(freeLevels);
                if (oldLevel != null) {
                    // Shows the cheapest level's cost and amount.
                    tvExcAdTime.setText(getResources().getString(R.string.coin_exc_ad_time, oldLevel.getIsFirst() == 1 ? oldLevel.getFirstCoins() : oldLevel.getCoins() + "", oldLevel.getAmount() + ""));
                }
                llExcAdTime.setVisibility(View.VISIBLE);
            } else {
                llExcAdTime.setVisibility(View.GONE);
            }
            spaceCenter.setVisibility(View.GONE);
            signContainer.setVisibility(View.GONE);
            closeAdView.setVisibility(View.GONE);
            ignoreAdView.setVisibility(View.GONE);
            llVideoAdTime.setVisibility(View.GONE);
            // The white container stands in for the sign container in this layout.
            llSignContainerWhite.setVisibility(signed || excVipEnabled ? View.VISIBLE : View.GONE);
            // Hot badge only for the VIP offer, never when signed.
            tvHotWhite.setVisibility(!signed && excVipEnabled ? View.VISIBLE : View.GONE);
            llCloseAd.setVisibility(from != 3 ? View.VISIBLE : View.GONE);
            // This local is the white button and shadows the field; this.signBtn below is used
            // only for its Resources.
            TextView signBtn = view.findViewById(R.id.tv_sign_white_btn);
            if(signed){
                signBtn.setText(ReadSettingManager.getInstance().getSignName());
                reportSignShow(llSignContainerWhite);
            }else if(excVipEnabled){
                reportSignShow(llSignContainerWhite);
                Drawable vipDrawable = ResourcesCompat.getDrawable(this.signBtn.getResources(), R.drawable.icon_exc_vip, null);
                if (vipDrawable != null) {
                    // Icon is drawn 16dp square with 8dp padding to the text.
                    vipDrawable.setBounds(0, 0, SignUtils.dpToPx(EvveZaApplication.getContext(), 16), SignUtils.dpToPx(EvveZaApplication.getContext(), 16));
                    signBtn.setCompoundDrawables(vipDrawable, null, null, null);
                    signBtn.setCompoundDrawablePadding(SignUtils.dpToPx(EvveZaApplication.getContext(), 8));
                }
            }
        } else {
            // Web view layout branch.
            webView.setVisibility(View.VISIBLE);
            seperateLine.setVisibility(View.VISIBLE);
            llExcAdTime.setBackgroundResource(R.drawable.shape_ffc263_e58e29_21dp);
            llVideoAdTime.setVisibility(View.GONE);
            llSignContainerWhite.setVisibility(View.GONE);
            llCloseAd.setVisibility(View.GONE);
            signContainer.setVisibility(signed || excVipEnabled ? View.VISIBLE : View.GONE);
            tvHotNormal.setVisibility(!signed && excVipEnabled ? View.VISIBLE : View.GONE);
            // Source 3 hides the close link.
            closeAdView.setVisibility(from == 3 ? View.GONE : View.VISIBLE);
            ignoreAdView.setVisibility(View.GONE);
            if (signed) {
                reportSignShow(signContainer);
                // The white container is anchored below the sign container while that container is
                // shown.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llSignContainerWhite.getLayoutParams();
                lp.topToBottom = R.id.rl_sign_container;
                llSignContainerWhite.setLayoutParams(lp);
                if (freeAdsShown) {
                    // With the sign container shown, the exchange row gets the shorter text.
                    tvExcAdTime.setText(getResources().getString(R.string.coin_exc_ad_time2));
                }
                ivSignBg.setVisibility(View.VISIBLE);
                signBtn.setText(ReadSettingManager.getInstance().getSignName());
            } else if (excVipEnabled) {
                reportSignShow(signContainer);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llSignContainerWhite.getLayoutParams();
                lp.topToBottom = R.id.rl_sign_container;
                llSignContainerWhite.setLayoutParams(lp);
                ivSignBg.setVisibility(View.GONE);
                if (freeAdsShown) {
                    signBtn.setText(getResources().getString(R.string.coin_exc_vip));
                    tvExcAdTime.setText(getResources().getString(R.string.coin_exc_ad_time2));
                } else {
                    // Shows the dearest level the balance can buy, else the cheapest. Example:
                    // balance 120 and costs 100, 200, 50: the affordable 100 and 50 leave curr at
                    // 100 and low at 50. With balance 30 nothing fits, curr stays null and falls
                    // back to 50.
                    List<CoinExcChangeBean.LevelListBean> levels = coinExcBean.getExchangeVip().getLevelList();
                    // Cached coin balance; 0 when never stored.
                    int coinNum = DefaultKV.getInstance(getContext()).getValue("key_user_coin_num", 0);
                    CoinExcChangeBean.LevelListBean curr = null, low = null;
                    // 取金币余额够兑换的最高档位，都不够时取最低档位
                    for (int i = 0; i < levels.size(); i++) {
                        CoinExcChangeBean.LevelListBean newLevel = levels.get(i);
                        if (newLevel == null) {
                            continue;
                        }
                        if (newLevel.getIsFirst() == 1) {
                            if (newLevel.getFirstCoins() <= coinNum) {
                                curr = pickLevel(curr, newLevel, true);
                            }
                        } else {
                            if (newLevel.getCoins() <= coinNum) {
                                curr = pickLevel(curr, newLevel, true);
                            }
                        }
                        low = pickLevel(low, newLevel, false);
                    }
                    if (curr == null) {
                        curr = low;
                    }
                    if (curr != null) {
                        // Unit 1 picks the day label, any other value the hour label.
                        signBtn.setText(getResources().getString(R.string.coin_exc_vip_time, curr.getIsFirst() == 1 ? curr.getFirstCoins() + "" : curr.getCoins() + "", curr.getAmount() + "", curr.getUnit() == 1 ? "天" : "小时"));
                    }
                }
                Drawable vipDrawable = ResourcesCompat.getDrawable(signBtn.getResources(), R.drawable.icon_exc_vip, null);
                if (vipDrawable != null) {
                    vipDrawable.setBounds(0, 0, SignUtils.dpToPx(EvveZaApplication.getContext(), 16), SignUtils.dpToPx(EvveZaApplication.getContext(), 16));
                    signBtn.setCompoundDrawables(vipDrawable, null, null, null);
                    signBtn.setCompoundDrawablePadding(SignUtils.dpToPx(EvveZaApplication.getContext(), 8));
                }
            } else if(freeAdsShown){
                // Only the exchange row is shown, so the white container is anchored below it.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llSignContainerWhite.getLayoutParams();
                lp.topToBottom = R.id.ll_exc_ad_time;
                llSignContainerWhite.setLayoutParams(lp);
                List<CoinExcChangeBean.LevelListBean> freeLevels = new ArrayList<>();
                freeLevels.addAll(coinExcBean.getExchangeFreeAds().getLevelList());
                CoinExcChangeBean.LevelListBean oldLevel = findLowestLevel(freeLevels);
                if (oldLevel != null) {
                    tvExcAdTime.setText(getResources().getString(R.string.coin_exc_ad_time, oldLevel.getIsFirst() == 1 ? oldLevel.getFirstCoins() : oldLevel.getCoins() + "", oldLevel.getAmount() + ""));
                }
            }
            if((signed || excVipEnabled) && freeAdsShown) {
                spaceCenter.setVisibility(View.VISIBLE);
            } else {
                spaceCenter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters: arguments, bar styling, coin data, web view wiring and field lookups all come
     * before refreshViews, which uses those fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Bundle bundle = getArguments();
        if (bundle != null) {
            siteId = bundle.getInt(ARG_SITE_ID);
            from = bundle.getInt(ARG_FROM);
        }
        if (!TextUtils.isEmpty(trace)) {
            StatisticsManager.getInstance().report(
                    trace,
                    "show",
                    new HashMap<>()
            );
        }
        // Night mode gets light status text and the night bar color; otherwise skin 5 gets light
        // text and every other skin dark text. Failures are only logged.
        try {
            ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettingInfo();
            if (readSetting != null && readSetting.isNight()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_remove_ad_night)
                        .init();
            } else {
                boolean darkFont = readSetting == null || readSetting.getSkin() != 5;
                ImmersionBar.with(this)
                        .statusBarDarkFont(darkFont)
                        .navigationBarColor(R.color.color_white)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must be set before refreshViews reads it.
        coinExcBean = ReadSettingManager.getInstance().getCoinExchange();
        webView = view.findViewById(R.id.webview);
        webView.setWebViewListener(this);
        webView.setWebViewTouchListener(this);
        webView.setTraceListener(this);
        webView.setCloseNewBookEvent(this);

        // Relative query URL; source is 26 when from is 3, otherwise 30.
        String url = "?YYFullScreen=0&page=read&isClickFreeAdsPopup=1&source=" + (from == 3 ? "26" : "30");
        webView.loadUrl(url);

        closeAdView = view.findViewById(R.id.tv_close_ad);
        ignoreAdView = view.findViewById(R.id.tv_video_ignore_ad);
        signContainer = view.findViewById(R.id.rl_sign_container);
        spaceCenter = view.findViewById(R.id.space_center);
        signBtn = view.findViewById(R.id.tv_sign_btn);
        loadingImg = view.findViewById(R.id.loading_img);
        ImageLoaderUtils.load(getContext(), R.drawable.page_loading, loadingImg);
        closeAdView.setOnClickListener((v) -> onCloseAdClick(v));
        ignoreAdView.setOnClickListener((v) -> onVideoIgnoreClick(v));
        signContainer.setOnClickListener((v) -> onSignVipClick(v));
        view.findViewById(R.id.iv_close_view).setOnClickListener(this::onDismissClick);
        // Needs closeAdView, ignoreAdView, signContainer, spaceCenter, signBtn and webView looked
        // up above.
        refreshViews(view);

        // These three rows get their listeners after the refresh; refreshViews only changes their
        // visibility.
        LinearLayout llVideoAdTime = view.findViewById(R.id.ll_video_ad_time);
        LinearLayout llSignContainerWhite = view.findViewById(R.id.ll_sign_container_white);
        LinearLayout llCloseAd = view.findViewById(R.id.ll_close_ad);
        llVideoAdTime.setOnClickListener((v) -> onVideoAdTimeClick(v));
        llSignContainerWhite.setOnClickListener((v) -> onSignWhiteClick(v));
        llCloseAd.setOnClickListener((v) -> onCloseAdNetworkClick(v));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onViewCreated, so the flags from refreshViews are ready.
        adjustSheetHeight();
    }

    /**
     * Sizes the sheet. The compact layout uses 340dp. Otherwise the height is screen width × 530 /
     * 360, or × 455 / 360 when no offer is shown, plus 65dp when the balance is below the
     * exchange-pay minimum. Example: width 1080 px gives 1590, or 1365 with no offers.
     */
    private void adjustSheetHeight() {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // The Material container that holds the inflated layout.
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            try {
                ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettingInfo();
                if (readSetting != null && readSetting.isNight()) {
                    // Mask over the web view is shown only in night mode; lookup failures are
                    // logged.
                    bottomSheet.findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.webview_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Transparent so only the inflated layout's own background shows.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            int designedHeight = Util.Size.getScreenWidth() * 530 / 360;
            boolean isHideIgnoreAd = !(AppConfigManager.getInstance().getAdConfig() != null
                    && !AppConfigManager.getInstance().getAdConfig().isIgnoreAdVipShow(AppPrefs.isFeatureDisabled()));
            if (!isHideIgnoreAd) {
                designedHeight = DensityUtil.dpToPx(340);
            } else {
                if (!freeAdsShown && !signed && !excVipEnabled) {
                    designedHeight = Util.Size.getScreenWidth() * 455 / 360;
                }
                int coinNum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
                if (ReadSettingManager.getInstance().getCoinExchange() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangePay() != null
                        && ReadSettingManager.getInstance().getCoinExchange().getExchangePay().getMinCoin() > coinNum) {
                    designedHeight = designedHeight + DensityUtil.dpToPx(65);
                }
            }
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = designedHeight;
            bottomSheet.setLayoutParams(layoutParams);
            // Not hideable, and a peek height equal to the full height shows the whole sheet in
            // the collapsed state.
            behavior.setHideable(false);
            behavior.setPeekHeight(designedHeight);
        }
    }

    /**
     * Runs the page's contractPayCallback function; does nothing before the web view is bound.
     */
    public void notifyContractPay() {
        if (webView != null) {
            webView.loadUrl("javascript:contractPayCallback()");
        }
    }

    @Override
    public void onTouchMove() {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onRenderProcessGone() {

    }

    @Override
    public void showLoading() {
        if (!Util.Network.isConnected()) {
            return;
        }
        if (webView != null && webView.contentLayout != null) {
            webView.contentLayout.setVisibility(View.GONE);
            webView.reset();
            refreshViews(rootView);
            adjustSheetHeight();
            loadingImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecvError() {
        loadingImg.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(String url, boolean isReceivedFakeSuccess) {
        loadingImg.setVisibility(View.GONE);
    }

    @Override
    public void onWebViewProgressChanged(int i) {
        if (i >= 100) {
            loadingImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkGoBack(boolean hasHistory) {

    }

    @Override
    public String getTrace() {
        return trace == null ? "" : trace;
    }

    @Override
    public void close() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
