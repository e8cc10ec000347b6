/*
 * Binds one shelf entry to a list-style row, which shows more than the grid cell: a status tag, a
 * serial or finished description with the latest chapter, a type line with the category or read
 * progress, and an optional score. renderView reads the BookShelfItem from a
 * BookShelfRenderObject. It sets the shelfItem field used by onViewHolderClick,
 * reportRecommendBook and viewExpose, so it must run before them. It also stores a read flag as a
 * view tag, which viewExpose sends with its exposure stats, and it checks the recommended book ids
 * kept in AppPrefs. The root view is cast to YYConstraintLayout for the model path and the
 * exposure report.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.main.bookshelf.LocalBookHelper;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.util.SearchStatCache;
import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Set;

public class BookViewHolderListStyle extends BaseViewHolder {

    public BookViewHolderListStyle(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.fragment_book_shelf_item_book_ll, parent, false), activity);
    }

    private ImageView mBookCover;
    private TextView mBookTag;
    private ImageView mBookState;
    private TextView mBookName;
    private TextView mBookDes;
    private TextView mBookType;
    private ImageView mBookDesPoint1;
    private TextView mBookScore;
    private AppCompatTextView mBottomLabelTv;

    /**
     * Written on every renderView call, including null when the render object has no item, and
     * read by the click, report and exposure methods.
     */
    BookShelfItem shelfItem;

    @Override
    public ImageView getBookCover() {
        return mBookCover;
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mBookCover = rootView.findViewById(R.id.iv_cover);
        mBookTag = rootView.findViewById(R.id.book_state);
        mBookState = rootView.findViewById(R.id.book_check);
        mBookName = rootView.findViewById(R.id.book_name);
        mBookDes = rootView.findViewById(R.id.item_book_state);
        mBookType = rootView.findViewById(R.id.item_book_type);
        mBookDesPoint1 = rootView.findViewById(R.id.book_des_point1);
        mBookScore = rootView.findViewById(R.id.item_book_score);
        mBottomLabelTv = rootView.findViewById(R.id.bottom_label_tv);
    }

    /**
     * For non-local books, adds the book id to the "1002" stat event before returning the layout's
     * model path. It returns "" without a root view and needs shelfItem from renderView.
     */
    public String onViewHolderClick() {
        String modelPath = "";
        if (rootView != null) {
            if (!LocalBookHelper.isLocalBook(shelfItem.getBookId())) {
                SearchStatCache.instance.event("1002").addParam(String.valueOf(shelfItem.getBookId())) ;
            }
            modelPath = ((YYConstraintLayout) rootView).getModelPath();
        }
        return modelPath;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(Object data, boolean isEdit, boolean checked, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookShelfRenderObject renderObject = (BookShelfRenderObject) data;
        shelfItem = (BookShelfItem) renderObject.bookShelfItem;
        // With no item the method stops here, so the views and listeners keep the previous
        // render's state.
        if (shelfItem == null) {
            return;
        }
        // Hidden first so that only the unread, non-local branch below can show it during this
        // render.
        mBottomLabelTv.setVisibility(View.GONE);
        // Tag priority is local id (above 60000000), then unread, then updated; fullFlag 1 and
        // every other case hide the tag.
        if (shelfItem.getBookId() > 60000000) {
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_local);
            mBookTag.setText("本地");
            mBookTag.setVisibility(View.VISIBLE);
        } else if (shelfItem.isRead() == 0) { //未看
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_recommend);
            mBookTag.setText("推荐");
            mBookTag.setVisibility(View.VISIBLE);
            // Colour 0 hides the label. Values 1 to 3 pick a background, and other non-zero values
            // keep the current background.
            if (shelfItem.getBottomColour() == 0) {
                mBottomLabelTv.setVisibility(View.GONE);
            } else {
                mBottomLabelTv.setVisibility(View.VISIBLE);
                if (shelfItem.getBottomColour() == 1) {
                    mBottomLabelTv.setBackgroundResource(R.drawable.book_tag_purple);
                } else if (shelfItem.getBottomColour() == 2) {
                    mBottomLabelTv.setBackgroundResource(R.drawable.book_tag_blue);
                } else if (shelfItem.getBottomColour() == 3) {
                    mBottomLabelTv.setBackgroundResource(R.drawable.book_tag_red);
                }

                String text = shelfItem.getBottomText();
                if (!TextUtils.isEmpty(text)) {
                    // Texts of up to four characters get 7dp left padding and longer ones 3dp. An
                    // empty text clears the label, so no earlier text stays on it.
                    if (text.length() <= 4) {
                        mBottomLabelTv.setPadding(SignUtils.dp2px(EvveZaApplication.getContext(), 7.0f), 0, 0, 0);
                    } else {
                        mBottomLabelTv.setPadding(SignUtils.dp2px(EvveZaApplication.getContext(), 3.0f), 0, 0, 0);
                    }

                    mBottomLabelTv.setText(shelfItem.getBottomText());
                } else {
                    mBottomLabelTv.setText("");
                }
            }
        } else if (shelfItem.isUpdate()) {
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_update);
            mBookTag.setText("更新");
            mBookTag.setVisibility(View.VISIBLE);
        } else if (shelfItem.getFullFlag() == 1) {
            mBookTag.setVisibility(View.GONE);
        } else {
            mBookTag.setVisibility(View.GONE);
        }

        // This block runs after the tag block so that in edit mode it hides any tag the branches
        // above just showed.
        if (isEdit) {
            mBookState.setVisibility(View.VISIBLE);
            if (checked) {
                mBookState.setImageResource(R.drawable.vector_book_shelf_sel);
            } else {
                mBookState.setImageResource(R.drawable.vector_book_shelf_nor);
            }
            mBookTag.setVisibility(View.GONE);
        } else {
            mBookState.setVisibility(View.GONE);
        }
        mBookName.setText(shelfItem.getBookName());
        // The ids are kept as strings, so the book id is turned into a string for the lookup
        // below; a null set counts as no recommended books.
        Set<String> bookIds = AppPrefs.getRecommendBooks();
        // Local books show no description line.
        if (shelfItem.getBookId() > 60000000) {
            mBookDes.setVisibility(View.GONE);
        } else {
            if (shelfItem.getFullFlag() == 0) {
                // An unread serial book whose id is in the recommended set shows "連載" as "连载".
                // Otherwise the line shows the latest chapter, if there is one.
                if (shelfItem.isRead() == 0 && bookIds != null
                        && bookIds.contains(shelfItem.getBookId() + "")) {
                    mBookDes.setText("连载");
                } else {
                    // With no latest chapter name the serial string resource is used; otherwise
                    // the update_to resource is followed by the chapter name.
                    String latestChapterName = TextUtils.isEmpty(shelfItem.getLatestChapterName())
                            ? mBookDes.getContext().getString(R.string.serial)
                            : mBookDes.getContext().getString(R.string.update_to) + shelfItem.getLatestChapterName();
                    mBookDes.setText(latestChapterName);
                }
                mBookDes.setVisibility(View.VISIBLE);
            } else {
                // Any fullFlag other than 0 shows the closed string resource.
                mBookDes.setText(mBookDes.getContext().getString(R.string.closed));
                mBookDes.setVisibility(View.VISIBLE);
            }
        }

        // readFlag starts as the item's read value and drops to 0 below when the progress shows
        // nothing read; it ends up in the view tag.
        int readFlag = shelfItem.isRead();
        // This check does not exclude local ids, so an unread local book also shows its category,
        // or "未读", here.
        if (shelfItem.isRead() == 0) {
            if (TextUtils.isEmpty(shelfItem.getClassifyTag())) {
                mBookType.setText("未读");
            } else {
                mBookType.setText(shelfItem.getClassifyTag());
            }
            // The score and its dot appear only when both score and unit are non-empty, shown as
            // the score followed by the unit.
            if (!TextUtils.isEmpty(shelfItem.getScoreReaders()) && !TextUtils.isEmpty(shelfItem.getUnit())) {
                mBookDesPoint1.setVisibility(View.VISIBLE);
                mBookScore.setVisibility(View.VISIBLE);
                mBookScore.setText(shelfItem.getScoreReaders() + shelfItem.getUnit());
            } else {
                mBookDesPoint1.setVisibility(View.GONE);
                mBookScore.setVisibility(View.GONE);
            }
        } else {
            // Progress is chapterIndex minus bookId. Example: bookId 200 and chapterIndex 201 give
            // 1, which shows "已读1章/" plus the count only with offsetType 1 and a positive display
            // offset. offsetType 2 or a result above 1 always shows progress; any other case shows
            // "未读".
            int readChapterNum = shelfItem.getChapterIndex() - shelfItem.getBookId();
            if (shelfItem.getOffsetType() == 1 && readChapterNum == 1 && shelfItem.getDisplayOffset() > 0
                    || readChapterNum > 1 ||
                    shelfItem.getOffsetType() == 2) {
                // Both read branches hide the score, which is shown only for unread books.
                mBookDesPoint1.setVisibility(View.GONE);
                mBookScore.setVisibility(View.GONE);
                int bookCount = shelfItem.getChapterCount();
                mBookType.setText("已读" + readChapterNum + "章" + "/" + bookCount + "章");
            } else {
                mBookDesPoint1.setVisibility(View.GONE);
                mBookScore.setVisibility(View.GONE);
                mBookType.setText("未读");
                // nothing read yet: reported as unread
                readFlag = 0;
            }
        }
        ImageLoader.load(mBookCover, shelfItem.getBookCover(), 6);
        // Both listeners pass the current shelfItem and an empty string.
        rootView.setOnClickListener(v -> listener.onClickListener(shelfItem, ""));
        // Stored as a string so that viewExpose can send it as the isRead parameter.
        rootView.setTag(R.id.bi_shelf_book_read, String.valueOf(readFlag));
        rootView.setOnLongClickListener(v -> {
            listener.onLongClick(shelfItem, "");
            return true;
        });
    }

    /**
     * Sends the "1002" event for this book id unless the book is local; it depends on shelfItem
     * from renderView.
     */
    public void reportRecommendBook() {
        if (!LocalBookHelper.isLocalBook(shelfItem.getBookId())) {
            SearchStatCache.instance.event("1002").report(String.valueOf(shelfItem.getBookId()));
        }

    }

    /**
     * The key is the source prefix followed by the book id and is recorded in nowMap on every
     * call. An exposure is reported only when the key was absent from preMap, so items that stay
     * visible between passes are reported once.
     */
    public void viewExpose(HashMap preMap, HashMap nowMap) {
        String source = BookShelfManager.getInstance().getSourcePrefix(shelfItem.getSource());
        String key = source  + shelfItem.getBookId();
        nowMap.put(key, key);
        if(!preMap.containsKey(key)) {
            HashMap hashMap = new HashMap();
            // sectionId and id are added only when they are non-zero.
            if (shelfItem.getSectionId() != 0)
                hashMap.put("sectionId", "" + shelfItem.getSectionId());
            if (shelfItem.getId() != 0)
                hashMap.put("id", "" + shelfItem.getId());
            // Reads the tag written by renderView, so renderView must have run for this holder.
            hashMap.put("isRead", rootView.getTag(R.id.bi_shelf_book_read).toString());
            ((YYConstraintLayout) rootView).reportExposure(source, shelfItem.getBookId(), "20", hashMap) ;
        }
    }

}
