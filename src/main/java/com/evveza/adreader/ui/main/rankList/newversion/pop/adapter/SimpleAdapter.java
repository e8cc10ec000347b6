/*
 * Binds PopupItem entries to plain TextView rows built in code. Each row shows its item's text,
 * and only the row at selectedIndex is marked selected and shows the item's icon at its end. A tap
 * is passed as an adapter position to one OnItemClickListener. RankScreeningPopup installs that
 * listener and looks the item up through getData.
 */
package com.evveza.adreader.ui.main.rankList.newversion.pop.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.ui.main.rankList.newversion.pop.bean.PopupItem;
import com.evveza.adreader.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the rank screening popup: each item's text; the selected item shows its icon.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * This list is never null. setData replaces it with a copy, so later changes to the caller's
     * list don't reach the rows.
     */
    private List<PopupItem> data = new ArrayList<>();
    /**
     * -1 means no row shows its icon. Any index outside the data has the same effect, because no
     * position matches it.
     */
    private int selectedIndex = -1;
    private OnItemClickListener listener;

    public SimpleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PopupItem> items) {
        data = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public List<PopupItem> getData() {
        return data;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // All rows are redrawn, because both the previously selected row and the newly selected
        // row must change.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int padding = DensityUtil.dip2px(12);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawablePadding(DensityUtil.dip2px(6));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PopupItem item = data.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(item.getText());
        boolean selected = position == selectedIndex;
        text.setSelected(selected);
        // Resource id 0 means no drawable. Unselected rows therefore have their end icon cleared,
        // even when the view was recycled from the selected row.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? item.getIconRes() : 0, 0);
        text.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after rows move. It can be -1, which the popup ignores.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
