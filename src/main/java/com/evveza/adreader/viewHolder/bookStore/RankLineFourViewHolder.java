/*
 * Binds one row of four ranked books in a book-store list. instantiateUI looks up each slot's
 * cover, tag, name and info views. renderView fills them from the first four RankBookItem entries
 * of renderObject.map under mapKey, and viewRecycled drops the slot bitmaps. renderView uses
 * fnType to decide what the info line shows, and getTagInfo shortens a comma-separated tag string
 * when fnType is 2. Each slot's clicks go to the supplied ViewHolderListener, together with a
 * trace that StatisticsManager builds at click time. instantiateUI must run before renderView or
 * viewRecycled, since both use the fields it assigns.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.channel.model.RankBookItem;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

/**
 * Slots are named left, midl, midr and right, from the first list entry to the fourth. Each slot
 * has a container, cover, tag image, name and info text.
 */
public class RankLineFourViewHolder extends BaseViewHolder {

    private ImageView mLeftCoverView, mLeftTagTop;
    private TextView mLeftBookName, mLeftBookInfo;
    private ImageView mMidlCoverView, mMidlTagTop;
    private TextView mMidlBookName, mMidlBookInfo;
    private ImageView mMidrCoverView, mMidrTagTop;
    private TextView mMidrBookName, mMidrBookInfo;
    private ImageView mRightCoverView, mRightTagTop;
    private TextView mRightBookName, mRightBookInfo;
    /**
     * Root row view whose background depends on renderObject.isLast.
     */
    private View mRootView;
    private View mLeftContainer, mRightContainer, mMidlContainer, mMidrContainer;

