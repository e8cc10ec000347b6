/*
 * Binds one row of two ranked books, with a rank marker on each slot. instantiateUI finds both
 * slots' cover, name, readers, unit, tag and rank views, and renderView fills them from the first
 * two RankBookItem entries in renderObject.map under mapKey. renderIndex decides whether each slot
 * shows a rank icon or a rank number. Each slot's secondary text is readers if present, else tags,
 * else unit. Container clicks pass the book and a StatisticsManager trace to the
 * ViewHolderListener, viewRecycled clears the images, and instantiateUI must run before both other
 * methods.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RankLineTwoViewHolder extends BaseViewHolder {
    /**
     * Each slot pairs a rank icon view with a rank text view, and renderView shows exactly one of
     * them in every branch.
     */
    private ImageView mRoundCornerCoverLeft, mLeftTagTop, mRoundCornerCoverRight, mRightTagTop, mLeftRankImg, mRightRankImg;
    /**
     * The readers and unit views share the secondary line: when readers is shown, unit is emptied,
     * and the other way round.
     */
    private TextView mLeftBookName, mLeftReaders, mLeftUnit, mRightBookName, mRightReaders, mRightUnit, mLeftRankText, mRightRankText;
    private LinearLayout mRootView;
    private View mLeftContainer, mRightContainer;

    public RankLineTwoViewHolder(@NonNull View view, Activity activity) {
        super(view, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        mLeftContainer = view.findViewById(R.id.rank_left_container);
        mRoundCornerCoverLeft = (ImageView) view.findViewById(R.id.rank_left_cover);
        mLeftBookName = (TextView) view.findViewById(R.id.rank_left_book_name);
        mLeftReaders = (TextView) view.findViewById(R.id.type_rank_rd_left);
        mLeftUnit = (TextView) view.findViewById(R.id.type_rank_unit_left);
        mLeftTagTop = (ImageView) view.findViewById(R.id.iv_rank_left_mark);
        mLeftRankImg = view.findViewById(R.id.rank_left_rank_img);
        mLeftRankText = view.findViewById(R.id.rank_left_rank_text);
        mRightContainer = view.findViewById(R.id.rank_right_container);
        mRoundCornerCoverRight = (ImageView) view.findViewById(R.id.rank_right_cover);
        mRightBookName = (TextView) view.findViewById(R.id.rank_right_book_name);
        mRightReaders = (TextView) view.findViewById(R.id.type_rank_rd_right);
        mRightUnit = (TextView) view.findViewById(R.id.type_rank_unit_right);
        mRightTagTop = (ImageView) view.findViewById(R.id.iv_rank_right_mark);
        mRightRankImg = view.findViewById(R.id.rank_right_rank_img);
        mRightRankText = view.findViewById(R.id.rank_right_rank_text);
        // root_view must be a LinearLayout in the layout, or this cast fails.
        mRootView = (LinearLayout) view.findViewById(R.id.root_view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(Object renderObjectEx, ViewHolderListener vhListener) {
        super.renderView(renderObjectEx, vhListener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) renderObjectEx;
        changeViewHolderBackground();
        // A null books list leaves both slots unchanged apart from the root background.
        List<Object> books = renderObject.map.get(renderObject.mapKey);

        if (renderObject.isLast) {
            mRootView.setBackgroundResource(R.drawable.shape_white_12dp_bottom);
        } else {
            mRootView.setBackgroundColor(mRootView.getResources().getColor(R.color.color_white));
        }

        if (books != null) {

            // renderIndex 1 shows the first and second rank icons, 2 shows the second and third,
            // and 3 shows the third icon on the left with a number on the right. Every branch sets
            // the visibility of all four rank views, so a recycled row never keeps a stale marker.
            if (renderObject.renderIndex == 1) {
                mLeftRankImg.setVisibility(View.VISIBLE);
                mLeftRankImg.setImageResource(R.drawable.icon_rank_first);
                mRightRankImg.setVisibility(View.VISIBLE);
                mRightRankImg.setImageResource(R.drawable.icon_rank_second);
                mLeftRankText.setVisibility(View.GONE);
                mRightRankText.setVisibility(View.GONE);
            } else if (renderObject.renderIndex == 2) {
                mLeftRankImg.setVisibility(View.VISIBLE);
                mLeftRankImg.setImageResource(R.drawable.icon_rank_second);
                mRightRankImg.setVisibility(View.VISIBLE);
                mRightRankImg.setImageResource(R.drawable.icon_rank_third);
                mLeftRankText.setVisibility(View.GONE);
                mRightRankText.setVisibility(View.GONE);
            } else if (renderObject.renderIndex == 3) {
                mLeftRankImg.setVisibility(View.VISIBLE);
                mLeftRankImg.setImageResource(R.drawable.icon_rank_third);
                mRightRankImg.setVisibility(View.GONE);
                mLeftRankText.setVisibility(View.GONE);
                mRightRankText.setVisibility(View.VISIBLE);
                // Evaluation runs left to right, so renderIndex + 1 is added as numbers before the
                // string join; index 3 shows "4".
                mRightRankText.setText(renderObject.renderIndex + 1 + "");
            } else {
                mLeftRankImg.setVisibility(View.GONE);
                mRightRankImg.setVisibility(View.GONE);
                mLeftRankText.setVisibility(View.VISIBLE);
                mRightRankText.setVisibility(View.VISIBLE);
                // Beyond 3, both slots show numbers: renderIndex 5 gives "5" on the left and "6"
                // on the right.
                mLeftRankText.setText(renderObject.renderIndex + "");
                mRightRankText.setText((renderObject.renderIndex + 1) + "");
            }

            // At least two RankBookItem entries are needed. idList is cleared and refilled with
            // both ids, each mapped to whether status equals 3.
            final RankBookItem bookLeft = (RankBookItem) books.get(0);
            final RankBookItem bookRight = (RankBookItem) books.get(1);
            idList.clear();
            idList.put(bookLeft.bookId, 3 == bookLeft.status);
            idList.put(bookRight.bookId, 3 == bookRight.status);
            mLeftBookName.setText(bookLeft.bookName);
            // Secondary text priority is non-empty readers, else tags with each comma turned into
            // " | " ("a,b" becomes "a | b"), else the unit field. The unused view is set to empty
            // text so a recycled row shows nothing stale.
            if (!TextUtils.isEmpty(bookLeft.readers)) {
                mLeftReaders.setText(bookLeft.readers);
                mLeftUnit.setText("");
            } else {
                mLeftReaders.setText("");
                if (!TextUtils.isEmpty(bookLeft.tags)) {
                    String tag = bookLeft.tags;
                    if (tag.contains(",")) {
                        tag = tag.replace(",", " | ");
                    }
                    mLeftUnit.setText(tag);
                } else {
                    mLeftUnit.setText(bookLeft.unit);
                }
            }

            setTagViewRes(mLeftTagTop, bookLeft.tagText, bookLeft.tagType);
            // The plv map holds the page level at bind time and is shared by both slot listeners.
            HashMap<String, String> sensorsParam = new HashMap<>();
            sensorsParam.put("plv", String.valueOf(pageLevel));

            ImageLoader.loadRoundCornerImage(mRoundCornerCoverLeft, bookLeft.coverUrl, 4);
            // The trace is built when the click happens, from getBookTrace, the shared trace code
            // string and this book's id.
            mLeftContainer.setOnClickListener(v -> {
                vhListener.onClickListener(bookLeft, StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(),"33-8-1", bookLeft.bookId + "", sensorsParam));
            });


            mRightBookName.setText(bookRight.bookName);
            mRightUnit.setText(bookRight.readers);
            // The right slot follows the same readers, tags, unit order as the left slot, and
            // whichever branch runs overwrites the unit text set just above.
            if (!TextUtils.isEmpty(bookRight.readers)) {
                mRightReaders.setText(bookRight.readers);
                mRightUnit.setText("");
            } else {
                mRightReaders.setText("");
                if (!TextUtils.isEmpty(bookRight.tags)) {
                    String tag = bookRight.tags;
                    if (tag.contains(",")) {
                        tag = tag.replace(",", " | ");
                    }
                    mRightUnit.setText(tag);
                } else {
                    mRightUnit.setText(bookRight.unit);
                }
            }
            setTagViewRes(mRightTagTop, bookRight.tagText, bookRight.tagType);
            ImageLoader.loadRoundCornerImage(mRoundCornerCoverRight, bookRight.coverUrl, 4);
            mRightContainer.setOnClickListener(v -> vhListener.onClickListener(bookRight,
                    StatisticsManager.getInstance().buildBookTrace(renderObject.getBookTrace(), "33-8-1", bookRight.bookId + "", sensorsParam)));
        }
    }
    @Override
    public void viewRecycled() {
        // Clears the cover, tag and rank-icon bitmaps on both slots; rank text views are left as
        // they are, and exceptions are logged under recycled_tag.
        super.viewRecycled();
        try {
            mRoundCornerCoverLeft.setImageBitmap(null);
            mLeftTagTop.setImageBitmap(null);
            mLeftRankImg.setImageBitmap(null);
            mRoundCornerCoverRight.setImageBitmap(null);
            mRightTagTop.setImageBitmap(null);
            mRightRankImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
