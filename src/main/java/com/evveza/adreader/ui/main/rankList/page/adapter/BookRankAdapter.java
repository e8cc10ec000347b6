/*
 * Feeds a rank page RecyclerView from one list of RankBook. Entries whose bookId is null render as
 * the screening header, and the rest render as book rows. At most one extra row follows the list,
 * and footerType chooses it from three flags in a fixed priority. Only setFooterText notifies the
 * RecyclerView, so callers refresh it after the other setters. Clicks go to the BookItemListener
 * given at construction; it must not be null, because the handlers call it without a check.
 */
package com.evveza.adreader.ui.main.rankList.page.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.ItemRankMoreBinding;
import com.evveza.adreader.binding.ItemRankScreeningRightBinding;
import com.evveza.adreader.binding.RankListItemBinding;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankBookResponse;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a rank page: the screening header (the row without a bookId), the books, and one
 * last row that is the classify footer, a text footer (no more / load failed, tap to retry), or
 * the empty notice.
 */
public class BookRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view types 0 to 4 are real rows; footerType uses -1 to mean no extra row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_CLASSIFY_FOOTER = 2;
    private static final int TYPE_TEXT_FOOTER = 3;
    private static final int TYPE_EMPTY = 4;

    public interface BookItemListener {
        void onBookClicked(RankBookResponse.RankBook bean);

        /**
         * The screening part of the header row was tapped.
         */
        void onBookActionClick(RankBookResponse.RankBook bean, View view);

        /**
         * The classify footer was tapped.
         */
        void onClassifyClick();

        /**
         * The failed-load footer was tapped: load the next page again.
         */
        void onLoadComplete();
    }

    private final Activity activity;
    private final BookItemListener listener;
    /**
     * The caller's list is kept rather than copied, so addData appends to it in place. Header
     * entries are part of this list and take up positions.
     */
    private List<RankBookResponse.RankBook> data = new ArrayList<>();
    private boolean showEmpty;
    private boolean showClassifyFooter;
    /**
     * Null means there is no text footer. Both setData and setShowClassifyFooter(true) clear it.
     */
    private String footerText;
    private boolean footerClickable;
    /**
     * This is true from a tap on the retry footer until the caller resets it. While it is true the
     * footer has no click handler, so one tap starts at most one reload.
     */
    private boolean loadingMore;
    /**
     * Starts at 44dp and is replaced by the measured height once a header row has been laid out.
     */
    private int headerHeight;

    public BookRankAdapter(Activity activity, BookItemListener listener) {
        this.activity = activity;
        this.listener = listener;
        headerHeight = DensityUtil.dip2px(44);
    }

    public List<RankBookResponse.RankBook> getData() {
        return data;
    }

    public void setData(List<RankBookResponse.RankBook> books) {
        data = books == null ? new ArrayList<>() : books;
        footerText = null;
    }

    public void addData(List<RankBookResponse.RankBook> books) {
        if (books != null) {
            data.addAll(books);
        }
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public void setShowClassifyFooter(boolean show) {
        this.showClassifyFooter = show;
        if (show) {
            footerText = null;
        }
    }

    public void setFooterText(String text, boolean clickable) {
        footerText = text;
        footerClickable = clickable;
        showClassifyFooter = false;
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * Height of the header row in pixels.
     */
    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * The empty notice beats the classify footer, which beats a text footer. For example,
     * showEmpty set together with a footerText still gives TYPE_EMPTY.
     */
    private int footerType() {
        if (showEmpty) {
            return TYPE_EMPTY;
        }
        if (showClassifyFooter) {
            return TYPE_CLASSIFY_FOOTER;
        }
        return footerText != null ? TYPE_TEXT_FOOTER : -1;
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries plus a footerText give 11 rows, and the footer sits at position
        // 10.
        return data.size() + (footerType() == -1 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= data.size()) {
            return footerType();
        }
        // Only positions inside data reach this line, so data.get is in range.
        return data.get(position).bookId == null ? TYPE_HEADER : TYPE_BOOK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(ItemRankScreeningRightBinding.inflate(inflater, parent, false));
            case TYPE_BOOK:
                return new ExposureViewHolder(RankListItemBinding.inflate(inflater, parent, false));
            case TYPE_CLASSIFY_FOOTER:
                return new FooterViewHolder(ItemRankMoreBinding.inflate(inflater, parent, false));
            // The text footer and the empty notice share one centred TextView built in code.
            default:
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                int padding = DensityUtil.dip2px(16);
                text.setPadding(padding, padding, padding, padding);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new TextViewHolder(text);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Header and book holders exist only for positions below
        // data.size().
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(data.get(position));
        } else if (holder instanceof ExposureViewHolder) {
            ((ExposureViewHolder) holder).bind(data.get(position));
        } else if (holder instanceof FooterViewHolder) {
            holder.itemView.setOnClickListener(v -> listener.onClassifyClick());
        } else if (holder instanceof TextViewHolder) {
            TextView text = (TextView) holder.itemView;
            if (getItemViewType(position) == TYPE_EMPTY) {
                text.setText(R.string.item_no_load_text);
                // The handler is cleared so that a recycled text footer row doesn't keep its retry
                // click.
                text.setOnClickListener(null);
            } else {
                text.setText(footerText);
                // The footer is tappable only when the caller asked for it and no reload is
                // running.
                text.setOnClickListener(footerClickable && !loadingMore ? v -> {
                    setLoadingMore(true);
                    // data.size() is the footer's position. Rebinding it now drops the click
                    // handler, because loadingMore is already true.
                    notifyItemChanged(data.size());
                    listener.onLoadComplete();
                } : null);
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemRankScreeningRightBinding binding;

        HeaderViewHolder(ItemRankScreeningRightBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(RankBookResponse.RankBook bean) {
            binding.itemRankScreeningLeftTv.setText(bean.displayName);
            binding.itemRankScreeningTv.setText(bean.classifyName);
            binding.itemRankScreeningRightRoot.setOnClickListener(v -> listener.onBookActionClick(bean, v));
            // The read is posted so the height is taken after layout. A zero height, from a row
            // not laid out yet, keeps the previous value.
            itemView.post(() -> {
                if (itemView.getHeight() > 0) {
                    headerHeight = itemView.getHeight();
                }
            });
        }
    }

    /**
     * A book row; bookIds holds the book it shows, for the exposure report.
     */
    public class ExposureViewHolder extends RecyclerView.ViewHolder {
        /**
         * On each bind this becomes a one-element list, so it names only the book currently shown.
         */
        public List<Integer> bookIds = new ArrayList<>();
        private final RankListItemBinding binding;

        ExposureViewHolder(RankListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(RankBookResponse.RankBook bean) {
            bookIds = Collections.singletonList(bean.bookId);
            binding.bookName.setText(bean.bookName);
            binding.author.setText(bean.author);
            binding.bookInfo.setText(bean.intro);
            ImageLoader.loadCover(binding.cover, bean.cover);
            itemView.setOnClickListener(v -> listener.onBookClicked(bean));
        }
    }

    /**
     * The classify footer ("more in this classify").
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(ItemRankMoreBinding binding) {
            super(binding.getRoot());
        }
    }

    private static class TextViewHolder extends RecyclerView.ViewHolder {
        TextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
