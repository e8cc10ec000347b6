/*
 * Binds one ranked book into a single large row. renderView takes the first entry of the render
 * object's list for its mapKey and fills the name, intro, category, corner tag and cover from it.
 * It also sets a click on the row container that reports the book with a trace. The cover width is
 * computed once per holder from the screen width. viewRecycled drops the cover and tag bitmaps,
 * and instantiateUI must have run before renderView because it looks up every view renderView
 * writes to.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.channel.model.RankBookItem;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder {

    private int lineFourH;
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private ImageView mTagTopRight;
    /**
     * Cover width is a third of the screen width less 96 dp; for example, with widthPixels 1080
     * and dpToPx(96.0F) returning 288, the width is (1080 - 288) / 3 = 264 px, and integer
     * division drops any remainder.
     */
    private int mImageW = (AdIdManager.instance().getDisplayMetrics().widthPixels - AppUtils.dpToPx(96.0F))/3;


    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookAuthor = itemView.findViewById(R.id.tv_book_author);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object objectData, ViewHolderListener viewHolderListener) {
        super.renderView(objectData, viewHolderListener);
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) objectData;
        // The base background is applied before any data is bound, even when no list is stored
        // under mapKey.
        changeViewHolderBackground();

        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (objectList != null) {
            // Only the first item of the list is shown; an empty list is not checked, and get(0)
            // would throw.
            RankBookItem rankBookItem = (RankBookItem) objectList.get(0);
            // idList is emptied first so it holds just this row's book, mapped to whether its
            // bookType equals 3.
            idList.clear();
            idList.put(rankBookItem.bookId, 3 == rankBookItem.bookType);
            mBookName.setText(rankBookItem.bookName);
            mBookInfo.setText(rankBookItem.bookIntro);
            mBookAuthor.setText(rankBookItem.category);
            setTagViewRes(mTagTopRight, rankBookItem.tagType, rankBookItem.tagValue);
            // The width goes into the existing params object at once, while setLayoutParams, which
            // makes the view lay itself out again, runs later from the view's message queue.
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRoundCornerCoverView.getLayoutParams();
            layoutParams.width = mImageW;
            mRoundCornerCoverView.post(() -> mRoundCornerCoverView.setLayoutParams(layoutParams));

            ImageLoader.loadImage(mRoundCornerCoverView, rankBookItem.coverUrl, 6);
            //大图点击
            Map<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // The trace is built only when the row is clicked, from the book trace, the fixed code
            // "33-8-1", the book id as text and the plv entry; it is passed to the listener with
            // the book and its attributes.
            mBookContainer.setOnClickListener(v -> viewHolderListener.onClickListener(rankBookItem, StatisticsManager.getInstance().buildTrace(viewRenderObject.getBookTrace(), "33-8-1", rankBookItem.bookId + "", extMap), viewRenderObject.getBookAttr()));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure while clearing images is logged under recycled_tag instead of escaping from
        // recycling; an exception on the cover leaves the tag image set.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            mTagTopRight.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
