package com.evveza.adreader.ui.main.channel.model;

import java.util.List;

/**
 * A book store section with a background picture and its books.
 */
public class BookSection {
    public String title;
    public String subtitle;
    public String coverUrl;
    public List<RankBookItem> books;
}
