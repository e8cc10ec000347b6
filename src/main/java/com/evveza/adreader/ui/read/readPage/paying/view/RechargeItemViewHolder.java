/*
 * Binds one recharge package to a list row and colours the row for the current reader skin. The
 * row shows the coin amount, any bonus coins, the price in US dollars and an optional tag.
 * initView caches the child views from itemView, and onBindViewHolder fills and styles them, so it
 * depends on those fields being set first. The skin is read from ReadSettingManager on every bind,
 * so rebinding a row picks up a changed skin.
 */
package com.evveza.adreader.ui.read.readPage.paying.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.text.DecimalFormat;

public class RechargeItemViewHolder extends BaseViewHolder<RechargeItemBean.ItemBean> {

    private TextView tipsView;
    private TextView coinNumView;
    private TextView giveCoinView;
    private TextView moneyView;
    private View rootView;
    private View frameView;
    private TextView coinNameView;

    public RechargeItemViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_unlock_chapter_item);
    }

    /**
     * Treats the price as hundredths and formats it with no trailing zeros and at most four
     * fraction digits: 499 gives "4.99", 500 gives "5" and 1050 gives "10.5".
     */
    private String formatPrice(int price){
        int pri = price;
        DecimalFormat decimalFormat = new DecimalFormat("#.####");
        return decimalFormat.format(pri / 100.0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RechargeItemBean.ItemBean itemBean) {
        // The highlight frame shows only when isDft is exactly 1; any other value hides it.
        frameView.setVisibility(itemBean.isDft == 1?View.VISIBLE: View.GONE);
        coinNumView.setText(itemBean.amount+"");
        // A bonus of 0 hides the bonus view; otherwise it shows a plus sign and the bonus, so give
        // 20 displays "+20".
        if(itemBean.give == 0){
            giveCoinView.setVisibility(View.GONE);
        }else{
            giveCoinView.setText("+"+itemBean.give);
            giveCoinView.setVisibility(View.VISIBLE);
        }
        // cost is in hundredths, so a cost of 999 displays "US$9.99".
        moneyView.setText("US$"+formatPrice(itemBean.cost));
        // A null or empty logo hides the tag view, so a recycled row does not keep a previous tag.
        if(!TextUtils.isEmpty(itemBean.logo)) {
            tipsView.setText(itemBean.logo);
            tipsView.setVisibility(View.VISIBLE);
        }else{
            tipsView.setVisibility(View.GONE);
        }
        // Each skin id selects one colour set, and 2 and 7 share the parchment set while 4 and 8
        // share the pink set.
        int skin = ReadSettingManager.getInstance().getSetting().getSkin();
        // These stay 0 for a skin id not listed in the switch. A 0 resource removes the
        // background, and a 0 colour is fully transparent.
        int tipBg = 0;
        int tipTxColor = 0;
        int amountTxColor = 0;
        int rootBg = 0;
        int priceBg = 0;
        int frameBg = 0;
        switch (skin) {
            case 1:
                tipBg = R.drawable.shape_unlock_recharge_tip_green;
                tipTxColor = 0xffd7e3cb;
                amountTxColor = 0xFF262C1F;
                rootBg = R.drawable.shape_unlock_chapter_item_bg_green;
                priceBg = R.drawable.shape_unlock_chapter_item_bottom_green;
                frameBg = R.drawable.shape_frame_unlock_chapter_item_green;
                break;
            case 2 :
            case 7 :
                tipBg = R.drawable.shape_unlock_recharge_tip_parchment;
                tipTxColor = 0xfff5e6c5;
                amountTxColor = 0xFF462E0C;
                rootBg = R.drawable.shape_unlock_chapter_item_bg_parchment;
                priceBg = R.drawable.shape_unlock_chapter_item_bottom_parchment;
                frameBg = R.drawable.shape_frame_unlock_chapter_item_parchment;
                break;
            case 3 :
                tipBg = R.drawable.shape_unlock_recharge_tip_gray;
                tipTxColor = 0xfff6f6f6;
                amountTxColor = 0xFF222222;
                rootBg = R.drawable.shape_unlock_chapter_item_bg_gray;
                priceBg = R.drawable.shape_unlock_chapter_item_bottom_gray;
                frameBg = R.drawable.shape_frame_unlock_chapter_item_gray;
                break;
            case 4 :
            case 8 :
                tipBg = R.drawable.shape_unlock_recharge_tip_pink;
                tipTxColor = 0xfffde4e1;
                amountTxColor = 0xFF4D1A23;
                rootBg = R.drawable.shape_unlock_chapter_item_bg_pink;
                priceBg = R.drawable.shape_unlock_chapter_item_bottom_pink;
                frameBg = R.drawable.shape_frame_unlock_chapter_item_pink;
                break;
            case 5 :
                tipBg = R.drawable.shape_unlock_recharge_tip_brown;
                tipTxColor = 0xff352f2c;
                amountTxColor = 0xffb4a79f;
                rootBg = R.drawable.shape_unlock_chapter_item_bg_brown;
                priceBg = R.drawable.shape_unlock_chapter_item_bottom_brown;
                frameBg = R.drawable.shape_frame_unlock_chapter_item_brown;
                break;
            case 6 :
                tipBg = R.drawable.shape_unlock_recharge_tip_night;
                tipTxColor = 0xff161616;
                amountTxColor = 0xff707070;
                rootBg = R.drawable.shape_unlock_chapter_item_bg_night;
                priceBg = R.drawable.shape_unlock_chapter_item_bottom_night;
                frameBg = R.drawable.shape_frame_unlock_chapter_item_night;
                break;
        }
        tipsView.setBackgroundResource(tipBg);
        tipsView.setTextColor(tipTxColor);
        // One amount colour is used for the coin count, the coin name and the price text.
        coinNumView.setTextColor(amountTxColor);
        coinNameView.setTextColor(amountTxColor);
        rootView.setBackgroundResource(rootBg);
        moneyView.setBackgroundResource(priceBg);
        moneyView.setTextColor(amountTxColor);
        frameView.setBackgroundResource(frameBg);
    }

    /**
     * Looks up the child views of the item_unlock_chapter_item layout. root_view and view_frame
     * are kept as plain Views because only their background and visibility change.
     */
    @Override
    protected void initView() {
        tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        coinNumView = (TextView) itemView.findViewById(R.id.tv_coin_num);
        giveCoinView = (TextView) itemView.findViewById(R.id.tv_give_coin);
        moneyView = (TextView) itemView.findViewById(R.id.tv_money);
        rootView = itemView.findViewById(R.id.root_view);
        frameView = itemView.findViewById(R.id.view_frame);
        coinNameView = itemView.findViewById(R.id.tv_coin_name);
    }
}
