/*
 * Adapts a list to a RecyclerView: rows come from the ItemCreator, each bound row gets the item at
 * its position, and clicks are reported with the item found at click time. The list held is the
 * caller's own, so getItemCount, binding and clicks all read it live.
 */
package com.evveza.common.ui.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter set up by chaining: itemCreator makes the rows, setDataList gives the
 * items, clickListener receives row clicks.
 */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private List<T> dataList = new ArrayList<>();
    private ItemCreator<T> itemCreator;
    private OnItemClickListener<T> clickListener;

    public YLRecycleAdapter<T> itemCreator(ItemCreator<T> creator) {
        this.itemCreator = creator;
        return this;
    }

    /**
     * Keeps the caller's list, so changes to it show after notifyDataSetChange.
     */
    public YLRecycleAdapter<T> setDataList(List<T> list) {
        // null becomes an empty list so getItemCount can return 0.
        this.dataList = list != null ? list : new ArrayList<T>();
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // itemCreator must be set before the RecyclerView asks for rows, or this call fails.
        return itemCreator.create(parent.getContext(), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder<T> holder, int position) {
        final T item = dataList.get(position);
        holder.onBindViewHolder(item);
        // The position is read again when clicked, since rows can move after binding; the checks
        // skip a click on a row being removed or one past the list's current end.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (clickListener != null && pos != RecyclerView.NO_POSITION && pos < dataList.size()) {
                clickListener.onItemClick(v, pos, dataList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface ItemCreator<T> {
        BaseViewHolder<T> create(android.content.Context context, ViewGroup parent, int viewType);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T value);
    }
}
