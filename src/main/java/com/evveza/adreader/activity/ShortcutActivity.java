package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.GlobalState;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

/**
 * The entry of launcher shortcuts and of the home-screen widget. shortcut_bundle_type says what
 * to open: 3 the "continue reading" shortcut (the last book read), 9 the widget's last-read book
 * (key_book_id), 8 a server-defined shortcut (its jump url) or the widget without a book, 7 the
 * widget's welfare entry. The main screen is always opened first, so back leads there.
 */
public class ShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        int type = intent == null ? -1 : intent.getIntExtra("shortcut_bundle_type", -1);
        Intent main = new Intent(this, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String jumpUrl = null;
        if (type == 7) {
            main.setData(Uri.parse("evveza://tab/welfare"));
        } else if (type == 3 || type == 9) {
            String bookId = type == 9 ? intent.getStringExtra("key_book_id") : lastReadBookId();
            if (!TextUtils.isEmpty(bookId) && !"null".equals(bookId)) {
                main.putExtra(MainActivity.EXTRA_DEEPLINK_BOOK_ID, bookId);
            }
        } else if (type == 8) {
            jumpUrl = intent.getStringExtra(GlobalState.EXTRA_JUMP_URL);
        }
        startActivity(main);
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppUtils.openJumpUrl(this, jumpUrl, "", "");
        }
    }

    /** The book read last: from the read history, else the first book of the shelf. */
    private String lastReadBookId() {
        BookReadHistoryItem last = AppDatabase.getInstance().bookReadHistoryDao().getLastRead(9);
        if (last != null && last.bookId > 0) {
            return String.valueOf(last.bookId);
        }
        if (BookShelfManager.getInstance().getCount() > 0) {
            BookShelfItem item = BookShelfManager.getInstance().getItem(0);
            return item == null ? null : String.valueOf(item.getBookId());
        }
        return null;
    }
}
