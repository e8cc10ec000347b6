/*
 * Decides which popups may show on a screen and pops the new-user raffle on its own. A registry
 * maps each registered dialog to a weak reference to its screen, and canShowDialog and addDialog
 * turn away a second showing dialog on the same screen. For the raffle, scheduleRefresh posts a
 * delayed check and showDialog gates it with raffleDue. It then fetches the raffle config and
 * shows the popup back on the main thread. The raffle config, the cancel-draw flag and
 * raffleLoading are volatile because the network callback and the main thread both read them.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.dlg.NewUserRaffleDlg;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The popups that compete for a screen: at most one registered dialog shows per screen, and the
 * new-user cash raffle pops up by itself (at most once a day, when the app info carries a raffle
 * config) once the user reads or a page comes forward.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * Bound to the main looper, so the delayed checks and the popup's show run on the UI thread
     * whichever thread delivers the network callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak references keep the registry from holding finished screens alive; entries leave through
     * removeDialog or prune.
     */
    private final Map<Dialog, WeakReference<Activity>> dialogs = new HashMap<>();
    private volatile AppBasicInfo.CashRaffleCfgBean cashRaffleCfg;
    private volatile boolean cancelDrawShowing;
    /**
     * Set before the config request and cleared in both callbacks; while it is true, showDialog
     * returns at once, so only one fetch is in flight.
     */
    private volatile boolean raffleLoading;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void setCashRaffleCfg(AppBasicInfo.CashRaffleCfgBean cfg) {
        cashRaffleCfg = cfg;
    }

    /** The cancel-draw popup is up; the raffle waits for it. */
    public void setCancelDrawShowing(boolean showing) {
        cancelDrawShowing = showing;
    }

    // ------------------------------------------------------------------ dialog registry

    private static boolean alive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private synchronized void prune() {
        // An entry is dropped only when its dialog is not showing and its screen is collected,
        // finishing or destroyed; a dialog still showing on a dead screen stays registered.
        dialogs.entrySet().removeIf(e -> !e.getKey().isShowing() && !alive(e.getValue().get()));
    }

    /** The screen is live and no registered dialog is showing on it. */
    public synchronized boolean canShowDialog(Dialog dialog, Activity activity) {
        if (!alive(activity)) {
            return false;
        }
        prune();
        for (Map.Entry<Dialog, WeakReference<Activity>> entry : dialogs.entrySet()) {
            // The dialog being asked about never blocks itself, so registering an already
            // registered dialog again succeeds.
            if (entry.getKey() != dialog && entry.getValue().get() == activity && entry.getKey().isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** Registers a dialog about to show; false (and not registered) when another one is up. */
    public synchronized boolean addDialog(Dialog dialog, Activity activity) {
        // canShowDialog already prunes and rejects a dead screen; the nested synchronized call
        // re-enters the same lock.
        if (dialog == null || !canShowDialog(dialog, activity)) {
            return false;
        }
        dialogs.put(dialog, new WeakReference<>(activity));
        return true;
    }

    public synchronized void removeDialog(Dialog dialog) {
        dialogs.remove(dialog);
    }

    // ------------------------------------------------------------------ the raffle popup

    private boolean raffleDue() {
        AppBasicInfo.CashRaffleCfgBean cfg = cashRaffleCfg;
        if (cfg == null) {
            // With no config set through setCashRaffleCfg, the one held by AppConfigManager is
            // used.
            cfg = AppConfigManager.getInstance().getRaffleConfig();
        }
        if (cfg == null || cfg.getPopFrequency() <= 0 || cancelDrawShowing) {
            return false;
        }
        long last = AppPrefs.getRaffleShowTime();
        // Turns the stored show time into a yyyy-MM-dd day string to compare with today's.
        String lastDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(last));
        // Never shown (0) means due; shown earlier today gives equal strings and not due; shown on
        // an earlier day gives different strings and due.
        return last == 0 || !SignUtils.DateFormatter.today().equals(lastDay);
    }

    /**
     * Shows the new-user raffle on the screen when it is due: its config (action 52) is fetched
     * and the draw (action 51) is made when the user starts it.
     */
    public void showDialog(final Activity activity) {
        if (!alive(activity) || raffleLoading || !raffleDue()) {
            return;
        }
        raffleLoading = true;
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 52, params);
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Cleared before any early return, so a bad code or an unparsable body still lets
                // a later call try again.
                raffleLoading = false;
                if (response.getCode() != 0) {
                    return;
                }
                final RaffleConfig config = AppUtils.convertObject(response.getData(), RaffleConfig.class);
                if (config == null) {
                    return;
                }
                handler.post(() -> {
                    // Checked again on the main thread because the screen may have closed, or the
                    // raffle may have become not due, during the fetch.
                    if (!alive(activity) || !raffleDue()) {
                        return;
                    }
                    if (NewUserRaffleDlg.show(activity, config, raffleListener) != null) {
                        // The show time is stored only when the dialog really showed, so a refused
                        // show leaves the raffle due for the next check.
                        AppPrefs.setRaffleShowTime();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                raffleLoading = false;
            }
        }, null, false);
    }

    private final NewUserRaffleDlg.RaffleDlgListener raffleListener = new NewUserRaffleDlg.RaffleDlgListener() {
        @Override
        public void onRaffleStart(NewUserRaffleView raffleView, NewUserRaffleDlg dlg) {
            Map<String, String> params = new HashMap<>();
            String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 51, params);
            // The draw result goes straight to the raffle view's own listener.
            ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, raffleView.drawListener(), null, false);
        }

        @Override
        public void onRaffleFinish(NewUserRaffleView raffleView) {
            // After the draw, the account info is fetched again so balances reflect the prize.
            UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
        }
    };

    /**
     * A page came forward: after delayMs the raffle popup is checked on it.
     */
    public void scheduleRefresh(final Activity activity, long delayMs) {
        if (activity == null) {
            return;
        }
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        handler.postDelayed(() -> {
            // Pruning first drops stale entries before the raffle competes for the screen.
            prune();
            Activity a = ref.get();
            // A page that lost window focus, for example to a dialog, or that went to the
            // background meanwhile, gets no raffle.
            if (a != null && !a.isFinishing() && a.hasWindowFocus()) {
                showDialog(a);
            }
        }, delayMs);
    }

    public void refresh(Activity activity, long delayMs) {
        scheduleRefresh(activity, delayMs);
    }

    public void preload(Activity activity, long delayMs) {
        scheduleRefresh(activity, delayMs);
    }

    public void checkDelayed(Activity activity, long delayMs) {
        scheduleRefresh(activity, delayMs);
    }

    public void scheduleTrim(Activity activity, long delayMs) {
        scheduleRefresh(activity, delayMs);
    }

    public void update(Activity activity, long delayMs) {
        scheduleRefresh(activity, delayMs);
    }
}
