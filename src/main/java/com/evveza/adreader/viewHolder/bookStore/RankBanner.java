/*
 * Renders a sideways-scrolling row of rank cards in a book store list. instantiateUI looks for a
 * RecyclerView anywhere in the row's view, or adds one when there is none, and gives it a
 * horizontal layout manager and the CardAdapter. renderView keeps only the row's RankBannerData
 * items and hands them, with the row, to the adapter. The adapter builds each card in code with
 * the rank's name, an optional sub title and up to BOOKS_PER_CARD numbered books. A tap on a book
 * opens its detail page with a trace built from the row. Subclasses change only the card width,
 * through cardWidthDp.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerData;
import com.evveza.adreader.ui.main.channel.model.RankBookItem;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of rank cards (type 28) that scrolls sideways: each card is a rank (RankBannerData) with
 * its name, sub title and first books of its latest date group, numbered. A tap on a book opens
 * its detail page with the row's book trace. The layout's own list is used when it has one;
 * otherwise the list is added to the row.
 */
public class RankBanner extends BaseViewHolder {
    /** How many books of a rank a card shows. */
    protected static final int BOOKS_PER_CARD = 3;
    /**
     * Stays null only when the row's view is neither a RecyclerView nor a ViewGroup, and then no
     * cards are ever shown.
     */
    protected RecyclerView recycler;
    // Set in instantiateUI, which the base constructor calls before field initializers run.
    private CardAdapter adapter;

    public RankBanner(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        adapter = new CardAdapter();
        recycler = findRecycler(view);
        // When the layout has no list of its own, a new one is appended as the row's last child,
        // at full width and as tall as its cards.
        if (recycler == null && view instanceof ViewGroup) {
            recycler = new RecyclerView(view.getContext());
            ((ViewGroup) view).addView(recycler, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (recycler != null) {
            recycler.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            recycler.setAdapter(adapter);
        }
    }

    /**
     * A depth-first search in child order that checks the view itself first. For example, under a
     * root LinearLayout whose second child holds a list, the first child's whole subtree is
     * searched before the second child.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The card width in dp. */
    protected int cardWidthDp() {
        // Subclasses override this to size their cards. onCreateViewHolder turns it into pixels,
        // for example 260 dp at density 3 gives 780 px.
        return 260;
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject row = (BookStoreRenderObject) renderObject;
        List<RankBannerData> ranks = new ArrayList<>();
        // Items of other types are skipped, so a row with no RankBannerData shows an empty list.
        for (Object item : row.getItems()) {
            if (item instanceof RankBannerData) {
                ranks.add((RankBannerData) item);
            }
        }
        adapter.set(row, ranks);
    }

    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RankBannerData> ranks = new ArrayList<>();
        private BookStoreRenderObject row;

        /**
         * Replaces the whole list and redraws every card. The row is kept because book taps read
         * their trace from it.
         */
        void set(BookStoreRenderObject row, List<RankBannerData> items) {
            this.row = row;
            ranks.clear();
            ranks.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // Each card is a vertical LinearLayout with 12 dp padding, an 8 dp rounded background
            // and a 12 dp left margin that spaces it from the previous card. Its children are
            // added only in onBindViewHolder.
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * density);
            card.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8 * density);
            background.setColor(0xffF7F3EE);
            card.setBackground(background);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (cardWidthDp() * density),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) (12 * density);
            card.setLayoutParams(params);
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout card = (LinearLayout) holder.itemView;
            // Cards are recycled, so the previous rank's lines are removed before this rank's
            // lines are added.
            card.removeAllViews();
            RankBannerData rank = ranks.get(position);
            Context context = card.getContext();
            card.addView(text(context, rank.displayName, 16, 0xff222222, true));
            if (!TextUtils.isEmpty(rank.subTitle)) {
                card.addView(text(context, rank.subTitle, 12, 0xff999999, false));
            }
            // Only the first group in rank.list is read. A null or empty list, or a first group
            // with no books, gives a card with just its name and sub title.
            List<RankBookItem> books = rank.list == null || rank.list.isEmpty() || rank.list.get(0).list == null
                    ? new ArrayList<>() : rank.list.get(0).list;
            // Lines are numbered from 1 and capped at BOOKS_PER_CARD. A rank with five books shows
            // "1  …" to "3  …", and one with two books shows only those two.
            for (int i = 0; i < books.size() && i < BOOKS_PER_CARD; i++) {
                RankBookItem book = books.get(i);
                TextView line = text(context, (i + 1) + "  " + book.bookName, 14, 0xff444444, false);
                line.setPadding(0, (int) (8 * context.getResources().getDisplayMetrics().density), 0, 0);
                line.setOnClickListener(v -> openBook(v, book));
                card.addView(line);
            }
        }

        private void openBook(View v, RankBookItem book) {
            // The trace continues the row's book trace, which is the trace stored under the row id
            // or else preTrace. It is an empty string when no row has been set yet, and it is
            // followed by the fixed segment and the book id.
            String trace = StatisticsManager.getInstance().buildTrace(row == null ? "" : row.getBookTrace(),
                    "33-8-1", String.valueOf(book.bookId));
            BookDetailActivity.start(v.getContext(), book.bookId, trace);
            // This is the base holder's viewHolderListener field, read at tap time rather than
            // captured when the card was bound.
            if (viewHolderListener != null) {
                viewHolderListener.onClickListener(book, trace);
            }
        }

        private TextView text(Context context, String value, int sp, int color, boolean bold) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            // Every line stays on one line and ends with an ellipsis when it is wider than the
            // card.
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.getPaint().setFakeBoldText(bold);
            return view;
        }

        @Override
        public int getItemCount() {
            return ranks.size();
        }
    }
}
