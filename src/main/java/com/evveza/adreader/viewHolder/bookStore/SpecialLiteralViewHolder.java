/*
 * Shows a list of literal items as colored text chips in a two-row staggered grid that scrolls
 * sideways, nested inside one store row. instantiateUI builds the grid, its adapter and a scroll
 * listener once, and renderView copies the render object's list into the adapter and rebinds every
 * chip. The inner adapter is a non-static class, so binding and clicks read the outer holder's
 * pageLevel, viewRenderObject, listener and preTrace. Each chip click builds a trace from the book
 * trace and the item id and hands the item to the listener stored by the latest renderView.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evveza.adreader.R;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.channel.model.LiteralList;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialLiteralViewHolder extends BaseViewHolder {
    private SelectableAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    RecyclerView recyclerView;
    /**
     * Set on the first onScrolled callback and never reset, so that path calls findVisibleItem
     * only once per holder; later calls come from the idle scroll state.
     */
    private boolean isFirstLoad = false;
    private BaseViewHolder.ViewHolderListener mViewHolderListener;
    private String mItemTrace;
    private String mPreTrace;

    public SpecialLiteralViewHolder(@NonNull View itemView, Activity activity, String preTrace) {
        super(itemView, activity);
        this.mPreTrace = preTrace;
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        recyclerView = itemView.findViewById(R.id.special_literal_recyclerview);
        // Span count 2 with HORIZONTAL orientation lays the chips out in two rows that scroll
        // sideways.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new SelectableAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled after a layout pass with zero deltas, so this
                // branch can run without any user scroll.
                if (!isFirstLoad) {
                    isFirstLoad = true;
                    findVisibleItem();
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void renderView(Object objectData, ViewHolderListener viewHolderListener) {
        super.renderView(objectData, viewHolderListener);
        // Stored in a field so chip clicks, which happen later, reach the listener from the most
        // recent render.
        mViewHolderListener = viewHolderListener;
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) objectData;
        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        // A null or missing list leaves the adapter empty, and notifyDataSetChanged then rebinds
        // all chips at once.
        adapter.setAdapterData(objectList);
        adapter.notifyDataSetChanged();
    }

    public void findVisibleItem() {
    }


    static class SelectableViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        /**
         * Holds the id of the item last bound into this chip; each bind replaces it with one id.
         */
        public List<Integer> idList = new ArrayList<>();

        public SelectableViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.special_literal_view_holder_text);
        }
    }

    class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Object> objectList = new ArrayList<>();
        /**
         * Text colors and background drawables are paired by index and cycled by position, four of
         * each.
         */
        int[] textColors = new int[]{0xff7a6bb6, 0xff9e6046, 0xff235db3, 0xff3e8a70};
        int[] backgroundResources = new int[]{R.drawable.special_literal_gradient_background_0,
                R.drawable.special_literal_gradient_background_1,
                R.drawable.special_literal_gradient_background_2,
                R.drawable.special_literal_gradient_background_3
        };

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectableViewHolder viewHolder = (SelectableViewHolder) holder;
            // The bounds check skips binding for a position past the current list, leaving the
            // chip's old text and listener.
            if (position < objectList.size()) {
                final LiteralList.LiteralItem literalItem = (LiteralList.LiteralItem) objectList.get(position);
                viewHolder.textView.setText(literalItem.text);
                // For example, position 5 gives 5 % 4 = 1, so the chip uses textColors[1] and
                // special_literal_gradient_background_1.
                int i = position % 4;
                viewHolder.textView.setTextColor(textColors[i]);
                viewHolder.textView.setBackgroundResource(backgroundResources[i]);
                // The book trace is read from the outer holder's render object at bind time and
                // captured by the click lambda.
                String bookTrace = ((BookStoreRenderObject) viewRenderObject).getBookTrace();
                // mItemTrace joins the constructor's preTrace and the book trace with an
                // underscore, for example "a" and "b" give "a_b", and it is overwritten on each
                // bind.
                mItemTrace = mPreTrace + "_" + bookTrace;
                viewHolder.textView.setOnClickListener(view -> {
                    // Each click makes a fresh extMap with the current pageLevel and builds the
                    // trace from the book trace, the code "33-5-2" and the item id.
                    Map<String, String> extMap = new HashMap<>();
                    extMap.put("plv",String.valueOf(pageLevel));
                    String palabraD = StatisticsManager.getInstance().buildTrace(bookTrace, "33-5-2", literalItem.id +"", extMap);
                    mViewHolderListener.onClickListener(literalItem, palabraD);
                });
                viewHolder.idList.clear();
                viewHolder.idList.add(literalItem.id);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_literal_viewholder_text, parent, false);
            SelectableViewHolder viewHolder = new SelectableViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        public void setAdapterData(List<Object> list) {
            // The adapter keeps its own list of the elements, so later additions to or removals
            // from the passed list do not reach it until the next call.
            objectList.clear();
            if (list != null && !list.isEmpty())
                objectList.addAll(list);
        }
    }
}
