/*
 * 统一调度应用的 DialogFragment 弹窗, using one lazily created singleton. Some show methods skip the queue
 * and show at once; they refuse only when a BaseDialogFragment2 already sits under their tag.
 * Others call prepareShow with a priority and a tag and then go through enqueue. Queued requests
 * collect for 160 ms after the first one arrives, then showNext shows the one with the highest
 * priority, throws the rest away and records the winner as currentDialog until clearCurrent resets
 * it. The is...Showing helpers find a fragment by its tag and report whether its Dialog is on
 * screen.
 */
package com.evveza.adreader.view.dlg.m3;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.module.dialog.BaseCashSignInDialog;
import com.evveza.adreader.dialog.CashSignInFragment;
import com.evveza.adreader.module.dialog.PushCloseTipsDialog;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.ui.read.ContractWebDialogFragment;
import com.evveza.adreader.ui.read.AppWebDialog;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.view.dlg.AlertDialog;
import com.evveza.adreader.view.dlg.AppWelfareDialog;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.adreader.view.dlg.DownloadDialog;
import com.evveza.adreader.view.dlg.ExchangeVipDialog;
import com.evveza.adreader.view.dlg.LoginDialog;
import com.evveza.adreader.view.dlg.LotteryResultDialog;
import com.evveza.adreader.view.dlg.MessageAlertDialog;
import com.evveza.adreader.view.dlg.UnlockAutoPageDialog;
import com.evveza.adreader.view.dlg.VoicePagingDialog;
import com.evveza.adreader.view.dlg.WelfareRewardDialog;
import com.evveza.adreader.view.dlg.WelfareSignDialog;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 弹窗统一管理类
 */
public class DialogManager {

    // region 弹窗优先级
    private final int priorityGuideVip = 22;//引导vip
    /**
     * Priorities are compared as plain ints, and the higher value wins in showNext.
     * showWelfareLoginTip also uses priorityVoicePaging, so those two tie at 21, and the one
     * queued first wins.
     */
    private final int priorityVoicePaging = 21;//提醒开启语音翻页
    private final int priorityWelfare = 20;//福利签到弹窗
    private final int priorityPushClose = 19;//关闭推送管理弹窗
    // endregion

    private static DialogManager instance;

    /**
     * Holds only the requests that arrived since the first one in the current 160 ms window.
     * showNext empties it after picking one.
     */
    private List<BaseDialogFragment2> pendingDialogs = new ArrayList<>();
    /**
     * Stays non-null from showNext until clearCurrent runs. While it is set, enqueue, scheduleShow
     * and showNext all return at once.
     */
    private BaseDialogFragment2 currentDialog = null;
    /**
     * Created on first use, on the thread that makes that call, and reused after that.
     */
    private Handler handler;

    public DialogManager() {

    }

    /**
     * A request made while another queued dialog is current is dropped, not kept for later.
     */
    private void enqueue(BaseDialogFragment2 dialog) {
        if (currentDialog != null) {
            return;
        }
        pendingDialogs.add(dialog);
        scheduleShow(this::showNext);
    }

    // 仅在第一个弹窗入队时延迟调度展示
    private void scheduleShow(Runnable action) {
        if (currentDialog != null) {
            return;
        }

        // Only the first entry schedules a show. Later entries join the list and are compared when
        // that scheduled call runs. Example: a push-close request (19) and then a welfare-sign
        // request (20) within 160 ms give one scheduled call, and showNext picks welfare sign.
        if (pendingDialogs.size() != 1) {
            return;
        }

        if (handler == null) {
            handler = new Handler();
        }

        // Removes any earlier post from this handler, so at most one showNext is waiting.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(action, 160);
    }

