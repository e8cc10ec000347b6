package com.evveza.adreader.service.speech;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.service.event.SpeechPermissionEvent;
import com.evveza.adreader.service.event.SpeechRequestPermissionEvent;
import com.evveza.adreader.service.event.SpeechResumeEvent;
import com.evveza.adreader.service.event.SpeechStateEvent;
import com.evveza.adreader.service.event.SpeechStateEvent2;
import com.evveza.adreader.service.event.SpeechTxtChapterEvent;
import com.evveza.adreader.service.event.TaskEvent;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.SpeechManager;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a book aloud: the current chapter's text is cut into sentences and given to the speech
 * engine one sentence at a time; at the end of a chapter the next one is loaded (from the chapter
 * file, downloaded first when it is not on the device). Commands come as ChapterOpenEvent
 * actions; progress goes out through SpeechManager (progress within the chapter, in characters)
 * and the speech events. Listening needs VIP or reward minutes: without them nothing is spoken and
 * the permission dialog is asked for. The sleep timer (timingType minutes, ending at
 * AppPrefs.getTtsRewardSetViewTime) stops the service.
 */
public class SpeechService extends Service implements SpeechSynthesizerListener {
    private static final String KEY_BOOK_ID = "keyBookId";

    /** The sleep timer in minutes; 0 for none. */
    public static int timingType = 0;
    /** The name of the chapter being read aloud. */
    public static String mCurrentChapterName = "";
    /** The user paused from the floating player. */
    public static boolean isClickPauseButton = false;

    private SpeechSynthesizer synthesizer;
    private int bookId;
    private ChapterItem chapter;
    private String content = "";
    /** Start and end offsets of each sentence of the chapter. */
    private final List<int[]> sentences = new ArrayList<>();
    private int sentenceIndex;
    /** Raised whenever what is spoken changes, so callbacks of an older utterance are dropped. */
    private volatile int speakToken;
    /** Where the sentence being spoken starts, for the engine's progress callbacks. */
    private volatile int sentenceStart;
    /** Raised for each chapter load, so an older load that finishes late is dropped. */
    private int loadToken;
    private boolean speaking;
    private boolean loading;
    /** The chapter is paid or locked: nothing is spoken until it is bought or unlocked. */
    private boolean waitingPay;

