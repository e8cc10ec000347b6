/*
 * Lists option names in a RecyclerView and keeps one selected index. Binding shows the check image
 * only on that row, and a tap moves the index, rebinds every row and then reports the new position
 * to the listener.
 */
package com.evveza.adreader.module.speech;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.binding.ItemSpeechToneBinding;

import java.util.List;

/**
 * The rows of the speech sheets (speed, timing, voice): a name, with the check mark on the chosen
 * row. A tap reports the row's place.
 */
public class SpeechOptionAdapter extends RecyclerView.Adapter<SpeechOptionAdapter.Holder> {

    public interface OnOptionClick {
        void onOptionClick(int position);
    }

    private final List<String> names;
    private final OnOptionClick listener;
    /**
     * The index into names of the checked row; a value outside 0 to size-1, such as -1, leaves
     * every row unchecked.
     */
    private int selected;

    public SpeechOptionAdapter(List<String> names, int selected, OnOptionClick listener) {
        this.names = names;
        this.selected = selected;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemSpeechToneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        boolean chosen = position == selected;
        holder.binding.nameText.setText(names.get(position));
        holder.binding.nameText.setSelected(chosen);
        holder.binding.rightUseImage.setVisibility(chosen ? View.VISIBLE : View.GONE);
        // The layout's two other right-hand labels are always hidden, because these rows show only
        // the check image.
        holder.binding.rightUseText.setVisibility(View.GONE);
        holder.binding.noRightUseText.setVisibility(View.GONE);
        holder.binding.getRoot().setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            // A row that has been removed or not yet laid out has no adapter position, so the tap
            // is ignored.
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            selected = at;
            // Rebinding all rows clears the old check: with row 2 selected, tapping row 0 sets
            // selected to 0, and the rebind hides row 2's image and shows row 0's.
            notifyDataSetChanged();
            listener.onOptionClick(at);
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemSpeechToneBinding binding;

        Holder(ItemSpeechToneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
