package com.evveza.adreader.ui.main;

/**
 * Remembers which of the rotating VIP entries the reader menu shows next, for as long as the app
 * runs.
 */
public final class HintRotationStore {
    private static final HintRotationStore INSTANCE = new HintRotationStore();

    private int index;

    private HintRotationStore() {
    }

    public static HintRotationStore getInstance() {
        return INSTANCE;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