    /**
     * Starts (or restarts) reading the book; the listening page then opens the chapter. The
     * listen config (unlock minutes, VIP link) stays with the page, which shows the permission
     * dialog.
     */
    public static void start(Context context, int bookId, TtsConfigBean ttsConfig) {
        Intent intent = new Intent(context, SpeechService.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(getApplicationContext());
        synthesizer.setSpeechSynthesizerListener(this);
        applyParams();
        synthesizer.initTts(TtsMode.MIX);
        AppPrefs.setSpeechServiceRunning(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra(KEY_BOOK_ID, 0);
            if (id > 0) {
                // A new start (the listening page opens the chapter next) reads from the book's
                // saved position, which the reader may have moved since.
                if (id != bookId) {
                    saveListenProgress();
                }
                stopSpeaking();
                loadToken++;
                loading = false;
                waitingPay = false;
                chapter = null;
                bookId = id;
            }
        }
        if (bookId > 0) {
            AppPrefs.setTtsBookId(bookId);
        }
        AppPrefs.setSpeechServiceRunning(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        saveListenProgress();
        loadToken++;
        speakToken++;
        speaking = false;
        // The engine forgets this listener along with what it was saying.
        synthesizer.release();
        EventBus.getDefault().unregister(this);
        AppPrefs.setSpeechServiceRunning(false);
        SpeechManager manager = SpeechManager.getInstance();
        manager.stopped = true;
        manager.suspended = false;
        EvveZaApplication.playState = "iflyStop";
        EventBus.getDefault().post(new SpeechStateEvent(false, false, bookId));
        super.onDestroy();
    }

    // ------------------------------------------------------------------ commands

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterOpenEvent(ChapterOpenEvent event) {
        String action = event.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "openChapter":
                openChapter();
                break;
            case "play":
                resumeSpeaking();
                break;
            case "pause":
                pauseSpeaking();
                break;
            case "gotoPreChapter":
                gotoPreChapter();
                break;
            case "gotoNextChapter":
                gotoNextChapter(false);
                break;
            case "gotoChapter":
                startPlaying();
                loadChapter(event.getChapterId(), 0, false);
                break;
            case "changeSet":
                // Speed (4) or voice (1) changed: the sentence being spoken starts again with them.
                applyParams();
                SpeechManager.getInstance().setVoiceChanged(false);
                if (chapter != null && !waitingPay) {
                    startPlaying();
                    stopSpeaking();
                    speakCurrent();
                }
                break;
            case "progress_slide":
                seekTo(event.getProgress());
                break;
            case "buyBookSucceed":
            case "rewardSuccess":
            case "superUnlock":
                // Only a chapter waiting for its purchase or unlock is loaded again.
                if (waitingPay) {
                    reloadAfterUnlock();
                }
                break;
            case "buySucceed":
                if (waitingPay && event.getBookId() == bookId) {
                    reloadAfterUnlock();
                }
                break;
            case "saveChapterId":
            case "saveListenProgress":
                saveListenProgress();
                break;
            case "deleteBook":
                if (event.getBookId() == bookId) {
                    stopSelf();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechResumeEvent(SpeechResumeEvent event) {
        resumeSpeaking();
    }

    /** Play or pause from the floating player (isManual). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechStateEvent(SpeechStateEvent event) {
        if (!event.isManual() || event.getBookId() != bookId) {
            return;
        }
        if (event.isSpeaking()) {
            resumeSpeaking();
        } else {
            pauseSpeaking();
        }
    }

    // ------------------------------------------------------------------ playing

    private void startPlaying() {
        SpeechManager manager = SpeechManager.getInstance();
        manager.stopped = false;
        manager.suspended = false;
        manager.interrupted = false;
        isClickPauseButton = false;
        EvveZaApplication.playState = "iflyPlaying";
    }

    /**
     * Starts reading: at the position reached in this session, or else at the book's saved
     * position (the listening one when listening came last, offset type 2, else the reading one).
     */
    private void openChapter() {
        startPlaying();
        if (chapter != null && chapter.getBookId() == bookId) {
            if (waitingPay) {
                reloadAfterUnlock();
            } else {
                stopSpeaking();
                speakCurrent();
            }
            return;
        }
        BookShelfItem book = BookShelfManager.getInstance().getBook(bookId);
        if (book == null) {
            return;
        }
        int chapterId;
        int offset;
        if (book.getOffsetType() == 2 && book.getListenChapterIndex() > 0) {
            chapterId = book.getListenChapterIndex();
            offset = book.getListenOffset();
        } else {
            chapterId = book.getChapterIndex();
            offset = book.getDisplayOffset();
        }
        loadChapter(chapterId, offset, false);
    }

    private void pauseSpeaking() {
        SpeechManager.getInstance().suspended = true;
        EvveZaApplication.playState = "iflyPause";
        if (synthesizer != null) {
            synthesizer.pause();
        }
        saveListenProgress();
    }

    private void resumeSpeaking() {
        startPlaying();
        if (chapter == null) {
            if (!loading) {
                openChapter();
            }
            return;
        }
        if (speaking) {
            synthesizer.resume();
        } else if (waitingPay) {
            // Bought or unlocked meanwhile (e.g. VIP)? The chapter is asked for again.
            reloadAfterUnlock();
        } else {
            speakCurrent();
        }
    }

    /** Drops the utterance being spoken and any queued. */
    private void stopSpeaking() {
        speakToken++;
        speaking = false;
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    /** Speaks the current sentence, or moves on to the next chapter at the chapter's end. */
    private void speakCurrent() {
        if (chapter == null || waitingPay || loading) {
            return;
        }
        SpeechManager manager = SpeechManager.getInstance();
        if (manager.stopped || manager.suspended) {
            return;
        }
        if (isSleepTimeUp()) {
            stopAtSleepTimer();
            return;
        }
        if (!SignUtils.hasSpeechPermission(this)) {
            requestPermission();
            return;
        }
        if (sentenceIndex >= sentences.size()) {
            gotoNextChapter(true);
            return;
        }
        if (manager.isVoiceChanged()) {
            applyParams();
            manager.setVoiceChanged(false);
        }
        int[] range = sentences.get(sentenceIndex);
        sentenceStart = range[0];
        speaking = true;
        // The listener is set again each time: the pages release the engine, which forgets it.
        synthesizer.setSpeechSynthesizerListener(this);
        synthesizer.resume();
        synthesizer.speak(content.substring(range[0], range[1]), speakToken + "_" + sentenceIndex);
    }

    private void applyParams() {
        if (synthesizer == null) {
            return;
        }
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, AppPrefs.getTtsBfSpeed());
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, String.valueOf(AppPrefs.getTtsBdVoiceName()));
    }

    /** The user has neither VIP nor reward minutes: reading stops and the pages ask for permission. */
    private void requestPermission() {
        speaking = false;
        SpeechManager.getInstance().suspended = true;
        EvveZaApplication.playState = "iflyPause";
        saveListenProgress();
        EventBus.getDefault().post(new SpeechRequestPermissionEvent("requestPermission", System.currentTimeMillis()));
        EventBus.getDefault().post(new SpeechPermissionEvent("requestPermission", chapter == null ? 0 : chapter.getChapterId()));
    }

    private boolean isSleepTimeUp() {
        long end = AppPrefs.getTtsRewardSetViewTime();
        return timingType > 0 && end > 0 && System.currentTimeMillis() >= end;
    }

    private void stopAtSleepTimer() {
        timingType = 0;
        AppPrefs.setTtsRewardSetViewTime(0L);
        AppPrefs.setTtsShowFloatView(false);
        stopSelf();
    }

    private void seekTo(int offset) {
        if (chapter == null || sentences.isEmpty()) {
            return;
        }
        sentenceIndex = sentenceAt(offset);
        SpeechManager.getInstance().progress = sentences.get(sentenceIndex)[0];
        if (waitingPay) {
            return;
        }
        stopSpeaking();
        if ("iflyPlaying".equals(EvveZaApplication.playState)) {
            startPlaying();
            speakCurrent();
        }
    }

    // ------------------------------------------------------------------ chapters

    private void gotoPreChapter() {
        if (chapter == null) {
            return;
        }
        int prev = chapter.getPrevChapterId();
        if (prev <= 0) {
            postState("no_pre_chapter");
            return;
        }
        startPlaying();
        loadChapter(prev, 0, false);
    }

    /**
     * The next chapter comes from the chapter itself, or else from the chapter list of the book.
     * At the end of the book (auto) reading stops.
     */
    private void gotoNextChapter(boolean auto) {
        if (chapter == null) {
            return;
        }
        int next = chapter.getNextChapterId();
        if (next <= 0) {
            for (ChapterInfo info : new ArrayList<>(SpeechManager.getInstance().chapterList)) {
                if (info.getChapterID() == chapter.getChapterId()) {
                    next = info.getNextChapterId();
                    break;
                }
            }
        }
        if (next <= 0) {
            postState("no_next_chapter");
            if (auto) {
                speaking = false;
                SpeechManager.getInstance().stopped = true;
                EvveZaApplication.playState = "iflyPause";
                sentenceIndex = 0;
                EventBus.getDefault().post(new SpeechStateEvent(false, false, bookId));
            }
            return;
        }
        if (!auto) {
            startPlaying();
        }
        loadChapter(next, 0, false);
    }

    /** The chapter was bought or unlocked: it is loaded again (downloaded) and read from where it stopped. */
    private void reloadAfterUnlock() {
        if (chapter == null) {
            return;
        }
        startPlaying();
        loadChapter(chapter.getChapterId(), SpeechManager.getInstance().progress, true);
    }

    /** Loads the chapter in the background and starts reading it at offset. */
    private void loadChapter(int chapterId, int offset, boolean download) {
        if (bookId <= 0 || chapterId <= 0) {
            return;
        }
        stopSpeaking();
        int token = ++loadToken;
        loading = true;
        Context context = getApplicationContext();
        int book = bookId;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                ChapterItem item = readChapter(context, book, chapterId, download);
                YYHandler.getInstance().runOnUi(() -> onChapterLoaded(token, item, offset));
            }
        });
    }

