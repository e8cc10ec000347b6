package com.evveza.adreader.ui.search.history;

import java.util.List;

/**
 * The search conditions (action 69): the sort choices and the filter groups. Each option is sent
 * as key=value with the search.
 */
public class SearchConditionBean {
    public Condition orderCondition;
    public List<Condition> filtrateConditions;

    public static class Condition {
        public String name;
        public String key;
        public List<Option> options;
    }

    public static class Option {
        public String name;
        public String key;
        public String value;
    }
}
