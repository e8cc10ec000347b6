package com.evveza.adreader.ui.main.channel;

import com.evveza.adreader.ui.main.channel.model.BookListItem;

import java.util.List;

/**
 * The channels (tabs) of the book store.
 */
public class ChannelModel {

    /**
     * One channel. type 2 is an assembled page, any other type a plain book store page;
     * defaultSelect 1 marks the channel shown first. bookList holds the sections the server sent
     * with the channel, if any. exposed is kept by the tab bar for its show reports.
     */
    public static class ChannelBean {
        public int id;
        public int channelId;
        public String name;
        public int type;
        public int defaultSelect;
        public String iconUrl;
        public String selectedIconUrl;
        public List<BookListItem> bookList;
        public transient boolean exposed;
    }
}