    /** The chapter as the reader has it: from its file, downloaded first when missing (or asked to). */
    private static ChapterItem readChapter(Context context, int bookId, int chapterId, boolean download) {
        boolean local = ChapterApi.chapterFile(context, bookId, chapterId).exists();
        if ((download || !local) && Util.Network.isConnected()) {
            ChapterApi.instance().downloadChapter(context, bookId, "speech", chapterId, false, true);
        }
        if (!ChapterApi.chapterFile(context, bookId, chapterId).exists()) {
            return null;
        }
        ChapterItem item = new ChapterItem();
        if (!item.load(context, bookId, chapterId, null, AppPrefs.getSuperUnlockCfg(), null)) {
            return null;
        }
        return item;
    }

    private void onChapterLoaded(int token, ChapterItem item, int offset) {
        if (token != loadToken) {
            return;
        }
        loading = false;
        SpeechManager manager = SpeechManager.getInstance();
        if (item == null) {
            speaking = false;
            manager.suspended = true;
            EvveZaApplication.playState = "iflyPause";
            EventBus.getDefault().post(new SpeechStateEvent(false, false, bookId));
            return;
        }
        chapter = item;
        content = item.getContent() == null ? "" : item.getContent();
        splitSentences(content);
        sentenceIndex = sentenceAt(offset);
        mCurrentChapterName = item.getChapterName();
        manager.maxProgress = content.length();
        manager.progress = sentences.isEmpty() ? 0 : sentences.get(sentenceIndex)[0];
        waitingPay = item.getPayInfo() != null || item.unlockConfig != null || TextUtils.isEmpty(content.trim());
        saveListenProgress();
        EventBus.getDefault().post(new TaskEvent(item.getChapterId()));
        EventBus.getDefault().post(new SpeechTxtChapterEvent(item));
        if (waitingPay) {
            speaking = false;
            EvveZaApplication.playState = "iflyPause";
            return;
        }
        speakCurrent();
    }

