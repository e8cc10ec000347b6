package com.evveza.adreader.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.ShortcutActivity;
import com.evveza.adreader.bean.app.ShortcutBean;
import com.evveza.adreader.core.shelf.BookShelfManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide reading state: the book open in the reader, the last book read (which the
 * launcher shortcut and the book store's continue-reading bar reopen), the launcher shortcuts
 * and the desktop-widget prompt.
 */
public class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();

    /** Extra of a server shortcut: the url it opens. */
    public static final String EXTRA_JUMP_URL = "shortcut_jump_url";
    private static final String READ_SHORTCUT_ID = "shortcut_read";
    private static final String KEY_WIDGET_PROMPT_SHOWN = "desktop_widget_prompt_shown";

    /** The book open in the reader (its id as text). */
    public String currentBookId;
    public String currentBookName;
    /** The reading offset of the last temporary book, for the shortcut to reopen it there. */
    public int lastBookOffset;
    /** Launcher shortcuts may be made. */
    public boolean shortcutEnabled = true;

    private boolean longRead;
    private boolean showWidgetPrompt;
    private List<ShortcutBean> shortcuts = new ArrayList<>();

    private GlobalState() {
    }

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    /** The book last opened in the reader, "" for none. */
    public String getBookId() {
        if (!TextUtils.isEmpty(currentBookId)) {
            return currentBookId;
        }
        return getLastBookId();
    }

    public String getLastBookId() {
        return AppUtils.getString2("shortcut_last_book_id", "");
    }

    public int getLastBookOffset() {
        return AppUtils.getInt("shortcut_last_book_Offset", lastBookOffset);
    }

    public boolean isLastBookOnShelf() {
        String id = getLastBookId();
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return false;
        }
        return BookShelfManager.getInstance().isInShelf(Integer.parseInt(id));
    }

    public boolean isBookOnShelf() {
        String id = getBookId();
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return false;
        }
        return BookShelfManager.getInstance().isInShelf(Integer.parseInt(id));
    }

    /**
     * A long reading session ended; the first one makes the desktop-widget prompt due.
     */
    public void setLongRead(boolean longRead) {
        this.longRead = longRead;
        if (longRead && !AppUtils.getBoolean(KEY_WIDGET_PROMPT_SHOWN, false)) {
            showWidgetPrompt = true;
            AppUtils.putBoolean(KEY_WIDGET_PROMPT_SHOWN, true);
        }
    }

    public boolean isLongRead() {
        return longRead;
    }

    public boolean isShowWidgetPrompt() {
        return showWidgetPrompt;
    }

    public void setShowWidgetPrompt(boolean show) {
        showWidgetPrompt = show;
    }

    // ------------------------------------------------------------------ launcher shortcuts

    /**
     * Adds or replaces a dynamic launcher shortcut that opens target with the extras (API 25+).
     */
    public void createShortcut(Class<?> target, Bundle extras, String id, String shortLabel, String longLabel, int iconRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || !shortcutEnabled) {
            return;
        }
        Context context = EvveZaApplication.getContext();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        intent.setAction(Intent.ACTION_VIEW);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ShortcutInfo info = new ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        try {
            manager.addDynamicShortcuts(java.util.Collections.singletonList(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The shortcuts the server asks for; {@link #update()} publishes them. */
    public GlobalState setShortcuts(List<ShortcutBean> shortcuts) {
        this.shortcuts = shortcuts == null ? new ArrayList<ShortcutBean>() : new ArrayList<>(shortcuts);
        return this;
    }

    /**
     * Replaces the server shortcuts on the launcher, keeping the continue-reading one. Each opens
     * the shortcut screen with its url (type 8).
     */
    public void update() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || !shortcutEnabled) {
            return;
        }
        Context context = EvveZaApplication.getContext();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        List<ShortcutInfo> infos = new ArrayList<>();
        for (ShortcutInfo existing : manager.getDynamicShortcuts()) {
            if (READ_SHORTCUT_ID.equals(existing.getId())) {
                infos.add(existing);
            }
        }
        int max = manager.getMaxShortcutCountPerActivity();
        for (ShortcutBean bean : shortcuts) {
            if (bean == null || TextUtils.isEmpty(bean.getId()) || TextUtils.isEmpty(bean.getTitle()) || infos.size() >= max) {
                continue;
            }
            Intent intent = new Intent(context, ShortcutActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("shortcut_bundle_type", 8);
            intent.putExtra(EXTRA_JUMP_URL, bean.getJumpUrl());
            infos.add(new ShortcutInfo.Builder(context, bean.getId())
                    .setShortLabel(bean.getTitle())
                    .setIcon(Icon.createWithResource(context, R.drawable.icon_shortcut_read))
                    .setIntent(intent)
                    .build());
        }
        try {
            manager.setDynamicShortcuts(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
