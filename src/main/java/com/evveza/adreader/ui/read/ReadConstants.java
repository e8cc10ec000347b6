/*
 * Shared size, level and mode constants. DEFAULT_SIZE_PX is 60 dp converted to pixels when the
 * interface initializes.
 */
package com.evveza.adreader.ui.read;

import com.evveza.common.util.Util;

public interface ReadConstants {
    int DEFAULT_SIZE_PX = Util.Size.dp2px(60.0F);
    int LEVEL_ZERO = 0;
    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;
    int LEVEL_THREE = 3;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int DEFAULT_SIZE_DP = 60;
}
