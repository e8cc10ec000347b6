/*
 * Shows a RecyclerView list in a focusable PopupWindow that drops down below an anchor view and
 * closes on an outside touch. setAdapter hooks the adapter's position callback, so a tap on a
 * valid row is passed to the listener with its PopupItem and the popup then closes. The listener
 * is read at tap time, so it may be set before or after the adapter.
 */
package com.evveza.adreader.ui.main.rankList.newversion.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.ui.main.rankList.newversion.pop.adapter.SimpleAdapter;
import com.evveza.adreader.ui.main.rankList.newversion.pop.bean.PopupItem;

/**
 * The drop-down list of rank classifies shown under the screening button; picking an item reports
 * it and closes the popup.
 */
public class RankScreeningPopup<A extends SimpleAdapter> extends PopupWindow {

    public interface OnItemClickListener<A extends SimpleAdapter> {
        void onItemClick(A adapter, PopupItem item, int position);
    }

    private final RecyclerView list;
    private A adapter;
    private OnItemClickListener<A> listener;

    public RankScreeningPopup(Context context) {
        super(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches dismiss the popup on older platform
        // versions. The transparent colour lets the list's own white fill the content.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setAdapter(A adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // The adapter reports getAdapterPosition, which is -1 (NO_POSITION) while a row is
            // being removed or rebound. Such taps, and any position past the data, are dropped and
            // the popup stays open.
            if (position < 0 || position >= adapter.getData().size()) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(adapter, adapter.getData().get(position), position);
            }
            // The popup closes even when no listener is set, so every valid tap dismisses it.
            dismiss();
        });
    }

    public void setOnItemClickListener(OnItemClickListener<A> listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        // An anchor without a window token is not attached to a window yet, so nothing is shown.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        showAsDropDown(anchor);
    }
}
