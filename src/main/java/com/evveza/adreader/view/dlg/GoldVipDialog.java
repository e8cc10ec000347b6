package com.evveza.adreader.view.dlg;

import android.app.Activity;

import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.stat.AppPrefs;

/**
 * Listening is locked: it offers to exchange coins (clickCoinExc), to open VIP
 * (clickOpenVipButton, when vipBtnOpen) and to watch a video for mins minutes (clickRewardVideo
 * with the user state, 1 signed in / 0 not, when rewardBtnOpen). The close mark and the back key
 * tell onClose. positionFlag says where it was asked from (getType).
 */
public class GoldVipDialog extends CardDialog {

    public interface GoldVipListener {
        void clickCoinExc();

        void clickOpenVipButton();

        void clickRewardVideo(GoldVipDialog dialog, int userState);

        void onClose();
    }

    private final int type;

    private GoldVipDialog(Activity activity, BookShelfItem book, int positionFlag, int mins, boolean vipBtnOpen,
                          boolean rewardBtnOpen, GoldVipListener listener) {
        super(activity);
        this.type = positionFlag;
        ui.close(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        ui.title("解锁听书");
        ui.message("金币兑换或开通会员即可畅听" + (book == null ? "" : "《" + book.getBookName() + "》"));
        ui.button("金币兑换", !vipBtnOpen && !rewardBtnOpen, 0, v -> {
            dismiss();
            if (listener != null) {
                listener.clickCoinExc();
            }
        });
        if (rewardBtnOpen) {
            ui.button("看视频听" + mins + "分钟", false, R.id.dialog_cancel, v -> {
                if (listener != null) {
                    listener.clickRewardVideo(this, AppPrefs.isLoggedIn() ? 1 : 0);
                }
            });
        }
        if (vipBtnOpen) {
            ui.button("开通会员", true, R.id.dialog_confirm, v -> {
                dismiss();
                if (listener != null) {
                    listener.clickOpenVipButton();
                }
            });
        }
        setUp();
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public static GoldVipDialog newInstance(Activity activity, BookShelfItem book, int positionFlag, int mins,
                                            boolean vipBtnOpen, boolean rewardBtnOpen, GoldVipListener listener) {
        GoldVipDialog dialog = new GoldVipDialog(activity, book, positionFlag, mins, vipBtnOpen, rewardBtnOpen, listener);
        dialog.showIfAlive();
        return dialog;
    }

    public int getType() {
        return type;
    }
}
