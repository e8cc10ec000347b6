package com.evveza.adreader.ui.main.rankList;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the rank classifies by classify id, filled as the rank navigation tabs load.
 */
public class RankNameMap {
    public static final Map<Integer, String> names = new HashMap<>();
}
