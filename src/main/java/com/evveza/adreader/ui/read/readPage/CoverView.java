/*
 * Builds the cover page in code: a centred column of cover image, book name and author, with a
 * listen button at the bottom, and the view starts hidden. setSkin colours the texts, bindBook
 * fills them from a BookShelfItem and loads the cover image, and hide fades the page out. pause
 * stops a running fade, and resume restores full opacity together with the listen button's chosen
 * visibility.
 */
package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.util.ImageLoader;

/**
 * The cover page shown in front of the first chapter (page type 3): the book's cover, name and
 * author, and a listen button. The reading screen hears of the listen button through
 * CoverListener (it implements it).
 */
public class CoverView extends FrameLayout {

    /**
     * There is no setter for this listener; the view finds it by casting getContext().
     */
    public interface CoverListener {
        void clickListenButton();
    }

    private static final long ANIM_MS = 300L;

    private ImageView coverImage;
    private TextView nameView;
    private TextView authorView;
    private TextView listenButton;
    private String trace;
    /**
     * The visibility chosen by setTtsBtnVisible, kept so resume can restore it.
     */
    private boolean ttsBtnVisible = true;

    public CoverView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cover size in dp converted to pixels: at density 3 it is 450 by 600 px.
        column.addView(coverImage, new LinearLayout.LayoutParams((int) (150 * density), (int) (200 * density)));
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        nameView.setGravity(Gravity.CENTER);
        nameView.setPadding(0, (int) (24 * density), 0, 0);
        column.addView(nameView);
        authorView = new TextView(context);
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        authorView.setGravity(Gravity.CENTER);
        authorView.setPadding(0, (int) (8 * density), 0, 0);
        column.addView(authorView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        listenButton = new TextView(context);
        listenButton.setText("听书");
        listenButton.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        listenButton.setPadding(padding, padding, padding, padding);
        listenButton.setOnClickListener(v -> {
            // The tap reaches the host only when the view's context itself implements
            // CoverListener; otherwise it does nothing.
            if (getContext() instanceof CoverListener) {
                ((CoverListener) getContext()).clickListenButton();
            }
        });
        addView(listenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Starts hidden; this class has no show method, so the host makes it visible.
        setVisibility(GONE);
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /** Skin of the reader (5 is the night skin, with light texts); returns this for bindBook. */
    public CoverView setSkin(int skinTheme, int flipMode) {
        int textColor = skinTheme == 5 ? Color.parseColor("#8A8A8A") : Color.parseColor("#222222");
        nameView.setTextColor(textColor);
        authorView.setTextColor(textColor);
        listenButton.setTextColor(textColor);
        return this;
    }

    public void bindBook(BookShelfItem book, int flipMode) {
        if (book == null) {
            return;
        }
        nameView.setText(book.getBookName());
        // A null or empty author is shown as empty text.
        authorView.setText(TextUtils.isEmpty(book.getAuthor()) ? "" : book.getAuthor());
        // With no cover url the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(book.getBookCover())) {
            ImageLoader.loadCover(coverImage, book.getBookCover());
        }
    }

    public void setTtsBtnVisible(boolean visible) {
        ttsBtnVisible = visible;
        listenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        // Returns early when already hidden, so a second call does not restart the fade.
        if (!isShowing()) {
            return;
        }
        animate().cancel();
        // After the 300 ms fade, alpha goes back to 1 so the page is opaque when next made
        // visible; a cancel before the end skips this end action.
        animate().alpha(0f).setDuration(ANIM_MS).withEndAction(() -> {
            setAlpha(1f);
            setVisibility(GONE);
        }).start();
    }

    /** A dialog covers the page: a running animation stops where it is. */
    public void pause() {
        animate().cancel();
    }

    /** The dialog is gone: the page is shown fully again. */
    public void resume() {
        // Undoes a fade stopped by pause, which leaves the page visible at a partial alpha.
        setAlpha(1f);
        listenButton.setVisibility(ttsBtnVisible ? VISIBLE : GONE);
    }
}