    /**
     * Creates the singleton on first call. The null check is repeated inside the class lock, so
     * threads that pass the first check together still build only one instance.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private void showNext() {

        if (currentDialog != null) {
            return;
        }

        if (pendingDialogs.size() <= 0) {
            return;
        }

        // Starts from the oldest entry. Because the comparison below is a strict <, the earliest
        // entry wins among equal priorities.
        currentDialog = pendingDialogs.get(0);

        // 取队列中优先级最高的弹窗
        for (BaseDialogFragment2 pendingDialog : pendingDialogs) {
            if (currentDialog.priority < pendingDialog.priority) {
                currentDialog = pendingDialog;
            }
        }

        // All other pending requests are discarded here, not deferred.
        pendingDialogs.clear();

        // If a BaseDialogFragment2 already exists under the winner's tag, nothing is shown, so two
        // copies never stack.
        Fragment fragment = currentDialog.fragmentManager.findFragmentByTag(currentDialog.tag);
        if (fragment instanceof BaseDialogFragment2) {
            return;
        }

        currentDialog.show(currentDialog.fragmentManager, currentDialog.tag);
    }

    // region 抽奖结果
    public void showLotteryResult(FragmentManager fragmentManager, String count) {
        // Direct show methods like this one skip the queue and priorities. They only refuse to
        // show when a BaseDialogFragment2 already sits under their fixed tag. The dialog is built
        // before that check, so a refused one is simply dropped.
        BaseDialogFragment2 dialog = LotteryResultDialog.newInstance(count);
        Fragment fragment = fragmentManager.findFragmentByTag("dialog_lottery_result");
        if (fragment instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_lottery_result");
    }

    // region 关闭推送管理弹窗
    public void showPushCloseTips(FragmentManager fragmentManager) {
        BaseDialogFragment2 dialog = new PushCloseTipsDialog();
        // prepareShow stores the fragment manager, priority and tag on the dialog, and showNext
        // reads them back from it later.
        dialog.prepareShow(fragmentManager, priorityPushClose, "tag_push_close_tips");
        enqueue(dialog);
    }

    // endregion

    // region 退出阅读弹窗(新)
    public void showExitReadNewDialog(FragmentManager fragmentManager, String title, String btnPrivateLeft,
                                      String btnPrivateRight, int noticePermissionType, AlertDialog.ActionListener closeListener) {
        // Only this variant passes the title through LanguageUtil.getRealStr. showExitReadDialog
        // uses the raw title under a different tag.
        AlertDialog dialog = AlertDialog.newInstance(LanguageUtil.getRealStr(title), btnPrivateLeft, btnPrivateRight, noticePermissionType);
        dialog.setListener(closeListener);
        Fragment fragment = fragmentManager.findFragmentByTag("dialog_exit_read_new");
        if (fragment instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_exit_read_new");
    }
    // endregion

    // region 语音翻页弹层
    public VoicePagingDialog showVoicePaging(FragmentManager fragmentManager, VoicePagingDialog.ActionListener closeListener) {
        VoicePagingDialog voicePopup = VoicePagingDialog.newInstance();
        voicePopup.prepareShow(fragmentManager, priorityVoicePaging, "tag_voice_paging");
        voicePopup.setListener(closeListener);
        // The instance is returned even when enqueue drops it or showNext never shows it, so a
        // return value does not prove that the dialog appeared.
        enqueue(voicePopup);
        return voicePopup;
    }
    // endregion

    // region 判断弹窗
    public boolean isExchangeVipShowing(FragmentManager fragmentManager) {
        // The fragment, its Dialog and isShowing must all hold, so a fragment that is still added
        // but has no visible window reports false. The cast throws ClassCastException if a
        // fragment of another type sits under this tag.
        DialogFragment fragment = (ExchangeVipDialog) fragmentManager.findFragmentByTag("dialog_exchange_vip");
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    public boolean isExitReadNewShowing(FragmentManager fragmentManager) {
        DialogFragment fragment = (AlertDialog) fragmentManager.findFragmentByTag("dialog_exit_read_new");
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    public boolean isReadNewQuitShowing(FragmentManager fragmentManager) {
        DialogFragment fragment = (QuitDialog) fragmentManager.findFragmentByTag("read_new_quit_tag");
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    public boolean isReadPermissionShowing(FragmentManager fragmentManager) {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("POP_READ_PERMISSION");
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    public boolean isReadPrivacyShowing(FragmentManager fragmentManager) {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("POP_READ_PRIVACY");
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    public boolean isVipDialogShowing(FragmentManager fragmentManager) {
        DialogFragment fragment = (ContractWebDialogFragment) fragmentManager.findFragmentByTag("vipDialog");
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    public boolean isHeadDialogShowing(FragmentManager fragmentManager) {
        DialogFragment fragment = (DownloadDialog) fragmentManager.findFragmentByTag(DownloadDialog.TAG);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    public boolean isUnlockAutoPageShowing(FragmentManager fragmentManager) {
        DialogFragment fragment = (UnlockAutoPageDialog) fragmentManager.findFragmentByTag("UnlockAutoPageDlg");
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }
    // endregion

    public void dismissByTag(FragmentManager fragmentManager, String tag) {
        // A fragment under this tag that is not a BaseDialogFragment2 is left alone, and
        // currentDialog is not changed here.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof BaseDialogFragment2) {
            ((BaseDialogFragment2) fragment).dismiss();
        }
    }

    public void clearCurrent() {
        // Resets the queue unconditionally, even if the current dialog is still on screen.
        currentDialog = null;
    }

    /**
     * Clears the current dialog if it is this one (called as each queued dialog closes).
     */
    public void clearCurrent(BaseDialogFragment2 dialog) {
        if (currentDialog == dialog) {
            currentDialog = null;
        }
    }

