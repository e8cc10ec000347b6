/*
 * Shows RankLabel names as rows, with at most one marked selected. A tap only reports the view,
 * the label and the current position to the listener. The selection changes only through select,
 * so the listener decides whether the tapped label becomes selected. setData resets the selection,
 * so a new list starts with none.
 */
package com.evveza.adreader.ui.main.rankList.page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.binding.ItemClassifyLabelBinding;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of the rank screening panel; one label is selected at a time.
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RankLabel label, int position);
    }

    private List<RankLabel> data = new ArrayList<>();
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public void setData(List<RankLabel> labels) {
        // The caller's list is kept as given, not copied.
        data = labels == null ? new ArrayList<>() : labels;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the label at position; false when there is no label there.
     */
    public boolean select(int position) {
        // An out-of-range position leaves the current selection unchanged.
        if (position < 0 || position >= data.size()) {
            return false;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Name of the selected label, or "" when none is selected.
     */
    public String getSelectedName() {
        // Guards against a selection past the end of the list and against a label without a name,
        // so callers always get a non-null string.
        if (selectedPosition < 0 || selectedPosition >= data.size() || data.get(selectedPosition).name == null) {
            return "";
        }
        return data.get(selectedPosition).name;
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelViewHolder(ItemClassifyLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        RankLabel label = data.get(position);
        holder.binding.labelText.setText(label.name);
        holder.binding.labelText.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time and can be -1 while the row is being removed or
                // rebound.
                listener.onItemClick(v, label, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        final ItemClassifyLabelBinding binding;

        LabelViewHolder(ItemClassifyLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
