/*
 * Binds one row of three ranked books. instantiateUI finds each slot's container, cover, tag image
 * and name. renderView fills them from the first three RankBookItem entries stored in
 * renderObject.map under mapKey, and viewRecycled clears the images. A click on a slot's container
 * passes that book and a StatisticsManager trace to the ViewHolderListener. renderView and
 * viewRecycled use the fields set in instantiateUI, so it must run first.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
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

public class RankLineThreeViewHolder extends BaseViewHolder {

    private ImageView mLeftCoverView, mLeftTagTop;
    private TextView mLeftBookName;
    private ImageView mCenterCoverView, mCenterTagTop;
    private TextView mCenterBookName;
    private ImageView mRightCoverView, mRightTagTop;
    private TextView mRightBookName;
    /**
     * mRootView's background depends on isLast; the three containers are the only click targets.
     */
    private View mRootView, mLeftContainer, mCenterContainer, mRightContainer;

    public RankLineThreeViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);

        // The inflated layout must contain every id looked up here, including the rank_*_tag and
        // tv_*_book_name ids, or the casts and later calls fail.
        mLeftContainer = itemView.findViewById(R.id.book_left_container);
        mLeftCoverView = (ImageView) itemView.findViewById(R.id.book_left_cover);
        mLeftTagTop = (ImageView) itemView.findViewById(R.id.rank_left_tag);
        mLeftBookName = (TextView) itemView.findViewById(R.id.tv_left_book_name);

        mCenterContainer = itemView.findViewById(R.id.book_center_container);
        mCenterCoverView = (ImageView) itemView.findViewById(R.id.book_center_cover);
        mCenterTagTop = (ImageView) itemView.findViewById(R.id.rank_center_tag);
        mCenterBookName = (TextView) itemView.findViewById(R.id.tv_center_book_name);

        mRightContainer = itemView.findViewById(R.id.book_right_container);
        mRightCoverView = (ImageView) itemView.findViewById(R.id.book_right_cover);
        mRightTagTop = (ImageView) itemView.findViewById(R.id.rank_right_tag);
        mRightBookName = (TextView) itemView.findViewById(R.id.tv_right_book_name);
        mRootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void renderView(Object renderObjectEx, ViewHolderListener vhListener) {
        super.renderView(renderObjectEx, vhListener);
        // The object must be a BookStoreRenderObject. A null books list leaves the slots as an
        // earlier bind left them, and only the root background changes.
        BookStoreRenderObject renderObject = (BookStoreRenderObject) renderObjectEx;
        changeViewHolderBackground();
        List<Object> books = renderObject.map.get(renderObject.mapKey);

        // The last row uses the shape_white_12dp_bottom drawable; other rows use plain white.
        if (renderObject.isLast) {
            mRootView.setBackgroundResource(R.drawable.shape_white_12dp_bottom);
        } else {
            mRootView.setBackgroundColor(mRootView.getResources().getColor(R.color.color_white));
        }
        if (books != null) {
            // At least three RankBookItem entries are needed, and any extra entries are ignored.
            // idList is cleared so it holds only these three ids, each mapped to whether status
            // equals 3.
            final RankBookItem bookLeft = (RankBookItem) books.get(0);
            final RankBookItem bookCenter = (RankBookItem) books.get(1);
            final RankBookItem bookRight = (RankBookItem) books.get(2);
            idList.clear();
            idList.put(bookLeft.bookId, 3 == bookLeft.status);
            idList.put(bookCenter.bookId, 3 == bookCenter.status);
            idList.put(bookRight.bookId, 3 == bookRight.status);

            mLeftBookName.setText(bookLeft.bookName);
            setTagViewRes(mLeftTagTop, bookLeft.tagText, bookLeft.tagType);
            ImageLoader.loadRoundCornerImage(mLeftCoverView, bookLeft.coverUrl, 6);
            // One plv map, holding the page level at bind time, is shared by the three listeners.
            // Each trace is built at click time from getBookTrace, the shared trace code string
            // and that slot's book id.
            HashMap<String, String> sensorsParam = new HashMap<>();
            sensorsParam.put("plv", String.valueOf(pageLevel));
            mLeftContainer.setOnClickListener(v -> vhListener.onClickListener(bookLeft, StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookLeft.bookId + "", sensorsParam)));

            mCenterBookName.setText(bookCenter.bookName);
            setTagViewRes(mCenterTagTop, bookCenter.tagText, bookCenter.tagType);
            ImageLoader.loadRoundCornerImage(mCenterCoverView, bookCenter.coverUrl, 6);
            mCenterContainer.setOnClickListener(v -> vhListener.onClickListener(bookCenter, StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookCenter.bookId + "", sensorsParam)));

            mRightBookName.setText(bookRight.bookName);
            setTagViewRes(mRightTagTop, bookRight.tagText, bookRight.tagType);
            ImageLoader.loadRoundCornerImage(mRightCoverView, bookRight.coverUrl, 6);
            mRightContainer.setOnClickListener(v -> vhListener.onClickListener(bookRight, StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookRight.bookId + "", sensorsParam)));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Clears the tag and cover bitmaps of all three slots. A failure is logged under
        // recycled_tag and is not rethrown.
        try {
            mLeftTagTop.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);
            mCenterTagTop.setImageBitmap(null);
            mCenterCoverView.setImageBitmap(null);
            mRightTagTop.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
