/*
 * Builds a plain-card dialog straight on an activity. The private constructor fills the DlgUi
 * card, calls setUp to put it in the window and hooks the cancel listener. showDialog is the only
 * way to create one from outside the class.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;

import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;

/**
 * Listening to this book needs VIP: "开通会员" tells the listener clickOpenVipButton, "看视频解锁"
 * clickRewardVideo (with this dialog, which the listener closes when the video has paid), the
 * close mark and the back key onClose.
 */
public class BookVipDialog extends CardDialog {

    public interface BookVipListener {
        void clickOpenVipButton();

        void clickRewardVideo(BookVipDialog bookVipDialog);

        void onClose();
    }

    private BookVipDialog(Activity activity, BookShelfItem book, int unlockMinute, long chapterId, BookVipListener listener) {
        super(activity);
        ui.close(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        ui.title("听书权限");
        // With no book the name is empty, e.g. unlockMinute 5 reads "开通会员即可畅听，或看一段视频免费听5分钟".
        String name = book == null ? "" : "《" + book.getBookName() + "》";
        ui.message("开通会员即可畅听" + name + "，或看一段视频免费听" + unlockMinute + "分钟");
        // Unlike the other exits this does not dismiss; the listener gets the dialog so it can
        // close it after the video.
        ui.button("看视频解锁", false, R.id.dialog_cancel, v -> {
            if (listener != null) {
                listener.clickRewardVideo(this);
            }
        });
        ui.button("开通会员", true, R.id.dialog_confirm, v -> {
            dismiss();
            if (listener != null) {
                listener.clickOpenVipButton();
            }
        });
        setUp();
        // Runs on a cancel such as the back key, not on the dismiss the buttons make, so onClose
        // is not reported twice.
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public static BookVipDialog showDialog(Activity activity, BookShelfItem book, int unlockMinute, long chapterId,
                                           BookVipListener listener) {
        BookVipDialog dialog = new BookVipDialog(activity, book, unlockMinute, chapterId, listener);
        // The dialog is returned even when the activity is going away and it was never shown.
        dialog.showIfAlive();
        return dialog;
    }
}
