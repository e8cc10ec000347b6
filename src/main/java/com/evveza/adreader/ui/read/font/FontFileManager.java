package com.evveza.adreader.ui.read.font;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.AppConfigManager;

import java.io.File;
import java.util.List;

/**
 * Where the reading fonts downloaded by ReadApi.downloadFontGzip are kept: files/fonts, one file
 * per font, named after the last segment of the font's url (without ".gz"). Font type n (from 1)
 * is the n-th url of the app config's font list; type 0 is the system font.
 */
public final class FontFileManager {
    private static final String[] FONT_SUFFIXES = {"", ".ttf", ".otf", ".TTF", ".OTF"};

    private FontFileManager() {
    }

    public static File getFontDir() {
        return new File(EvveZaApplication.getContext().getFilesDir(), "fonts");
    }

    /** The font file of the type, or null when it is not downloaded (or the type is unknown). */
    public static File getFontFile(int fontType) {
        if (fontType <= 0) {
            return null;
        }
        List<String> urls = AppConfigManager.getInstance().getFontUrls();
        if (urls == null || urls.isEmpty() || fontType > urls.size()) {
            return null;
        }
        String name = lastSegment(urls.get(fontType - 1));
        if (name.toLowerCase().endsWith(".gz")) {
            name = name.substring(0, name.length() - 3);
        } else if (name.toLowerCase().endsWith(".zip")) {
            name = name.substring(0, name.length() - 4);
        }
        for (String suffix : FONT_SUFFIXES) {
            File file = new File(getFontDir(), name + suffix);
            if (file.isFile() && file.length() > 0) {
                return file;
            }
        }
        return null;
    }

    public static boolean isDownloaded(int fontType) {
        return fontType == 0 || getFontFile(fontType) != null;
    }

    private static String lastSegment(String url) {
        String path = url == null ? "" : url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return TextUtils.isEmpty(name) ? "download" : name;
    }
}