    public boolean hasCurrentDialog() {
        // A set currentDialog counts only while its fragment is added, so one that was recorded
        // but never shown, or has already been removed, reads as false.
        return currentDialog != null && currentDialog.isAdded();
    }

    // region 提示弹窗
    public void showAlertDialog(FragmentManager fragmentManager, String title, String content) {
        BaseDialogFragment2 dialog = MessageAlertDialog.newInstance(title, content);
        Fragment fm = fragmentManager.findFragmentByTag("dialog_alert_dialog");
        if (fm instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_alert_dialog");
    }
    // endregion

    // region 退出阅读弹窗
    public void showExitReadDialog(FragmentManager fragmentManager, String title, String btnWrong,
                                   String btnRight, int noticePermissionType, AlertDialog.ActionListener closeListener) {
        AlertDialog dialog = AlertDialog.newInstance(title, btnWrong, btnRight, noticePermissionType);
        dialog.setListener(closeListener);
        Fragment fm = fragmentManager.findFragmentByTag("dialog_exit_read");
        if (fm instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_exit_read");
    }
    // endregion

    // region Web弹窗
    public void showAppWebDialog(FragmentManager fragmentManager, String tag, String url) {
        BaseDialogFragment2 dialog = AppWebDialog.newInstance(url);
        Fragment fm = fragmentManager.findFragmentByTag(tag);
        if (fm instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, tag);
    }
    // endregion

    // region 福利弹窗
    public void showAppWelfare(FragmentManager fragmentManager, boolean isAward, int signInDay, int goldAmount, String status, String recommend, AppWelfareDialog.ActionListener closeListener) {
        AppWelfareDialog dialog = AppWelfareDialog.newInstance(isAward, signInDay, goldAmount, status, recommend);
        dialog.setListener(closeListener);
        Fragment fm = fragmentManager.findFragmentByTag("dialog_app_welfare");
        if (fm instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_app_welfare");
    }
    // endregion

    // region 福利签到弹窗
    public void showWelfareSignDialog(FragmentManager fragmentManager, boolean signH5, int day, int amount, String signType, String callback, WelfareSignDialog.SignListener closeListener) {
        WelfareSignDialog dialog = WelfareSignDialog.newInstance(signH5, day, amount, signType, callback);
        dialog.prepareShow(fragmentManager, priorityWelfare, "tag_welfare_sign");
        dialog.setListener(closeListener);
        enqueue(dialog);
    }
    // endregion

    // region 签到奖励弹窗
    public void showSignRewardDialog(FragmentManager fragmentManager, String amount, String rewardAmount, String signType, String callback, WelfareRewardDialog.RewardListener rewardListener) {
        WelfareRewardDialog dialog = WelfareRewardDialog.newInstance(amount, rewardAmount, signType, callback);
        dialog.setListener(rewardListener);
        Fragment fm = fragmentManager.findFragmentByTag("dialog_sign_reward");
        if (fm instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_sign_reward");
    }
    // endregion

    // region 确认弹窗
    public void showConfirmDialog(FragmentManager fragmentManager, String title, String btnLeft, String btnRight, int noticePermissionType, ConfirmDialog.ConfirmListener confirmListener) {
        AlertDialog dialog = AlertDialog.newInstance(title, btnLeft, btnRight, noticePermissionType);
        // onClose is mapped to confirmListener.onCancel, so the caller cannot tell closing apart
        // from cancelling.
        dialog.setListener(new AlertDialog.ActionListener() {
            @Override
            public void onConfirm() {
                confirmListener.onConfirm();
            }

            @Override
            public void onCancel() {
                confirmListener.onCancel();
            }

            @Override
            public void onClose() {
                confirmListener.onCancel();
            }

            @Override
            public void onViewCreate() {
                confirmListener.onViewCreate();
            }
        });
        Fragment fm = fragmentManager.findFragmentByTag("dialog_confirm");
        if (fm instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_confirm");
    }
    // endregion

    // region 福利登录提示弹窗
    public void showWelfareLoginTip(FragmentManager fragmentManager, LoginDialog.LoginTipListener closeListener) {
        LoginDialog dialog = LoginDialog.newInstance();
        dialog.prepareShow(fragmentManager, priorityVoicePaging, "tag_welfare_login_tip");
        dialog.setListener(closeListener);
        enqueue(dialog);
    }
    // endregion

    // region 连签弹窗
    public void showCashSignIn(FragmentManager fragmentManager, String tag) {
        BaseCashSignInDialog dialog = CashSignInFragment.newInstance();
        Fragment fm = fragmentManager.findFragmentByTag(tag);
        if (fm instanceof BaseDialogFragment2) {
            return;
        }
        // The show event is logged only after show has been called. Its type parameter comes from
        // the buttonType of the Cash7SignInBean.
        dialog.show(fragmentManager, tag);

        AppBasicInfo.Cash7SignInBean sign7Info = AppConfigManager.getInstance().getCash7SignInBean();
        HashMap map = new HashMap<>();
        map.put("type", sign7Info.buttonType + "");
        StatisticsManager.getInstance().onEvent("30-6-1", "show", StatisticsManager.getInstance().buildParams(0, "", map));
    }
    // endregion

    // region 金币兑换VIP弹窗
    public void showExchangeVipDialog(Context context, FragmentManager fragmentManager, boolean isGift, int gold, int days, int configId, int isFirst, String plan, ApiListener apiListener) {
        ExchangeVipDialog dialog = ExchangeVipDialog.newInstance(isGift, gold, days);
        // The exchange request is deferred into the listener. Nothing reaches UserApi until the
        // dialog fires the listener, which then uses the configId, gold and plan captured here.
        dialog.setListener(() -> UserApi.instance().exchangeVip(context, configId, gold, plan, apiListener));
        Fragment fragment = fragmentManager.findFragmentByTag("dialog_exchange_vip");
        if (fragment instanceof BaseDialogFragment2) {
            return;
        }
        dialog.show(fragmentManager, "dialog_exchange_vip");
    }
    // endregion

    // region 引导VIP弹窗
    public void showGuideVip(FragmentManager fragmentManager) {
        BaseDialogFragment2 rechargeVipDialog = RechargeVipDialog.newInstance();
        // At 22, this outranks every other dialog queued in the same 160 ms window.
        rechargeVipDialog.prepareShow(fragmentManager, priorityGuideVip, "guide_vip_dlg");
        enqueue(rechargeVipDialog);
    }
    // endregion
}
