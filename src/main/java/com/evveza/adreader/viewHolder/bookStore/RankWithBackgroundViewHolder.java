/*
 * Binds a ranking section shown over a background image with three books side by side. renderView
 * reads a BookSection from the first entry of the render object's list, loads its background,
 * shows the title and subtitle, and wires the more link to open the section. It then fills the
 * left, center and right slots from books 0, 1 and 2, each with a tag, cover, name and click. One
 * extMap holding the page level is shared by all four click lambdas, and viewRecycled clears the
 * background, the three covers and the three tags.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.channel.model.BookSection;
import com.evveza.adreader.ui.main.channel.model.RankBookItem;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankWithBackgroundViewHolder extends BaseViewHolder {

    private ImageView mBackground;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mMoreTextView;
    private ImageView mArrow;


    private View mLeftContainer;
    private ImageView mLeftCoverView;
    private TextView mLeftAuthor;
    private ImageView mTagOne;

    private View mCenterContainer;
    private ImageView mCenterCoverView;
    private TextView mCenterAuthor;
    private ImageView mTagTwo;

    private View mRightContainer;
    private ImageView mRightCoverView;
    private TextView mRightAuthor;
    private ImageView mTagThree;

    public RankWithBackgroundViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBackground = itemView.findViewById(R.id.rank_with_bg_background);
        mTitle = itemView.findViewById(R.id.rank_with_bg_title);
        mSubTitle = itemView.findViewById(R.id.rank_with_bg_subtitle);
        mMoreTextView = itemView.findViewById(R.id.rank_with_bg_more);
        mArrow = itemView.findViewById(R.id.iv_arrow);

        mLeftContainer = itemView.findViewById(R.id.rank_with_bg_left_container);
        mLeftCoverView = itemView.findViewById(R.id.rank_with_bg_left_cover);
        mLeftAuthor = itemView.findViewById(R.id.rank_with_bg_left_author);
        mTagOne = itemView.findViewById(R.id.iv_tag_1);

        mCenterContainer = itemView.findViewById(R.id.rank_with_bg_center_container);
        mCenterCoverView = itemView.findViewById(R.id.rank_with_bg_center_cover);
        mCenterAuthor = itemView.findViewById(R.id.rank_with_bg_center_author);
        mTagTwo = itemView.findViewById(R.id.iv_tag_2);

        mRightContainer = itemView.findViewById(R.id.rank_with_bg_right_container);
        mRightCoverView = itemView.findViewById(R.id.rank_with_bg_right_cover);
        mRightAuthor = itemView.findViewById(R.id.rank_with_bg_right_author);
        mTagThree = itemView.findViewById(R.id.iv_tag_3);
    }

    @Override
    public void renderView(Object objectData, ViewHolderListener viewHolderListener) {
        super.renderView(objectData, viewHolderListener);
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) objectData;

        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        // Nothing is bound when no list is stored under mapKey, and the views keep the content of
        // their previous bind.
        if (objectList != null) {
            // The list's first element must be a BookSection; it supplies the background, texts
            // and the three books.
            BookSection bookSection = (BookSection) objectList.get(0);
            ImageLoader.loadImage(mBackground, bookSection.coverUrl, 5);
            mTitle.setText(bookSection.title);
            // The title starts hidden and is shown unless it equals the empty string. A null title
            // is not equal to "", so it stays visible with no text.
            mTitle.setVisibility(View.GONE);
            if (!"".equals(bookSection.title))
                mTitle.setVisibility(View.VISIBLE);

            mSubTitle.setText(bookSection.subtitle);
            // The subtitle follows the same rule as the title: hidden only for exactly "".
            mSubTitle.setVisibility(View.GONE);
            if (!"".equals(bookSection.subtitle))
                mSubTitle.setVisibility(View.VISIBLE);

            // The more link and arrow hand the section to the listener, which opens its whole list.
            mMoreTextView.setVisibility(View.VISIBLE);
            mArrow.setVisibility(View.VISIBLE);
            Map<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // Only the more text view gets a click listener; the arrow is just made visible. The
            // click sends the whole section with a trace built from the section trace, the code
            // "33-6-2" and the render object's id.
            mMoreTextView.setOnClickListener(v -> {

                viewHolderListener.onClickListener(bookSection, StatisticsManager.getInstance().buildTrace(viewRenderObject.getSectionTrace(), "33-6-2", viewRenderObject.id + "", extMap));
            });

            // The section needs at least three books: indexes 0, 1 and 2 are read without a size
            // check, and any further books are ignored.
            RankBookItem leftBookItem = bookSection.books.get(0);
            // idList is cleared once, before the left book, so after binding it holds the entries
            // of all three slots, each mapped to whether bookType equals 3.
            idList.clear();
            idList.put(leftBookItem.bookId, 3 == leftBookItem.bookType);
            // Book clicks pass two arguments, the book and a trace built from the book trace,
            // "33-8-1" and the book id, without the attributes the single-row holders also send.
            mLeftContainer.setOnClickListener(v -> viewHolderListener.onClickListener(leftBookItem, StatisticsManager.getInstance().buildTrace(viewRenderObject.getBookTrace(), "33-8-1", leftBookItem.bookId + "", extMap)));
            setTagViewRes(mTagOne, leftBookItem.tagType, leftBookItem.tagValue);
            ImageLoader.loadImage(mLeftCoverView, leftBookItem.coverUrl, 6);
            mLeftAuthor.setText(leftBookItem.bookName);

            RankBookItem centerBook = bookSection.books.get(1);
            // The right entry is keyed by id while the left and center ones are keyed by bookId,
            // so the map may mix the two kinds of key.
            idList.put(centerBook.bookId, 3 == centerBook.bookType);
            mCenterContainer.setOnClickListener(v -> viewHolderListener.onClickListener(centerBook, StatisticsManager.getInstance().buildTrace(viewRenderObject.getBookTrace(), "33-8-1", centerBook.bookId + "", extMap)));
            setTagViewRes(mTagTwo, centerBook.tagType, centerBook.tagValue);
            ImageLoader.loadImage(mCenterCoverView, centerBook.coverUrl, 6);
            mCenterAuthor.setText(centerBook.bookName);

            RankBookItem rightBook = bookSection.books.get(2);
            idList.put(rightBook.id, 3 == rightBook.bookType);
            // The click trace uses rightBook.bookId, while the idList entry above uses
            // rightBook.id.
            mRightContainer.setOnClickListener(v -> viewHolderListener.onClickListener(rightBook, StatisticsManager.getInstance().buildTrace(viewRenderObject.getBookTrace(), "33-8-1", rightBook.bookId + "", extMap)));
            setTagViewRes(mTagThree, rightBook.tagType, rightBook.tagValue);
            ImageLoader.loadImage(mRightCoverView, rightBook.coverUrl, 6);
            mRightAuthor.setText(rightBook.bookName);
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Any failing call is logged under recycled_tag and stops the remaining images in the list
        // from being cleared.
        try {
            mBackground.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);
            mCenterCoverView.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);
            mTagOne.setImageBitmap(null);
            mTagTwo.setImageBitmap(null);
            mTagThree.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
