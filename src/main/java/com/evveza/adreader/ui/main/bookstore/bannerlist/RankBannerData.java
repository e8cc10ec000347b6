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

}
