/*
 * Binds the read-time task items of the chapter-end grid. Every item uses one layout and one
 * holder type, and each bind writes the coin count and a state label chosen from the item's
 * status.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.ui.read.readPage.recommend.callback.ReadTimeTaskHost;
import com.evveza.common.adapter.RecyclerAdapter;

/**
 * The items of the chapter-end read-time task grid: each shows its coins and its state (status 0
 * reading on, 1 to collect, 2 collected) with the minutes it needs.
 */
public class ReadTaskAdapter extends RecyclerAdapter<ReadTaskBean.ReadAgeBean.ListBean> {
    public ReadTaskAdapter(Context context, ReadTimeTaskHost host) {
    }

    @Override
    protected int getItemViewType(int position, ReadTaskBean.ReadAgeBean.ListBean listBean) {
        return R.layout.item_read_time_task;
    }

    @Override
    protected ViewHolder<ReadTaskBean.ReadAgeBean.ListBean> onCreateViewHolder(View root, int viewType) {
        return new TaskHolder(root);
    }

    /**
     * Caches the row's two text views, so a bind only sets text and alpha.
     */
    static class TaskHolder extends ViewHolder<ReadTaskBean.ReadAgeBean.ListBean> {
        private final TextView goldText;
        private final TextView stateText;

        TaskHolder(View itemView) {
            super(itemView);
            goldText = itemView.findViewById(R.id.item_read_time_task_gold_tv);
            stateText = itemView.findViewById(R.id.item_read_time_task_state_tv);
        }

        @Override
        protected void onBind(ReadTaskBean.ReadAgeBean.ListBean bean) {
            goldText.setText(String.valueOf(bean.getCoins()));
            // Status 2 and 1 get fixed labels; any other value, 0 or unknown, falls through to the
            // minutes text. For example, duration 10 shows "10分钟".
            if (bean.getStatus() == 2) {
                stateText.setText("已领取");
            } else if (bean.getStatus() == 1) {
                stateText.setText("领取");
            } else {
                stateText.setText(bean.getDuration() + "分钟");
            }
            // Alpha is set on every bind, not only for collected items, because a recycled row
            // keeps its last alpha. A row that held a collected task would otherwise stay faded
            // for an open one.
            itemView.setAlpha(bean.getStatus() == 2 ? 0.5f : 1f);
        }
    }
}
