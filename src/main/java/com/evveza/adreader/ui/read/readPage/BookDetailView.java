package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.binding.BookDetailBinding;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYHandler;

/**
 * The book's detail page shown over the first page of the reader: intro, heat, state and the
 * chapter to read, with a listen button and the book's rank when it has one. bind loads the
 * detail of the book (action 22); the host hears through DetailInterface when loading fails,
 * when the listen button, the expand arrow or the rank is tapped, and the book's chapter count.
 * "Read next" hides the page.
 */
public class BookDetailView extends FrameLayout {

    public interface DetailInterface {
        void loadBookDetailError();

        void clickBookDetailListenButton();

        void detailMoreClick(BookDetailFull bookDetail, int skinTheme);

        void rankClick(BookDetailFull bookDetail, String bookDetailTrace);

        void setChapterCount(int count);
    }

    private static final long ANIM_MS = 300L;

    private BookDetailBinding binding;
    private TextView listenButton;
    private TextView rankView;
    private DetailInterface detailInterface;
    private BookDetailFull bookDetail;
    private String traceId;
    private int bookId;
    private int skinTheme;
    private int flipMode;
    private boolean ttsBtnVisible = true;
    private boolean released;

    public BookDetailView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BookDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = BookDetailBinding.inflate(LayoutInflater.from(context), this, true);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        listenButton = new TextView(context);
        listenButton.setText("听书");
        listenButton.setGravity(Gravity.CENTER);
        listenButton.setOnClickListener(v -> {
            if (detailInterface != null) {
                detailInterface.clickBookDetailListenButton();
            }
        });
        rankView = new TextView(context);
        rankView.setGravity(Gravity.CENTER);
        rankView.setVisibility(GONE);
        rankView.setOnClickListener(v -> {
            if (detailInterface != null && bookDetail != null && bookDetail.bookRank != null) {
                detailInterface.rankClick(bookDetail, traceId);
            }
        });
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        listenButton.setPadding(padding, padding, padding, padding);
        rankView.setPadding(padding, padding, padding, padding);
        bar.addView(rankView);
        bar.addView(listenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        binding.ivExpand.setOnClickListener(v -> {
            if (detailInterface != null && bookDetail != null) {
                detailInterface.detailMoreClick(bookDetail, skinTheme);
            }
        });
        binding.tvReadNext.setOnClickListener(v -> hide());
        setVisibility(GONE);
    }

    public void setDetailInterface(DetailInterface detailInterface) {
        this.detailInterface = detailInterface;
    }

    /**
     * Shows the reading position of the book at once, then loads its detail.
     */
    public void bind(BookShelfItem book, String traceId) {
        if (book == null) {
            return;
        }
        this.traceId = traceId;
        this.bookId = book.getBookId();
        binding.tvChapterTitle.setText(book.getChapterName());
        ShelfApi.instance().getBookDetail(getContext(), book.getBookId(), book.getChapterIndex(),
                (code, data) -> YYHandler.getInstance().runOnUi(() -> onDetailLoaded(book.getBookId(), code, data)));
    }

    private void onDetailLoaded(int requestedBookId, int code, Object data) {
        if (released || requestedBookId != bookId) {
            return;
        }
        BookDetailFull detail = code == 0 && data != null ? AppUtils.convertObject(data, BookDetailFull.class) : null;
        if (detail == null || detail.getBook() == null) {
            if (detailInterface != null) {
                detailInterface.loadBookDetailError();
            }
            return;
        }
        bookDetail = detail;
        Book info = detail.getBook();
        binding.tvIntro.setText(info.getIntro());
        binding.tvScore.setText(detail.score);
        binding.tvBookState.setText(getResources().getString(info.getFullFlag() == 0
                ? R.string.book_detail_not_finish : R.string.book_detail_finish));
        if (detail.bookRank != null && !TextUtils.isEmpty(detail.bookRank.rankName)) {
            rankView.setText(detail.bookRank.rankName + " " + detail.bookRank.rankNum);
            rankView.setVisibility(VISIBLE);
        } else {
            rankView.setVisibility(GONE);
        }
        if (detailInterface != null) {
            detailInterface.setChapterCount(info.getChapterCount());
        }
    }

    /**
     * Skin of the reader and its flip mode; the night skin (5) turns the texts light.
     */
    public void setSkin(int skinTheme, int flipMode) {
        this.skinTheme = skinTheme;
        this.flipMode = flipMode;
        int textColor = skinTheme == 5 ? Color.parseColor("#8A8A8A") : Color.parseColor("#222222");
        listenButton.setTextColor(textColor);
        rankView.setTextColor(textColor);
        binding.tvIntro.setTextColor(textColor);
    }

    public void setTheme(int flipMode, int skinType) {
        setSkin(skinType, flipMode);
    }

    public void setTtsBtnVisible(boolean visible) {
        ttsBtnVisible = visible;
        listenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        animate().cancel();
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(ANIM_MS).start();
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }
        animate().cancel();
        animate().alpha(0f).setDuration(ANIM_MS).withEndAction(this::hideImmediately).start();
    }

    public void hideImmediately() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(GONE);
    }

    /**
     * The reader menu opened over the page: the listen button gives way to the menu's own.
     */
    public void onMenuShow() {
        listenButton.setVisibility(GONE);
    }

    /**
     * A dialog covers the page: a running animation is stopped where it is.
     */
    public void pause() {
        animate().cancel();
    }

    /**
     * The dialog is gone: the page is shown fully again, with the listen button as it was set.
     */
    public void resume() {
        setAlpha(1f);
        listenButton.setVisibility(ttsBtnVisible ? VISIBLE : GONE);
    }

    /**
     * Drops the host and stops results of a pending load from reaching the view.
     */
    public void release() {
        released = true;
        detailInterface = null;
        animate().cancel();
    }

    public void destroy() {
        release();
    }
}
