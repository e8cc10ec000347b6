package com.evveza.adreader.util;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.common.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The state of listening to a book, shared by the speech page, the reader menu and the floating
 * player: the chapters of the book being read aloud, the progress within the chapter, whether
 * playback is stopped, suspended or interrupted, the chosen voice, and whether the offline voice
 * package is on the device.
 */
public class SpeechManager {
    private static final SpeechManager INSTANCE = new SpeechManager();

    /** Where the voice package is downloaded from when the app info names none. */
    private static final String DEFAULT_VOICE_PACKAGE_URL = ActionUrl.DL_URL_BASE + "/tts/voice_package.zip";
    private static final List<String> VOICE_NAMES = Collections.unmodifiableList(Arrays.asList(
            "标准女声", "标准男声", "情感男声", "情感童声"));

    /** The chapters of the book being listened to. */
    public List<ChapterInfo> chapterList = new ArrayList<>();
    public int firstChapterId;
    public int lastChapterId;
    /** Progress within the current chapter, out of maxProgress. */
    public int progress;
    public int maxProgress;
    /** Playback was stopped (not just paused). */
    public boolean stopped = true;
    /** Playback is paused by the user. */
    public boolean suspended;
    /** Playback was interrupted by the system (a call, audio focus). */
    public boolean interrupted;

    private volatile boolean voiceChanged;
    private volatile Boolean pluginReady;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        return INSTANCE;
    }

    /** The voice package folder the package download unpacks into. */
    private static File voiceDir(Context context) {
        return new File(context.getFilesDir(), "tts");
    }

    /** Whether the offline voice package is on the device. */
    public boolean isPluginReady(Context context) {
        Boolean ready = pluginReady;
        if (ready == null) {
            File[] files = context == null ? null : voiceDir(context).listFiles();
            ready = files != null && files.length > 0;
            pluginReady = ready;
        }
        return ready;
    }

    /** Looks at the voice package folder again, after a download. */
    public void reloadPlugin() {
        pluginReady = null;
    }

    public boolean isOfflineAvailable() {
        return isPluginReady(EvveZaApplication.getContext());
    }

    public String getDefaultPluginUrl() {
        return DEFAULT_VOICE_PACKAGE_URL;
    }

    public String getDefaultVoicePkgUrl() {
        return DEFAULT_VOICE_PACKAGE_URL;
    }

    /** Playback was started and has not been stopped. */
    public boolean isStarted() {
        return !stopped;
    }

    public boolean isActive() {
        return !stopped;
    }

    /** Something can be played: the voice package is here, or the online voices can be reached. */
    public boolean isPrepared() {
        return isOfflineAvailable() || Util.Network.isConnected();
    }

    /**
     * A chapter cannot be read aloud when it is neither downloaded nor reachable.
     */
    public boolean isChapterUnavailable(int bookId, int chapterId) {
        if (Util.Network.isConnected()) {
            return false;
        }
        Context context = EvveZaApplication.getContext();
        return context == null || !ChapterApi.chapterFile(context, bookId, chapterId).exists();
    }

    /** Back to nothing playing. */
    public void resetState() {
        stopped = true;
        suspended = false;
        interrupted = false;
        progress = 0;
        maxProgress = 0;
        pluginReady = null;
    }

    public List<String> getVoiceNames() {
        return VOICE_NAMES;
    }

    /** Chooses the offline voice by its place in {@link #getVoiceNames()}. */
    public void setVoiceIndex(int index) {
        AppPrefs.setTtsBdVoiceName(index);
    }

    /** The voice changed while playing; the player applies it with the next sentence. */
    public void setVoiceChanged(boolean changed) {
        voiceChanged = changed;
    }

    public boolean isVoiceChanged() {
        return voiceChanged;
    }
}
