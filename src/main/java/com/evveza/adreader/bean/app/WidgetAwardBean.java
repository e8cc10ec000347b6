package com.evveza.adreader.bean.app;

/**
 * The award granted when the benefit widget is added: an amount in a unit (1 day, 2 minute,
 * 3 hour).
 */
public class WidgetAwardBean {
    private int amount;
    private int unit;

    public int getAmount() {
        return amount;
    }

    public int getUnit() {
        return unit;
    }
}
