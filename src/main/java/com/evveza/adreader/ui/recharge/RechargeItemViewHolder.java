/*
 * Binds one recharge option into a list row: the coin amount, an optional bonus, a US-dollar price
 * and an optional tip label. initView looks up the child views once, and onBindViewHolder fills
 * them from each ItemBean. Rows whose isDft is 1 are highlighted by showing the frame and cover
 * overlays.
 */
package com.evveza.adreader.ui.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.text.DecimalFormat;

public class RechargeItemViewHolder extends BaseViewHolder<RechargeItemBean.ItemBean> {

    private TextView coinNumView;
    private TextView giveCoinView;
    private TextView moneyView;
    private View rootView;
    private View frameView;
    private View coverView;

    public RechargeItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_recharge_item);
    }

    private TextView tipsView;

    /**
     * Converts whole cents to dollars and drops trailing zeros, so 199 gives "1.99", 150 gives
     * "1.5" and 100 gives "1".
     */
    private String formatMoney(int cent) {
        DecimalFormat df = new DecimalFormat("#.####");
        return df.format((double) cent / 100.0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RechargeItemBean.ItemBean bean) {

        // Frame and cover are always shown or hidden together, and only when isDft is exactly 1.
        frameView.setVisibility(bean.isDft == 1 ? View.VISIBLE : View.GONE);
        coverView.setVisibility(bean.isDft == 1 ? View.VISIBLE : View.GONE);
        coinNumView.setText("" + bean.amount);
        // A bonus of zero hides the "+N" label rather than showing "+0".
        if (bean.give == 0) {
            giveCoinView.setVisibility(View.GONE);
        } else {
            giveCoinView.setText("+" + bean.give);
            giveCoinView.setVisibility(View.VISIBLE);
        }
        moneyView.setText("US$" + formatMoney(bean.cost));
        // A null or empty logo hides the tip view, so a recycled row does not keep an earlier tip.
        if (!TextUtils.isEmpty(bean.logo)) {
            tipsView.setText(bean.logo);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        tipsView = itemView.findViewById(R.id.tv_tips);
        coinNumView = itemView.findViewById(R.id.tv_coin_num);
        giveCoinView = itemView.findViewById(R.id.tv_give_coin);
        moneyView = itemView.findViewById(R.id.tv_money);
        rootView = itemView.findViewById(R.id.root_view);
        frameView = itemView.findViewById(R.id.view_frame);
        coverView = itemView.findViewById(R.id.view_cover);
    }

}
