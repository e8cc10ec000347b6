package com.evveza.common.util;

import android.content.Context;

import com.evveza.common.database.DefaultKV;

import java.util.Locale;

import lang.chinese.text.convert.util.ChineseConverter;

/**
 * The display script setting: traditional or simplified Chinese. The choice is stored in DefaultKV;
 * with nothing stored, a Taiwan, Hong Kong or Macau (or Hant) system locale means traditional.
 */
public class LanguageUtil {

    private static final String KEY_TRADITIONAL = "key_language_traditional";

    private static volatile boolean traditional;

    public static boolean isTraditional() {
        return traditional;
    }

    /**
     * Loads the stored choice, or the system locale's script when none is stored.
     */
    public static void setDefaultLanguage(Context context) {
        DefaultKV kv = DefaultKV.getInstance(context);
        if (kv.contains(KEY_TRADITIONAL)) {
            traditional = kv.getValue(KEY_TRADITIONAL, Boolean.FALSE);
        } else {
            traditional = isTraditionalLocale(Locale.getDefault());
        }
    }

    /**
     * Switches to the other script and stores the choice.
     */
    public static void choseDefaultLanguage(Context context) {
        traditional = !traditional;
        DefaultKV.getInstance(context).putValue(KEY_TRADITIONAL, traditional);
    }

    /**
     * text in the current script (the same conversion the language-aware views apply).
     */
    public static String getRealStr(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return traditional ? ChineseConverter.toTraditional(text) : ChineseConverter.toSimplified(text);
    }

    /**
     * text in simplified script, whatever the current setting.
     */
    public static String getCNStr(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return ChineseConverter.toSimplified(text);
    }

    private static boolean isTraditionalLocale(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                || "Hant".equals(locale.getScript());
    }
}
