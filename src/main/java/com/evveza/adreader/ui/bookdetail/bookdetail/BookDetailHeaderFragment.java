/*
 * Fills the header of a book detail screen from a BookDetailFull: cover image, badge, name,
 * completion state, category, author, an optional rank row and a VIP-free row. The host activity
 * must implement OnColorPaletteCallback, which onAttach checks. Cover misses, VIP taps and rank
 * and VIP show and click events are sent to the host through it. Views are looked up in
 * onViewCreated, so bind needs the view created first; bind stores the detail and runs the four
 * binders in order, while setUserVip re-runs only the VIP part.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.rank.BookRank;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.common.ClickUtil;

public class BookDetailHeaderFragment extends Fragment {
    private static final String TAG = "BookDetailHeaderFragment";

    private static String[] placeholderColors = new String[]{
            "#8f4e4e", "#806969", "#9c6451",
            "#866c63", "#544268", "#655d6e",
            "#4b667c", "#768693", "#47717d",
            "#61767c", "#355c42", "#526e5c",
            "#836d49", "#83765f","#474242", "#6a6363"
    };

    private TextView bookNameView;
    private TextView stateView;
    private TextView classifyView;
    private TextView authorView;

    private TextView rankNumView;
    private TextView rankInfoView;
    private View rankGroupView;
    private View vipGroupView;
    private TextView vipTipsView;
    private boolean isUserVip;
    private ImageView coverImage;
    private ImageView markImage;

    private OnColorPaletteCallback listener;
    BookDetailFull bookDetail;

    /**
     * Events sent to the host; onBottomAction receives BookDetailActivity state codes together
     * with its show or click action strings.
     */
    public interface OnColorPaletteCallback {
        void onCoverMissing(String color);
        void onVipTipsClick();
        void onNotVipFree();

        void onBottomAction(int actionCode, String type);
    }

    /**
     * Returns how many lines the text would take in tv's paint at a width of the screen width
     * minus three margin_l dimensions minus book_detail_width. For example, 1080 px less 3×48 less
     * 300 gives 636 px. From Android M the builder adds 14 px of extra line spacing at multiplier
     * 1.0; older versions use the constructor with multiplier 1.0 and extra 1.4.
     */
    private int measureTitleLines(TextView tv, String text) {
        TextPaint textPaint = tv.getPaint();
        int need_width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_l) * 3
                - getResources().getDimensionPixelOffset(R.dimen.book_detail_width);
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builderStatic = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, need_width);
            builderStatic.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builderStatic.setLineSpacing(14, 1.0f);
            builderStatic.setIncludePad(false);
            staticLayout = builderStatic.build();
        }else{
            staticLayout = new StaticLayout(text, textPaint, need_width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.4f, false);
        }

        return  staticLayout.getLineCount();
    }

    /**
     * Fast repeated taps are dropped, and only users who are not VIP are sent to onVipTipsClick.
     */
    private void onVipGroupClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!isUserVip) {
            if (listener != null) {
                listener.onVipTipsClick();
            }
        }
    }

    private void onRankClick(BookRank rank, String pageSource, Book book, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (listener != null) {
            int actionCode;
            String channelCode;
            // A rank with a non-zero corner flag and corner text uses STATE_CODE_14, otherwise
            // STATE_CODE_13. The channel string is "11-1-" followed by that code, and bindBookInfo
            // uses the same rule for its show event.
            if (rank.cornerFlag != 0 && !TextUtils.isEmpty(rank.cornerText)) {
                actionCode = BookDetailActivity.STATE_CODE_14;
                channelCode = "11-1-" + actionCode;
            }else{
                actionCode = BookDetailActivity.STATE_CODE_13;
                channelCode = "11-1-" + actionCode;
            }
            // The trace combines the page source, that channel and the book id, and is passed
            // along with the rank's jump URL; the click is reported before the URL is opened.
            String bookChannel = StatisticsManager.getInstance().buildTrace(pageSource, channelCode,
                    String.valueOf(book.getId()));
            listener.onBottomAction(actionCode, BookDetailActivity.ACTION_CLICK);
            AppUtils.openJumpUrl(getActivity(), rank.jumpUrl, "",  bookChannel);
        }
    }


    /**
     * Nothing is loaded while no listener is attached. An empty cover URL loads the default
     * drawable and tells the host the cover is missing, passing a null color.
     */
    private void bindCover() {
        if (bookDetail == null || bookDetail.getBook() == null || listener == null)
            return;
        String cover = bookDetail.getBook().getBookPic();
        if (TextUtils.isEmpty(cover)) {
            ImageLoader.loadResource(coverImage, R.drawable.default_cover, 6);
            listener.onCoverMissing(null);
        } else {
            ImageLoader.loadUrl(coverImage, cover, 6);
        }
    }

    private void bindMark() {
        Book book = bookDetail.getBook();
        if (book == null) {
            return;
        }
        // Badge precedence is VIP-free first, then paid (limit-free when the unit price is zero or
        // below, otherwise pay), then original when an icon URL is present. For example, isFee 1
        // with unitCprice 0 gives the limit-free badge. With no badge the mark view is hidden.
        int markRes = 0;
        if (book.getIsVipFree() == 1) {
            markRes = R.drawable.vector_book_mark_vip;
        } else if (book.getIsFee() == 1) {
            if (book.getUnitCprice() <= 0) {
                markRes = R.drawable.vector_book_mark_limit_free;
            } else {
                markRes = R.drawable.vector_book_mark_pay;
            }
        }
        if (markRes <= 0) {
            if (!TextUtils.isEmpty(book.getIconUrl())) { //原创
                markRes = R.drawable.vector_book_mark_original;
            }
        }
        markImage.setVisibility(markRes <= 0 ? View.GONE : View.VISIBLE);
        markImage.setImageResource(markRes);
    }

    private void bindBookInfo(String pageSource) {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }
        Book book = bookDetail.getBook();
        bookNameView.setText(book.getBookName());
        // A full flag of 0 shows the not-finished label; any other value shows finished.
        stateView.setText(getString(book.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish));
        classifyView.setText(book.getClassifySecondName());
        authorView.setText(book.getAuthorName());
        BookRank rank = bookDetail.bookRank;
        // A missing rank or rank name hides the row and returns before any show event is sent or
        // click handler is set.
        if (rank == null || TextUtils.isEmpty(rank.rankName)) {
            rankGroupView.setVisibility(View.GONE);
            return;
        }
        rankGroupView.setVisibility(View.VISIBLE);
        rankNumView.setText(String.valueOf(rank.rankNum));
        rankInfoView.setText(rank.rankName);

        if (listener != null) {
            int actionCode;
            if (rank.cornerFlag != 0 && !TextUtils.isEmpty(rank.cornerText)) {
                actionCode = BookDetailActivity.STATE_CODE_14;
            }else{
                actionCode = BookDetailActivity.STATE_CODE_13;
            }
            listener.onBottomAction(actionCode, BookDetailActivity.ACTION_SHOW); //上报接口
        }

        rankGroupView.setOnClickListener(v -> onRankClick(rank, pageSource, book, v));
    }

    private void updateVipTips() {
        if (bookDetail == null) {
            return;
        }
        Book book = bookDetail.getBook();
        if (book == null) {
            return;
        }
        // The VIP row is shown only for isVipFree 1, which reports the VIP-free show event; every
        // other value calls onNotVipFree instead. The tip text follows the user's VIP flag.
        vipGroupView.setVisibility(book.getIsVipFree() == 1 ? View.VISIBLE : View.GONE);
        if (book.getIsVipFree() != 1) {
            // Like the other branch, this call is skipped when no listener is attached.
            if (listener != null) {
                listener.onNotVipFree();
            }
        }else{
            if (listener != null) {
                listener.onBottomAction(BookDetailActivity.STATE_CODE_VIP_FREE, BookDetailActivity.ACTION_SHOW);
            }
        }
        vipTipsView.setText(isUserVip ? R.string.vip_tips : R.string.vip_free_read_tips);
    }

    /**
     * A null detail is stored and returns early, leaving the current views unchanged. The order is
     * cover, then mark, then info, then VIP tips.
     */
    public void bind(BookDetailFull bookDetail, String pageSource) {
        this.bookDetail = bookDetail;
        if (this.bookDetail == null) {
            return;
        }
        bindCover(); //封面
        bindMark();
        bindBookInfo(pageSource); //书籍信息
        updateVipTips();
    }

    /**
     * Re-runs updateVipTips, so each change refreshes the tip text and sends the VIP callback
     * again. Before bind it does nothing, because no detail is stored.
     */
    public void setUserVip(boolean userVip) {
        isUserVip = userVip;
        updateVipTips();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that does not implement the callback fails with a RuntimeException at attach
        // time.
        if (context != null && context instanceof OnColorPaletteCallback) {
            listener = (OnColorPaletteCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnColorPaletteCallback");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                      @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_detail_header, container, false);
        return root;
    }


    @Override
    public void onDetach() {
        // With the listener cleared, later binds skip all callbacks and bindCover loads nothing.
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These lookups are the only place the view fields are assigned, so bind must run after
        // the view is created.
        this.coverImage = (ImageView) view.findViewById(R.id.iv_book_pic);
        this.markImage = (ImageView) view.findViewById(R.id.iv_mark);
        this.bookNameView = (TextView) view.findViewById(R.id.tv_book_name);
        this.stateView = (TextView) view.findViewById(R.id.tv_book_state);
        this.classifyView = (TextView) view.findViewById(R.id.tv_book_classify);
        this.authorView = (TextView) view.findViewById(R.id.tv_book_author);

        this.rankNumView = (TextView) view.findViewById(R.id.tv_rank_num);
        this.rankInfoView = (TextView) view.findViewById(R.id.tv_rank_info);
        this.vipTipsView = (TextView) view.findViewById(R.id.tv_vip_tips);

        this.rankGroupView = view.findViewById(R.id.cl_rank_group);
        this.vipGroupView = view.findViewById(R.id.cl_vip_group);
        vipGroupView.setOnClickListener(this::onVipGroupClick);
    }

}