    public RankLineFourViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);

        // Each explicit cast requires the inflated layout to hold that view type under that id. A
        // mismatch throws ClassCastException here rather than at render time.
        mLeftContainer = itemView.findViewById(R.id.book_left_container);
        mLeftCoverView = (ImageView) itemView.findViewById(R.id.book_left_cover);
        mLeftTagTop = (ImageView) itemView.findViewById(R.id.book_left_tag);
        mLeftBookName = (TextView) itemView.findViewById(R.id.book_left_name);
        mLeftBookInfo = (TextView) itemView.findViewById(R.id.book_left_des);
        mMidlContainer = itemView.findViewById(R.id.book_midl_container);
        mMidlCoverView = (ImageView) itemView.findViewById(R.id.book_midl_cover);
        mMidlTagTop = (ImageView) itemView.findViewById(R.id.book_midl_tag);
        mMidlBookName = (TextView) itemView.findViewById(R.id.book_midl_name);
        mMidlBookInfo = (TextView) itemView.findViewById(R.id.book_midl_des);
        mMidrContainer = itemView.findViewById(R.id.book_midr_container);
        mMidrCoverView = (ImageView) itemView.findViewById(R.id.book_midr_cover);
        mMidrTagTop = (ImageView) itemView.findViewById(R.id.book_midr_tag);
        mMidrBookName = (TextView) itemView.findViewById(R.id.book_midr_name);
        mMidrBookInfo = (TextView) itemView.findViewById(R.id.book_midr_des);
        mRightContainer = itemView.findViewById(R.id.book_right_container);
        mRightCoverView = (ImageView) itemView.findViewById(R.id.book_right_cover);
        mRightTagTop = (ImageView) itemView.findViewById(R.id.book_right_tag);
        mRightBookName = (TextView) itemView.findViewById(R.id.book_right_name);
        mRightBookInfo = (TextView) itemView.findViewById(R.id.book_right_des);
        mRootView = itemView.findViewById(R.id.root_view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObjectEx, ViewHolderListener vhListener) {
        super.renderView(renderObjectEx, vhListener);
        // renderObjectEx must be a BookStoreRenderObject, or this cast fails.
        BookStoreRenderObject renderObject = (BookStoreRenderObject) renderObjectEx;
        changeViewHolderBackground();
        // books may be null. In that case only the root background is updated, and every slot
        // keeps the text, images and listeners an earlier bind put there.
        List<Object> books = renderObject.map.get(renderObject.mapKey);

        // The last row gets the shape_white_12dp_bottom drawable; any other row gets a plain white
        // colour.
        if (renderObject.isLast) {
            mRootView.setBackgroundResource(R.drawable.shape_white_12dp_bottom);
        } else {
            mRootView.setBackgroundColor(mRootView.getResources().getColor(R.color.color_white));
        }
        if (books != null) {
            // Only the first four entries are used. The list needs at least four elements or get
            // throws IndexOutOfBoundsException, and each must be a RankBookItem or the cast fails.
            final RankBookItem bookLeft = (RankBookItem) books.get(0);
            final RankBookItem bookMidl = (RankBookItem) books.get(1);
            final RankBookItem bookMidr = (RankBookItem) books.get(2);
            final RankBookItem bookRight = (RankBookItem) books.get(3);
            // idList is cleared first so that after a rebind it holds only this row's four ids.
            // Each id maps to whether that book's status equals 3.
            idList.clear();
            idList.put(bookLeft.bookId, 3 == bookLeft.status);
            idList.put(bookMidl.bookId, 3 == bookMidl.status);
            idList.put(bookMidr.bookId, 3 == bookMidr.status);
            idList.put(bookRight.bookId, 3 == bookRight.status);

            // fnType chooses the info line. 0, or any value other than 1 or 2, hides it; 1 shows
            // readers in color_E36035; 2 shows getTagInfo of tags in black999. Every branch sets
            // visibility, so a recycled row never keeps an earlier state.
            if (renderObject.fnType == 0) {
                mLeftBookInfo.setVisibility(View.GONE);
                mMidlBookInfo.setVisibility(View.GONE);
                mMidrBookInfo.setVisibility(View.GONE);
                mRightBookInfo.setVisibility(View.GONE);
            } else if (renderObject.fnType == 1) {
                mLeftBookInfo.setVisibility(View.VISIBLE);
                mMidlBookInfo.setVisibility(View.VISIBLE);
                mMidrBookInfo.setVisibility(View.VISIBLE);
                mRightBookInfo.setVisibility(View.VISIBLE);

                mLeftBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));
                mMidlBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));
                mMidrBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));
                mRightBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));

                mLeftBookInfo.setText(bookLeft.readers);
                mMidlBookInfo.setText(bookMidl.readers);
                mMidrBookInfo.setText(bookMidr.readers);
                mRightBookInfo.setText(bookRight.readers);
            } else if (renderObject.fnType == 2) {
                mLeftBookInfo.setVisibility(View.VISIBLE);
                mMidlBookInfo.setVisibility(View.VISIBLE);
                mMidrBookInfo.setVisibility(View.VISIBLE);
                mRightBookInfo.setVisibility(View.VISIBLE);

                mLeftBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));
                mMidlBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));
                mMidrBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));
                mRightBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));

                mLeftBookInfo.setText(getTagInfo(bookLeft.tags));
                mMidlBookInfo.setText(getTagInfo(bookMidl.tags));
                mMidrBookInfo.setText(getTagInfo(bookMidr.tags));
                mRightBookInfo.setText(getTagInfo(bookRight.tags));
            } else {
                mLeftBookInfo.setVisibility(View.GONE);
                mMidlBookInfo.setVisibility(View.GONE);
                mMidrBookInfo.setVisibility(View.GONE);
                mRightBookInfo.setVisibility(View.GONE);
            }

            // Name, tag image and cover are filled whatever fnType is; setTagViewRes receives both
            // tagText and tagType.
            mLeftBookName.setText(bookLeft.bookName);
            setTagViewRes(mLeftTagTop, bookLeft.tagText, bookLeft.tagType);
            ImageLoader.loadBookCover(mLeftCoverView, bookLeft.coverUrl, 4);
            // One map, holding plv as the page level at bind time, is shared by all eight
            // listeners below.
            HashMap<String, String> sensorsParam = new HashMap<>();
            sensorsParam.put("plv", String.valueOf(pageLevel));
            // The info text and the container both open the same book. The trace is built inside
            // the lambda, so getBookTrace is read when the click happens, not when the row is
            // bound. All four slots pass the same trace code string and differ only in book id.
            mLeftBookInfo.setOnClickListener(v -> vhListener.onClickListener(bookLeft,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookLeft.bookId + "", sensorsParam)));
            mLeftContainer.setOnClickListener(v -> vhListener.onClickListener(bookLeft,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookLeft.bookId + "", sensorsParam)));

            mMidlBookName.setText(bookMidl.bookName);
            setTagViewRes(mMidlTagTop, bookMidl.tagText, bookMidl.tagType);
            ImageLoader.loadBookCover(mMidlCoverView, bookMidl.coverUrl, 4);
            mMidlBookInfo.setOnClickListener(v -> vhListener.onClickListener(bookMidl,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookMidl.bookId + "", sensorsParam)));
            mMidlContainer.setOnClickListener(v -> vhListener.onClickListener(bookMidl,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookMidl.bookId + "", sensorsParam)));

            mMidrBookName.setText(bookMidr.bookName);
            setTagViewRes(mMidrTagTop, bookMidr.tagText, bookMidr.tagType);
            ImageLoader.loadBookCover(mMidrCoverView, bookMidr.coverUrl, 4);
            mMidrBookInfo.setOnClickListener(v -> vhListener.onClickListener(bookMidr,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookMidr.bookId + "", sensorsParam)));
            mMidrContainer.setOnClickListener(v -> vhListener.onClickListener(bookMidr,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookMidr.bookId + "", sensorsParam)));

            mRightBookName.setText(bookRight.bookName);
            setTagViewRes(mRightTagTop, bookRight.tagText, bookRight.tagType);
            ImageLoader.loadBookCover(mRightCoverView, bookRight.coverUrl, 4);
            mRightBookInfo.setOnClickListener(v -> vhListener.onClickListener(bookRight,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookRight.bookId + "", sensorsParam)));
            mRightContainer.setOnClickListener(v -> vhListener.onClickListener(bookRight,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookRight.bookId + "", sensorsParam)));
        }
    }

    // Shows the first tag, joined with the second one only when both together fit in four characters.
    private String getTagInfo(String tag) {
        // Only the first two comma-separated pieces count. "ab,cd" has 2 + 2 = 4, which is not
        // over 4, so it gives "ab·cd"; "abc,de" has 5 and gives "abc". A string without a comma
        // comes back whole, and tag must not be null because split is called on it.
        String[] tags = tag.split(",");
        if (tags.length > 1) {
            String tag1 = tags[0];
            String tag2 = tags[1];
            if (tag1.length() + tag2.length() > 4) {
                return tag1;
            } else {
                return tag1 + "·" + tag2;
            }

        } else {
            return tags[0];
        }
    }

    @Override
    public void viewRecycled() {
        // super runs first. Then the tag and cover bitmaps of each slot are cleared so the
        // recycled row no longer shows the previous images. Any exception is logged under
        // recycled_tag instead of being thrown.
        super.viewRecycled();
        try {
            mLeftTagTop.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);

            mMidlTagTop.setImageBitmap(null);
            mMidlCoverView.setImageBitmap(null);

            mMidrTagTop.setImageBitmap(null);
            mMidrCoverView.setImageBitmap(null);

            mRightTagTop.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
