package com.evveza.adreader.ui.main.channel.model;

import java.util.List;

/**
 * A book store section with a background picture and its books; id and type say where its "more"
 * leads.
 */
public class BookSection {
    public int id;
    public int type;
    public String title;
    public String subtitle;
    public String coverUrl;
    public List<RankBookItem> books;
}
