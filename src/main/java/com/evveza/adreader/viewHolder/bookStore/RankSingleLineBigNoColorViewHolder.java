/*
 * Binds one ranked book into a large row without a colored header. The first item of the render
 * object's list supplies the name, intro, score, category, finish state, word count, tag and
 * cover. A click on the row container reports the book with a trace. The row's background depends
 * on whether it is the last in its group, and viewRecycled clears the cover and tag bitmaps so a
 * reused row starts without them.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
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

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookScore;
    private ImageView mTagTopRight;
    TextView authorTv;
    TextView stateTv;
    TextView wordsTv;
    View tagLine;
    FrameLayout mRootView;

    public RankSingleLineBigNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookScore = itemView.findViewById(R.id.tv_book_score);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
        authorTv = itemView.findViewById(R.id.tv_author);
        stateTv = itemView.findViewById(R.id.tv_state);
        wordsTv = itemView.findViewById(R.id.tv_end_bottom);
        tagLine = itemView.findViewById(R.id.v_dis);
        mRootView = itemView.findViewById(R.id.root_view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object objectData, ViewHolderListener viewHolderListener) {
        super.renderView(objectData, viewHolderListener);
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) objectData;
        changeViewHolderBackground();

        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        // The background is chosen before the null check, so it changes even when no list exists.
        // The last row gets the shape_white_12dp_bottom drawable, and every other row gets a flat
        // white color.
        if (viewRenderObject.isLast) {
            mRootView.setBackgroundResource(R.drawable.shape_white_12dp_bottom);
        } else {
            mRootView.setBackgroundColor(mRootView.getResources().getColor(R.color.color_white));
        }
        if (objectList != null) {
            // Only the first list item is used; an empty list reaches get(0) unchecked and throws.
            RankBookItem rankBookItem = (RankBookItem) objectList.get(0);
            idList.clear();
            // The map is cleared so it holds only this row's book id, paired with whether bookType
            // equals 3.
            idList.put(rankBookItem.bookId, 3 == rankBookItem.bookType);
            mBookName.setText(rankBookItem.bookName);
            mBookInfo.setText(rankBookItem.bookIntro);
            mBookScore.setText(rankBookItem.score);
            // A null or empty category hides both the category text and the divider tagLine. The
            // text is only set when a category is present, so a hidden view keeps whatever it
            // showed on an earlier bind.
            authorTv.setVisibility(TextUtils.isEmpty(rankBookItem.category) ? View.GONE : View.VISIBLE);
            tagLine.setVisibility(TextUtils.isEmpty(rankBookItem.category) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(rankBookItem.category)) {
                authorTv.setText(rankBookItem.category);
            }
            // finishState 0 selects the not-finished string, and any other value, negative
            // included, selects the finished one.
            stateTv.setText(rankBookItem.finishState == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
            wordsTv.setText(rankBookItem.wordCount);
            setTagViewRes(mTagTopRight, rankBookItem.tagType, rankBookItem.tagValue);

            // The cover is requested after all texts and the tag are set, so the texts are in
            // place before the image arrives.
            ImageLoader.loadImage(mRoundCornerCoverView, rankBookItem.coverUrl, 4);
            //大图点击
            Map<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // The trace is built at click time from the book trace, the code "33-8-1", the book id
            // and the plv entry, and is sent with the book and its attributes.
            mBookContainer.setOnClickListener(v -> viewHolderListener.onClickListener(rankBookItem, StatisticsManager.getInstance().buildTrace(viewRenderObject.getBookTrace(), "33-8-1", rankBookItem.bookId + "", extMap), viewRenderObject.getBookAttr()));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Errors while clearing bitmaps are logged under recycled_tag so recycling goes on; if the
        // cover call throws, the tag image is not cleared.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            mTagTopRight.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
