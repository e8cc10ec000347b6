/*
 * Binds one ranked book into a small row. renderView first picks the background by whether the row
 * is last. It then fills the rank badge, name, intro, author, score, padded category, tag and
 * cover from the first item of the render object's list, and sets a click that reports the book.
 * instantiateUI must run first because it looks up every view renderView writes to, and
 * viewRecycled clears the cover, tag and rank badge images.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.channel.model.RankBookItem;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankSingleLineSmallNoColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mReaders;
    private TextView mUnit;
    private TextView mClassify;
    private ImageView mTagTopRight;
    private ImageView readRank;
    private FrameLayout mRootView;



    public RankSingleLineSmallNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        readRank = itemView.findViewById(R.id.tv_book_rank);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookAuthor = itemView.findViewById(R.id.tv_book_author);
        mReaders = itemView.findViewById(R.id.tv_hot);
        mUnit = itemView.findViewById(R.id.tv_book_unit);
        mClassify = itemView.findViewById(R.id.tv_book_type);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
        mRootView = itemView.findViewById(R.id.root_view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object objectData, ViewHolderListener viewHolderListener) {
        super.renderView(objectData, viewHolderListener);
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) objectData;
        changeViewHolderBackground();

        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        // The background is set even when no list exists: the last row gets
        // shape_white_12dp_bottom, and other rows get plain white.
        if (viewRenderObject.isLast) {
            mRootView.setBackgroundResource(R.drawable.shape_white_12dp_bottom);
        } else {
            mRootView.setBackgroundColor(mRootView.getResources().getColor(R.color.color_white));
        }
        if (objectList != null) {
            // Only index 0 is read, and an empty list is not guarded, so get(0) would throw on it.
            RankBookItem rankBookItem = (RankBookItem) objectList.get(0);
            idList.clear();
            // idList is reset to a single entry, this book's id mapped to whether bookType equals
            // 3.
            idList.put(rankBookItem.bookId, 3 == rankBookItem.bookType);
            // Every row gets the same icon_rank_first badge, whatever the book's position in the
            // ranking.
            readRank.setImageResource(R.drawable.icon_rank_first);
            mBookName.setText(rankBookItem.bookName);
            mBookInfo.setText(rankBookItem.bookIntro);
            mBookAuthor.setText(rankBookItem.author);
            // The reader count and the unit are both cleared first. The reader view then ends up
            // showing the score, and the unit stays blank.
            mReaders.setText("");
            mUnit.setText("");
            mReaders.setText(rankBookItem.score);
            // The category is padded with one space on each side; a null category shows as
            // blank.
            mClassify.setText(" "+(rankBookItem.category == null ? "" : rankBookItem.category)+" ");
            setTagViewRes(mTagTopRight, rankBookItem.tagType, rankBookItem.tagValue);
            Map<String, String> extMap = new HashMap<>();
            // extMap carries only the page level under plv and is captured by the click lambda
            // together with the book.
            extMap.put("plv", String.valueOf(pageLevel));
            ImageLoader.loadImage(mRoundCornerCoverView, rankBookItem.coverUrl, 4);
            // Clicking builds the trace at that moment from the book trace, "33-8-1", the book id
            // and extMap, and passes it to the listener with the book and its attributes.
            mBookContainer.setOnClickListener(v -> viewHolderListener.onClickListener(rankBookItem, StatisticsManager.getInstance().buildTrace(viewRenderObject.getBookTrace(), "33-8-1", rankBookItem.bookId + "", extMap), viewRenderObject.getBookAttr()));
        }
    }


    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure while clearing any of the three images is logged under recycled_tag, and
        // images after the failing call stay set.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            mTagTopRight.setImageBitmap(null);
            readRank.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
