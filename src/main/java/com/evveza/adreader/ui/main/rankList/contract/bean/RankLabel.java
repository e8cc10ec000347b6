package com.evveza.adreader.ui.main.rankList.contract.bean;

/**
 * A rank label (a sub list of a rank).
 */
public class RankLabel {
    public int id;
    public String key;
    public String name;
    public int style;
}
