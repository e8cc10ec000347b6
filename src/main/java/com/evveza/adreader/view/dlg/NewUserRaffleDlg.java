/*
 * Shows a raffle dialog over an Activity. The static show() checks that the Activity is alive,
 * builds the dialog, registers it with CacheManager and then shows it, and dismiss() removes it
 * from CacheManager again. The close icon and the action button each log a statistics event. The
 * action button starts the raffle only when AppPrefs reports the account as bound, and otherwise
 * posts a BusStringEvent. When NewUserRaffleView reports the game finished, a chain of nested
 * listeners waits 500 ms, dismisses the dialog and then calls RaffleDlgListener.onRaffleFinish.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.common.eventbus.BusStringEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class NewUserRaffleDlg extends Dialog {
    private static final String TAG = "NewUserRaffleDlg";
    /**
     * Set once in the constructor from R.id.raffle_view. The button listener reads it to check
     * isRunning, to start the game and to hand it to RaffleDlgListener.
     */
    NewUserRaffleView raffleView;

    /**
     * Inflates the layout, fills the raffle view from config and wires the close icon and the
     * action button, so the dialog is complete before show() is called. userRaffleDlgListener is
     * passed on to the button listener and is used only after the button starts a game.
     */
    public NewUserRaffleDlg(Activity activity, RaffleConfig config, final RaffleDlgListener userRaffleDlgListener) {
        super(activity, R.style.dialog_deep_dim);

        setContentView(getLayoutId());
        raffleView = findViewById(R.id.raffle_view);
        raffleView.setData(config, activity);
        ImageView close = findViewById(R.id.iv_close);
        
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().onEvent("25-1-3", "click", new HashMap<>());
                dismiss();
            }
        });
        RaffleButtonView raffleButton = findViewById(R.id.btn_action);
        raffleButton.setOnClickListener(new RaffleButtonClickListener(this, raffleButton, userRaffleDlgListener));

        // dialog_mask is shown when the night setting is on and hidden otherwise, including when
        // no ReadSettingInfo is returned. An exception from the lookup is printed and leaves the
        // mask as the layout set it.
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null Activity counts as unavailable, as does one that is finishing or already destroyed,
     * so no dialog window is created for it.
     */
    private static boolean isActivityUnavailable(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Returns null without showing anything when the Activity is unavailable or CacheManager
     * refuses the dialog. Otherwise it returns the shown dialog, which can be cancelled with back
     * or by touching outside it.
     */
    public static NewUserRaffleDlg show(Activity activity, RaffleConfig config, RaffleDlgListener userRaffleDlgListener) {
        if (isActivityUnavailable(activity)) {
            return null;
        }
        NewUserRaffleDlg dialog = new NewUserRaffleDlg(activity, config, userRaffleDlgListener);
        // The dialog is built before this check. If registration fails, it is discarded unshown,
        // and no "show" event is logged, since that happens in show().
        if (!CacheManager.getInstance().addDialog(dialog, activity)) {
            return null;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    @Override
    public void show() {
        // The show event is logged on every call to show(), including calls made outside the
        // static show().
        StatisticsManager.getInstance().onEvent("25-1-1", "show", new HashMap<>());
        super.show();
    }

    @Override
    public void dismiss() {
        // Removes the dialog from CacheManager after the window closes. This runs for the close
        // icon, for a cancel and for the delayed dismiss after a game.
        super.dismiss();
        CacheManager.getInstance().removeDialog(this);
    }

    protected int getLayoutId() {
        return R.layout.new_user_raffle_dlg;
    }

    /**
     * Keeps the dialog, the button and the callback in explicit fields and passes itself down to
     * RaffleGameFinishListener, so the finish chain can reach all three.
     */
    class RaffleButtonClickListener implements View.OnClickListener {
        final NewUserRaffleDlg dialog;
        final RaffleButtonView button;
        final RaffleDlgListener listener;

        RaffleButtonClickListener(NewUserRaffleDlg dialog, RaffleButtonView button, RaffleDlgListener listener) {
            this.dialog = dialog;
            this.button = button;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            StatisticsManager.getInstance().onEvent("25-1-2", "click", new HashMap<>());
            // Unbound users get no game. Instead, a BusStringEvent with code 10 and this click's
            // event id is posted on the default EventBus.
            if (AppPrefs.isBound()) {
                // Clicks are ignored while the view is running, so a second tap cannot start
                // another game or fire onRaffleStart twice.
                if (!dialog.raffleView.isRunning()) {
                    button.setStatus(5, 0);
                    listener.onRaffleStart(dialog.raffleView, dialog);
                    dialog.raffleView.startGame(new RaffleGameFinishListener(this));
                }
            } else {

                EventBus.getDefault().post(new BusStringEvent(10, "25-1-2"));
            }
        }

        class RaffleGameFinishListener implements NewUserRaffleView.GameFinishListener {
            final RaffleButtonClickListener clickListener;

            RaffleGameFinishListener(RaffleButtonClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void gameFinish() {
                // new Handler() binds to the looper of the thread that calls gameFinish. The 500
                // ms delay keeps the finished raffle on screen before the dialog closes.
                new Handler().postDelayed(new DelayedDismissRunnable(this), 500);
            }

            class DelayedDismissRunnable implements Runnable {
                final RaffleGameFinishListener gameFinishListener;

                DelayedDismissRunnable(RaffleGameFinishListener gameFinishListener) {
                    this.gameFinishListener = gameFinishListener;
                }

                @Override
                public void run() {
                    // Dismisses first, so CacheManager no longer holds the dialog, and then
                    // reports the result with the same raffle view that was given to
                    // onRaffleStart.
                    gameFinishListener.clickListener.dialog.dismiss();
                    gameFinishListener.clickListener.listener.onRaffleFinish(gameFinishListener.clickListener.dialog.raffleView);
                }
            }
        }
    }

    /**
     * onRaffleStart fires before startGame on each accepted tap. onRaffleFinish fires 500 ms after
     * the game finishes, once the dialog has been dismissed.
     */
    public interface RaffleDlgListener {
        void onRaffleStart(NewUserRaffleView raffleView, NewUserRaffleDlg dlg);
        void onRaffleFinish(NewUserRaffleView raffleView);
    }
}
