package com.evveza.adreader.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.service.event.SpeechStateEvent2;
import com.evveza.adreader.service.event.StateEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.bookdetail.BookDetailView;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.PayView;
import com.evveza.adreader.ui.read.chapter.ChapterView;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.adreader.view.dialog.ReadViewListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reading screen that receives callbacks from the menu, paging, cover, detail, pay, quit, chapter,
 * exchange, auth, ad, share and VIP dialogs, plus EventBus events on the main thread.
 */
public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener,
        ReadViewListener.BottomDialogListener, CoverView.CoverListener, BookDetailView.Callback, PayView.Callback,
        QuitDialog.QuitListener, ChapterView.ChapterListener, GoldExchangeDialogFragment.GoldExchangeListener,
        BookDetailListener.BookDetailCallback, AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener,
        ShareDialog.ShareListener, RechargeVipDialog.RechargeVipListener {

    private RelativeLayout rootLayout;
    private YYViewPager viewPager;
    private ReadMenu readMenu;
    private View anchorView;
    private TtsBtnConfigBean ttsBtnConfig;
    private int readMode;

    private void onWatchVideoStart(int siteId) {
    }

    private void onWatchVideoResult(int siteId) {
    }

    @Override
    public void onClickExcVip(int bid, String url) {
        // Type 2 opens the coin exchange web dialog for the given URL; the book id is not used
        // here.
        CoinExchangeWebDialog dlg = CoinExchangeWebDialog.newInstanceByType(2, url);
        dlg.show(getSupportFragmentManager(), "dlg_coin_exc");
    }

    @Override
    public void showVideo(int siteId) {
    }

    @Override
    public void closeDetail(String dialog_tag) {

    }

    @Override
    public void onClickCloseAd(int siteId) {
    }

    @Override
    public void onDlgClose() {
    }

    @Override
    public void onClickVideoIgnoreAd(int siteId) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StateEvent state) {
        if (TextUtils.equals(state.getState(), "iflyStop")) {
            //TTS播放暂停/停止
            if (readMode != 3) {
                readMenu.showTtsButton();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(SpeechStateEvent2 stateEvent) {
        // Any exception while handling the event is printed and swallowed, so a bad state cannot
        // break EventBus delivery to other subscribers.
        try {
            // Speech events can arrive before the menu or its cover animator exist; returning
            // early avoids a null dereference.
            if (readMenu == null || readMenu.coverAnimator == null) {
                return;
            }

            String state = stateEvent.getState();

            // All three must hold: the speech engine reports a begin, the app-wide play state is
            // "iflyPlaying", and the cover animation is paused. Only then is the TTS button config
            // reapplied, with the second argument false.
            if (state.equals("onSpeakBegin") && EvveZaApplication.playState.equals("iflyPlaying") &&
                    readMenu.coverAnimator.isPaused()) {

                String logMessage = "ReadActivity 更新听书按钮状态 state== " + state;
                applyTtsButtonConfig(ttsBtnConfig, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