    /** Cuts the text after each 。！？；… or line end; blank pieces are left out. */
    private void splitSentences(String text) {
        sentences.clear();
        int start = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            boolean end = c == '\n' || c == '。' || c == '！' || c == '？' || c == '；' || c == '…'
                    || c == '!' || c == '?' || c == ';';
            if (end) {
                // Closing quotes and repeated marks ("……", "！？") stay with their sentence.
                while (i + 1 < length && "。！？；…!?;”’\"」』）)".indexOf(text.charAt(i + 1)) >= 0) {
                    i++;
                }
                addSentence(text, start, i + 1);
                start = i + 1;
            }
        }
        addSentence(text, start, length);
    }

    private void addSentence(String text, int start, int end) {
        if (end > start && !TextUtils.isEmpty(text.substring(start, end).trim())) {
            sentences.add(new int[]{start, end});
        }
    }

    /** The sentence holding offset; the first for 0 or less, the last past the end. */
    private int sentenceAt(int offset) {
        for (int i = 0; i < sentences.size(); i++) {
            if (offset < sentences.get(i)[1]) {
                return i;
            }
        }
        return Math.max(0, sentences.size() - 1);
    }

    /** Keeps the listening position on the shelf book (offset type 2: listening came last). */
    private void saveListenProgress() {
        if (chapter == null || bookId <= 0) {
            return;
        }
        BookShelfItem book = BookShelfManager.getInstance().getBook(bookId);
        if (book == null) {
            return;
        }
        book.setListenChapterIndex(chapter.getChapterId());
        book.setListenOffset(SpeechManager.getInstance().progress);
        book.setOffsetType(2);
        BookShelfManager.getInstance().updateBook(book);
    }

    private void postState(String state) {
        EventBus.getDefault().post(new SpeechStateEvent2(state, state));
    }

    // ------------------------------------------------------------------ engine callbacks (engine thread)

    private boolean isCurrent(String utteranceId, int token) {
        return utteranceId != null && utteranceId.startsWith(token + "_");
    }

    private int sentenceOf(String utteranceId) {
        try {
            return Integer.parseInt(utteranceId.substring(utteranceId.indexOf('_') + 1));
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress, int engineType) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        YYHandler.getInstance().runOnUi(() -> {
            if (!isCurrent(utteranceId, speakToken)) {
                return;
            }
            int index = sentenceOf(utteranceId);
            if (index >= 0 && index < sentences.size()) {
                SpeechManager.getInstance().progress = sentences.get(index)[0];
            }
            postState("onSpeakBegin");
        });
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        if (isCurrent(utteranceId, speakToken)) {
            SpeechManager.getInstance().progress = sentenceStart + progress;
        }
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        YYHandler.getInstance().runOnUi(() -> {
            if (!isCurrent(utteranceId, speakToken)) {
                return;
            }
            speaking = false;
            sentenceIndex = sentenceOf(utteranceId) + 1;
            speakCurrent();
        });
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // A sentence the engine cannot speak pauses reading; play tries it again.
        YYHandler.getInstance().runOnUi(() -> {
            if (!isCurrent(utteranceId, speakToken)) {
                return;
            }
            speaking = false;
            SpeechManager.getInstance().suspended = true;
            EvveZaApplication.playState = "iflyPause";
            saveListenProgress();
            EventBus.getDefault().post(new SpeechStateEvent(false, false, bookId));
        });
    }
}
