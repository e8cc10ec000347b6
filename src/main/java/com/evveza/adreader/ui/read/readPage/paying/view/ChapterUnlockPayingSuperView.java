package com.evveza.adreader.ui.read.readPage.paying.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockListener;

/**
 * The paying panel of a locked chapter (super unlock): price and balance, the auto-buy choice,
 * and a button that buys with coins, or recharges first when the balance is short, plus a link to
 * the VIP page.
 */
public class ChapterUnlockPayingSuperView extends LinearLayout {
    private final TextView priceText;
    private final TextView balanceText;
    private final CheckBox autoBuyBox;
    private final TextView buyButton;
    private final TextView vipLink;
    private UnlockListener listener;

    public ChapterUnlockPayingSuperView(Context context) {
        this(context, null);
    }

    public ChapterUnlockPayingSuperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        priceText = new TextView(context);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(priceText);
        balanceText = new TextView(context);
        balanceText.setPadding(0, padding / 2, 0, padding);
        addView(balanceText);
        autoBuyBox = new CheckBox(context);
        autoBuyBox.setText("自动购买下一章");
        addView(autoBuyBox);
        buyButton = new TextView(context);
        buyButton.setGravity(Gravity.CENTER);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        buyButton.setPadding(padding * 3, padding, padding * 3, padding);
        buyButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuy(autoBuyBox.isChecked());
            }
        });
        addView(buyButton);
        vipLink = new TextView(context);
        vipLink.setText("开通会员");
        vipLink.setPadding(padding, padding, padding, padding);
        vipLink.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecharge();
            }
        });
        addView(vipLink);
        applyTheme(0);
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    public void bindChapter(ChapterItem chapter) {
        DLChapterPayInfo payInfo = chapter == null ? null : chapter.getPayInfo();
        if (payInfo == null) {
            return;
        }
        priceText.setText("本章价格：" + payInfo.getPrice() + " 金币");
        balanceText.setText("余额：" + payInfo.getBalance() + " 金币");
        buyButton.setText(payInfo.getBalance() >= payInfo.getPrice() ? "购买本章" : "余额不足，去充值");
        autoBuyBox.setChecked(ChapterApi.instance().isAutoBuy());
    }

    public void setTopMargin(int topMargin) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = topMargin;
            setLayoutParams(params);
        } else {
            setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
        }
    }

    /** The reader's skin; 5 is the night skin. */
    public void applyTheme(int theme) {
        boolean night = theme == 5;
        int textColor = night ? Color.parseColor("#8A8A8A") : Color.parseColor("#222222");
        priceText.setTextColor(textColor);
        balanceText.setTextColor(textColor);
        autoBuyBox.setTextColor(textColor);
        vipLink.setTextColor(textColor);
        buyButton.setTextColor(night ? Color.parseColor("#8A8A8A") : Color.WHITE);
        buyButton.setBackgroundColor(night ? Color.parseColor("#333333") : Color.parseColor("#F0A23A"));
    }
}
