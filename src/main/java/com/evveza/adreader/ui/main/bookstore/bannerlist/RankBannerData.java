package com.evveza.adreader.ui.main.bookstore.bannerlist;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.ui.main.channel.model.RankBookItem;

import java.util.List;

/**
 * Gson-mapped rank banner payload. Nested "list" holds date groups, each with its own book list;
 * any field may be null when absent from the JSON.
 */
public class RankBannerData {

    @SerializedName("id")
    public Integer id;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("type")
    public int type;

    @SerializedName("list")
    public List<DateGroup> list;

    /**
     * One dated slice of the ranking, labelled by dateNumDesc.
     */
    public static class DateGroup {
        @SerializedName("dateNumDesc")
        public String dateNumDesc;

        @SerializedName("list")
        public List<RankBookItem> list;
    }

    /**
     * One page of the rank banner list: its title, the row type (10 flat, 12 3D), the id of its
     * rows and the sections, each a named group of rank banners.
     */
    public static class Content {
        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("type")
        public int type;

        @SerializedName("sections")
        public List<Section> sections;

        public static class Section {
            @SerializedName("name")
            public String name;

            @SerializedName("items")
            public List<RankBannerData> items;
        }
    }

}
