package com.evveza.adreader.ui.main.channel.model;

/**
 * A book store row of text links.
 */
public class LiteralList {
    /**
     * One text link.
     */
    public static class LiteralItem {
        public int id;
        public String text;
    }
}
