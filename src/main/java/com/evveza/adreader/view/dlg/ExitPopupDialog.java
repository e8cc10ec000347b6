/*
 * Builds the exit prompt in the constructor, and showDialog is the only way to create and show it.
 * The callback may be null, in which case the buttons only close the dialog. Button actions call
 * dismiss() first and the callback after. A plain dismiss() does not fire the OnCancelListener, so
 * no path reports twice.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.NewUserExitCfg;

import java.util.List;

/**
 * Asked when leaving the reader: "继续阅读" (or the back key) tells the callback clickExitCancel,
 * "退出" clickExitRead; a book not on the shelf gets "加入书架并退出" (clickAddBookToBookshelf, then
 * clickExitRead). A recommended book, when there is one, is offered as a line that opens it
 * (clickJump with its position).
 */
public class ExitPopupDialog extends CardDialog {

    public interface ExitCallback {
        void clickAddBookToBookshelf();

        void clickExitCancel();

        void clickExitRead();

        void clickJump(int pos, String sn);
    }

    private ExitPopupDialog(Activity activity, String bookName, boolean onShelf, String recommendData, int bookId,
                            List<NewUserExitCfg.ListBeanX.ListBean> exitBookList, ExitCallback callback) {
        super(activity);
        ui.title("退出阅读");
        // An empty or null recommendData falls back to the hot-reading text, and a null bookName
        // yields 《》 in that text.
        ui.message(TextUtils.isEmpty(recommendData) ? "《" + (bookName == null ? "" : bookName) + "》正在热读中，确定要离开吗？"
                : recommendData);
        // Only the first entry is used. A null list, an empty list or a null first entry shows no
        // recommendation line.
        if (exitBookList != null && !exitBookList.isEmpty() && exitBookList.get(0) != null) {
            NewUserExitCfg.ListBeanX.ListBean book = exitBookList.get(0);
            View line = ui.text("推荐阅读：《" + book.getBookName() + "》 >", 14, DlgUi.THEME_COLOR);
            line.setOnClickListener(v -> {
                dismiss();
                if (callback != null) {
                    // The position is always 0 and sn is always empty, whatever the list holds.
                    callback.clickJump(0, "");
                }
            });
        }
        // onShelf only decides the confirm button. "退出" behaves the same in both branches.
        if (!onShelf) {
            ui.button("退出", false, R.id.dialog_cancel, v -> exit(callback));
            ui.button("加入书架并退出", true, R.id.dialog_confirm, v -> {
                dismiss();
                if (callback != null) {
                    callback.clickAddBookToBookshelf();
                    // The book is added before the exit is reported, so the exit handler runs
                    // after the shelf change has been requested.
                    callback.clickExitRead();
                }
            });
        } else {
            ui.button("退出", false, R.id.dialog_cancel, v -> exit(callback));
            ui.button("继续阅读", true, R.id.dialog_confirm, v -> {
                dismiss();
                if (callback != null) {
                    callback.clickExitCancel();
                }
            });
        }
        setUp();
        // Covers the back key, which cancels and dismisses the dialog. This path reports
        // clickExitCancel, the same as "继续阅读".
        setOnCancelListener(d -> {
            if (callback != null) {
                callback.clickExitCancel();
            }
        });
    }

    /**
     * Shared by both "退出" buttons.
     */
    private void exit(ExitCallback callback) {
        dismiss();
        if (callback != null) {
            callback.clickExitRead();
        }
    }

    public static ExitPopupDialog showDialog(Activity activity, String bookName, boolean onShelf, String recommendData,
                                             int bookId, List<NewUserExitCfg.ListBeanX.ListBean> exitBookList,
                                             ExitCallback callback) {
        ExitPopupDialog dialog = new ExitPopupDialog(activity, bookName, onShelf, recommendData, bookId, exitBookList, callback);
        dialog.showIfAlive();
        return dialog;
    }
}
