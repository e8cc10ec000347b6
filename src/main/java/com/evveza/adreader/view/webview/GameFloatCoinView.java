/*
 * Shows a whole coin count as centered text; setCoins stores the number and writes its decimal
 * text, and getCoins returns the stored number.
 */
package com.evveza.adreader.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The floating coin count over a game page.
 */
public class GameFloatCoinView extends AppCompatTextView {
    private int coins;

    public GameFloatCoinView(Context context) {
        this(context, null);
    }

    public GameFloatCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * After this call getCoins returns the number that is drawn, e.g. 120 shows as "120".
     */
    public void setCoins(int coins) {
        this.coins = coins;
        setText(String.valueOf(coins));
    }

    public int getCoins() {
        return coins;
    }
}
