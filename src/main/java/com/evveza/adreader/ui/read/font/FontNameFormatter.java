package com.evveza.adreader.ui.read.font;

/**
 * The name of a reading font type shown in the reader menu: 0 is the system font, n the n-th
 * downloadable font.
 */
public final class FontNameFormatter {
    private static final String[] NAMES = {"系统字体", "思源宋体", "思源黑体", "楷体", "仿宋"};

    private FontNameFormatter() {
    }

    public static String getFontName(int fontType) {
        if (fontType >= 0 && fontType < NAMES.length) {
            return NAMES[fontType];
        }
        return "字体" + fontType;
    }
}
