package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.BookShelfHeaderBinding;
import com.evveza.adreader.listener.FragmentStateListener;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

/**
 * The head of the shelf (type 7): the sign-in button with its tip (shown while the row's
 * isShowSignView is set). A tap on the button tells the
 * listener with the trace its click continues. Its show is reported once while it stays on
 * screen, and only while the shelf page is shown (FragmentStateListener).
 */
public class BookShelfHeaderViewHolder extends BaseViewHolder {
    private static final String EXPOSE_KEY = "bookShelfHeader";
    private final BookShelfHeaderBinding binding;
    private FragmentStateListener fragmentStateListener;

    public BookShelfHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_header, parent, false), activity);
        binding = BookShelfHeaderBinding.bind(itemView);
    }

    public void setFragmentStateListener(FragmentStateListener listener) {
        this.fragmentStateListener = listener;
    }

    private boolean isPageShown() {
        return fragmentStateListener == null || fragmentStateListener.isShow();
    }

    @Override
    public void renderView(Object data, boolean isEditState, boolean checked, ViewHolderListener listener) {
        super.renderView(data, listener);
        boolean showSign = !(data instanceof BookShelfRenderObject) || ((BookShelfRenderObject) data).isShowSignView;
        int visibility = showSign ? View.VISIBLE : View.GONE;
        binding.signButton.setVisibility(visibility);
        binding.signTipText.setVisibility(visibility);
        binding.signGoldText.setVisibility(visibility);
        binding.signButton.setText("签到");
        binding.signTipText.setText("每日签到领金币");
        binding.signButton.setEnabled(!isEditState);
        binding.signButton.setOnClickListener(v -> {
            String trace = binding.signButton.reportClick();
            if (listener != null) {
                listener.onClickListener(data, trace);
            }
        });
    }

    /** The header shows no books, so it has none to report. */
    public void reportRecommendBook() {
    }

    /**
     * While the shelf page is shown, records the header in nowMap and reports its show only
     * when preMap lacks it (it was not on screen at the last check).
     */
    public void viewExpose(HashMap preMap, HashMap nowMap) {
        if (!isPageShown()) {
            return;
        }
        nowMap.put(EXPOSE_KEY, EXPOSE_KEY);
        if (!preMap.containsKey(EXPOSE_KEY)) {
            binding.signButton.reportShow();
        }
    }
}
