/*
 * Renders a list of RecordBean items in a RecyclerView with one of five record layouts, picked by
 * the recordType given at construction (0 to 4), and turns items whose id is "-2" or "-1" into a
 * tips row or a load-error row. Callers fill the list through setData, appendData, addItem and
 * removeLastItem, each of which rebinds every row with notifyDataSetChanged. onBindViewHolder
 * stores each row's position as the row view's tag, and the click listeners set up in the holder
 * constructors parse that tag back to find the bean for the RecordClickListener.
 */
package com.evveza.adreader.ui.record;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.record.bean.BookRecordBean;
import com.evveza.adreader.ui.record.bean.ChapterRecordBean;
import com.evveza.adreader.ui.record.bean.RechargeRecord;
import com.evveza.adreader.ui.record.bean.RecordBean;
import com.evveza.adreader.ui.record.bean.VipRecord;
import com.evveza.adreader.ui.record.bean.WithdrawRecord;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.common.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * View types are the recordType value for real records and the negative values in
 * loadErrorViewType and tipsViewType for placeholders, so placeholders never share a type with
 * records 0 to 4.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordBean> items = new ArrayList<>();
    private boolean loading;
    private int loadErrorViewType = -1;
    private int tipsViewType = -2;
    private RecordClickListener clickListener;
    /**
     * Decides both the view type and the layout of every non-placeholder item, so beans in items
     * must match it (0 VipRecord, 1 RechargeRecord, 2 ChapterRecordBean, 3 BookRecordBean, 4
     * WithdrawRecord); any other bean makes the cast in onBindViewHolder throw ClassCastException.
     */
    private int recordType;

    public RecordAdapter(int recordType, RecordClickListener clickEvent) {
        this.recordType = recordType;
        this.clickListener = clickEvent;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids are compared as strings on the constant side, so a null id does not throw and falls
     * through to recordType.
     */
    @Override
    public int getItemViewType(int position) {
        // Placeholder items are marked by their id
        if ("-2".equals(items.get(position).id)) {
            return tipsViewType;
        } else if ("-1".equals(items.get(position).id)) {
            return loadErrorViewType;
        }
        return recordType;
    }

    /**
     * Returns an empty string for an empty list; if a placeholder is the last item, its id "-1" or
     * "-2" is what comes back.
     */
    public String getLastId() {
        if (items.size() == 0) {
            return "";
        }
        return items.get(items.size() - 1).id;
    }


    /**
     * A null list is ignored; new items go after the existing ones, including any placeholder
     * still at the end, and every row is rebound, which also refreshes each position tag.
     */
    public void appendData(List<? extends RecordBean> data) {
        if (data == null) return;
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addItem(RecordBean data) {
        items.add(data);
        notifyDataSetChanged();
    }


    /**
     * Removes only the final item, such as a trailing placeholder; on an empty list nothing
     * changes and no redraw happens.
     */
    public void removeLastItem() {
        if (items.size() > 0) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * data must not be null here: addAll would throw after items has already been cleared.
     */
    public void setData(List<? extends RecordBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Placeholder rows return early with nothing bound and no tag. Each record holder is paired
     * with its bind method, and the item is cast to that layout's bean class before the position
     * tag is stored.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadErrorViewHolder2 || holder instanceof TipsViewHolder) {
            return;
        }
        if (holder instanceof VipViewHolder) {
            bindVipItem((VipViewHolder) holder, (VipRecord) items.get(position));
        } else if (holder instanceof RechargeViewHolder) {
            bindRechargeItem((RechargeViewHolder) holder, (RechargeRecord) items.get(position));
        } else if (holder instanceof ConsumeViewHolder) {
            bindConsumeItem((ConsumeViewHolder) holder, (ChapterRecordBean) items.get(position));
        } else if (holder instanceof ChapterViewHolder) {
            bindChapterItem((ChapterViewHolder) holder, (BookRecordBean) items.get(position));
        } else if (holder instanceof WithdrawViewHolder) {
            bindWithdrawItem((WithdrawViewHolder) holder, (WithdrawRecord) items.get(position));
        }
        holder.itemView.setTag(String.valueOf(position));
    }

    private void bindChapterItem(ChapterViewHolder conViewHolder, BookRecordBean recordBean) {
        conViewHolder.titleView.setText(recordBean.title);
        conViewHolder.timeView.setText(recordBean.time);
        conViewHolder.sourceView.setText(recordBean.source);
    }

    /**
     * Coins and last time go through format strings. The arrow is hidden only when hideArrow
     * equals 1, and both branches set visibility because a recycled row would otherwise keep the
     * previous item's state.
     */
    private void bindConsumeItem(ConsumeViewHolder conViewHolder, ChapterRecordBean recordBean) {
        conViewHolder.titleView.setText(recordBean.title);
        conViewHolder.amountView.setText(conViewHolder.itemView.getContext().getString(R.string.yue_coin_coin_format, recordBean.coins));
        conViewHolder.timeView.setText(conViewHolder.itemView.getContext().getString(R.string.last_time_format, recordBean.lastTime));
        if (recordBean.hideArrow == 1) {
            conViewHolder.arrowView.setVisibility(View.GONE);
        } else {
            conViewHolder.arrowView.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.ImageLoader.load(conViewHolder.coverView, recordBean.coverUrl, 4);
    }

    /**
     * An empty source hides the source line. An empty money hides the amount and draws the source
     * bold in R.color.color_theme; otherwise the amount shows "$" plus money with every "元"
     * removed, so "6元" becomes "$6", and the source goes back to normal black999. Each branch sets
     * visibility, color and typeface so recycled rows never keep an old style.
     */
    private void bindRechargeItem(RechargeViewHolder rechargeViewHolder, RechargeRecord recordBean) {
        rechargeViewHolder.titleView.setText(rechargeViewHolder.itemView.getContext().getString(R.string.yue_coin_coin_format, recordBean.coins));
        rechargeViewHolder.timeView.setText(rechargeViewHolder.itemView.getContext().getString(R.string.recharge_time_format, recordBean.rechargeTime));
        if (TextUtils.isEmpty(recordBean.source)) {
            rechargeViewHolder.sourceView.setVisibility(View.GONE);
        } else {
            rechargeViewHolder.sourceView.setVisibility(View.VISIBLE);
            rechargeViewHolder.sourceView.setText(recordBean.source);
        }
        if (TextUtils.isEmpty(recordBean.money)) {
            rechargeViewHolder.amountView.setVisibility(View.GONE);
            rechargeViewHolder.sourceView.setTextColor(rechargeViewHolder.titleView.getResources().getColor(R.color.color_theme));
            rechargeViewHolder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            rechargeViewHolder.amountView.setVisibility(View.VISIBLE);
            rechargeViewHolder.amountView.setText("$" + recordBean.money.replace("元", ""));
            rechargeViewHolder.sourceView.setTextColor(rechargeViewHolder.titleView.getResources().getColor(R.color.black999));
            rechargeViewHolder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * Follows the same visibility and style rules as bindRechargeItem, but shows amount exactly as
     * received and builds the title from days.
     */
    private void bindVipItem(VipViewHolder vipViewHolder, VipRecord recordBean) {
        vipViewHolder.titleView.setText(vipViewHolder.itemView.getContext().getString(R.string.vip_buy_days_format, recordBean.days));
        vipViewHolder.timeView.setText(vipViewHolder.itemView.getContext().getString(R.string.buy_time_format, recordBean.buyTime));
        if (TextUtils.isEmpty(recordBean.source)) {
            vipViewHolder.sourceView.setVisibility(View.GONE);
        } else {
            vipViewHolder.sourceView.setVisibility(View.VISIBLE);
            vipViewHolder.sourceView.setText(recordBean.source);
        }

        if (TextUtils.isEmpty(recordBean.amount)) {
            vipViewHolder.amountView.setVisibility(View.GONE);
            vipViewHolder.sourceView.setTextColor(vipViewHolder.sourceView.getResources().getColor(R.color.color_theme));
            vipViewHolder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            vipViewHolder.amountView.setVisibility(View.VISIBLE);
            vipViewHolder.amountView.setText(recordBean.amount);
            vipViewHolder.sourceView.setTextColor(vipViewHolder.sourceView.getResources().getColor(R.color.black999));
            vipViewHolder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * amount is divided by 100f and printed with two decimals between a plus sign and "元", so 1234
     * shows as "+12.34元"; String.format uses the device locale, which can change the decimal
     * separator.
     */
    @SuppressLint("DefaultLocale")
    private void bindWithdrawItem(WithdrawViewHolder holder, WithdrawRecord recordBean) {
        holder.titleView.setText(recordBean.title);
        holder.timeView.setText(recordBean.time);
        holder.amountView.setText(String.format("+%.2f元", recordBean.amount / 100f));
    }

    /**
     * The two placeholder types are checked first, then record types 0 to 4; any other viewType
     * leaves holder null and null is returned.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == loadErrorViewType) {
            holder = new LoadErrorViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false));

        } else if (viewType == tipsViewType) {
            holder = new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_tips, parent, false));
        } else if (viewType == 0) {
            VipViewHolder vipViewHolder = new VipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_vip, parent, false));
            holder = vipViewHolder;
        } else if (viewType == 1) {
            RechargeViewHolder rechargeViewHolder = new RechargeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_recharge, parent, false));
            holder = rechargeViewHolder;
        } else if (viewType == 2) {
            ConsumeViewHolder consumeViewHolder = new ConsumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_cons, parent, false));
            holder = consumeViewHolder;
        } else if (viewType == 3) {
            ChapterViewHolder consumeViewHolder = new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_book_chapter, parent, false));
            holder = consumeViewHolder;
        } else if (viewType == 4) {
            WithdrawViewHolder consumeViewHolder = new WithdrawViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_withdraw, parent, false));
            holder = consumeViewHolder;
        }
        return holder;
    }

    /**
     * onItemClicked comes from any record row, onCoverClicked only from the cover image of type 2
     * rows, and onLoadRetry from the load-error row; the holders register these only when a
     * listener was given at construction.
     */
    interface RecordClickListener {
        public void onItemClicked(RecordBean bean);

        public void onLoadRetry();

        public void onCoverClicked(RecordBean bean);
    }


    /**
     * Tapping the load-error row asks the listener to retry, through
     * ClickUtil.CheckDoubleClickListener.
     */
    class LoadErrorViewHolder2 extends RecyclerView.ViewHolder {
        public LoadErrorViewHolder2(@NonNull View itemView) {
            super(itemView);
            if (clickListener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> {
                    clickListener.onLoadRetry();
                }));
            }
        }
    }

    class TipsViewHolder extends RecyclerView.ViewHolder {
        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Base of all five record holders. The row click parses the position tag set in
     * onBindViewHolder and ignores positions at or past the end of items, which covers a tag older
     * than the latest shrink of the list.
     */
    class BaseRecordViewHolder extends RecyclerView.ViewHolder {
        public BaseRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            if (clickListener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> {
                            int pos = Integer.parseInt(view.getTag().toString());
                            if (pos >= items.size())
                                return;
                            clickListener.onItemClicked(items.get(pos));
                        }
                ));
            }
        }
    }

    /**
     * The record holders find their views by the shared ids tv_title, tv_time and, where used,
     * tv_source, tv_amount; each layout must contain them or setText in the bind methods fails on
     * null.
     */
    class VipViewHolder extends BaseRecordViewHolder {
        public TextView titleView, timeView, sourceView, amountView;

        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            sourceView = itemView.findViewById(R.id.tv_source);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }

    class RechargeViewHolder extends BaseRecordViewHolder {
        public TextView titleView, timeView, sourceView, amountView;

        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            sourceView = itemView.findViewById(R.id.tv_source);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }

    class WithdrawViewHolder extends BaseRecordViewHolder {
        public TextView titleView, timeView, amountView;

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }

    class ChapterViewHolder extends BaseRecordViewHolder {
        public TextView titleView, timeView, sourceView;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            sourceView = itemView.findViewById(R.id.tv_source);
        }
    }

    /**
     * Besides the row click from BaseRecordViewHolder, the cover image gets its own listener,
     * which reads the position tag from itemView rather than from the cover that was tapped.
     */
    class ConsumeViewHolder extends BaseRecordViewHolder {
        public TextView titleView, timeView, amountView;
        public ImageView coverView, arrowView;

        public ConsumeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            coverView = itemView.findViewById(R.id.iv_cover);
            amountView = itemView.findViewById(R.id.tv_amount);
            arrowView = itemView.findViewById(R.id.iv_right_arrow);

            if (clickListener != null) {
                coverView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(
                        view1 -> onCoverClick(itemView, view1)));
            }
        }

        /**
         * view is the row carrying the position tag and view1 the tapped cover; out-of-range
         * positions are ignored as for row clicks.
         */
        private void onCoverClick(View view, View view1) {
            int pos = Integer.parseInt(view.getTag().toString());
            if (pos >= items.size())
                return;
            clickListener.onCoverClicked(items.get(pos));
        }
    }
}
