package com.evveza.adreader.ui.main.rankList.contract.bean;

/**
 * A rank tab of the rank screen; isExposed tracks whether its show was reported while visible.
 */
public class RankTab {
    public int rankId;
    public String name;
    public boolean isExposed;
}
