package com.evveza.adreader.bean.read;

/**
 * The read task for a new book: minutes to read.
 */
public class ReadTaskNewBookBean {
    private int duration;

    public int getDuration() {
        return duration;
    }
}
