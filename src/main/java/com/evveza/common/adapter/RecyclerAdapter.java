package com.evveza.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Generic list adapter: subclasses give each position a layout id (getItemViewType) and a
 * ViewHolder for an inflated layout; clicks and long clicks on a row reach the AdapterListener.
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>> {

    protected final List<Data> mDataList;
    private AdapterListener<Data> mListener;

    public RecyclerAdapter() {
        this.mDataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, mDataList.get(position));
    }

    /**
     * The layout resource id of the row at position.
     */
    protected abstract int getItemViewType(int position, Data data);

    /**
     * A holder for a row inflated from the layout viewType.
     */
    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @NonNull
    @Override
    public ViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        root.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onItemClick(holder, mDataList.get(pos), pos);
            }
        });
        root.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onItemLongClick(holder, mDataList.get(pos));
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<Data> holder, int position) {
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces all items; a null or empty collection leaves the list empty.
     */
    public void replace(Collection<Data> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener<Data> listener) {
        this.mListener = listener;
    }

    /**
     * A row: bind keeps the item and hands it to onBind.
     */
    public abstract static class ViewHolder<Data> extends RecyclerView.ViewHolder {

        protected Data mData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bind(Data data) {
            this.mData = data;
            onBind(data);
        }

        protected abstract void onBind(Data data);
    }

    @SuppressWarnings("rawtypes")
    public interface AdapterListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data, int position);

        void onItemLongClick(RecyclerAdapter.ViewHolder holder, Data data);
    }
}
