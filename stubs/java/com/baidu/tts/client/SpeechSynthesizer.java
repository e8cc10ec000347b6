// Stand-in for the vendor text-to-speech SDK (com.baidu.tts.client), which no registry serves: a silent speech engine that reports each utterance's callbacks at a speaking pace.
package com.baidu.tts.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * No sound is made. speak queues the text; one background thread takes the utterances in order and
 * calls the listener as SpeechSynthesizerListener describes, one progress step per character,
 * 300 / (speed + 5) ms apart (speed from PARAM_SPEED, 0-15, default 5). pause holds the current
 * utterance, resume lets it go on; stop and release drop the current and queued utterances.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "speech-synthesizer");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> params = new HashMap<>();
    private final Object lock = new Object();
    private volatile SpeechSynthesizerListener listener;
    private Context context;
    private String appId;
    private String apiKey;
    private String secretKey;
    private boolean paused;
    /** Raised by stop: utterances queued under an older value are dropped. */
    private int generation;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int setParam(String key, String value) {
        synchronized (lock) {
            params.put(key, value);
        }
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        return speak(text, "0");
    }

    public int speak(String text, String utteranceId) {
        int queuedGeneration;
        synchronized (lock) {
            queuedGeneration = generation;
        }
        worker.execute(() -> play(text == null ? "" : text, utteranceId, queuedGeneration));
        return 0;
    }

    public int pause() {
        synchronized (lock) {
            paused = true;
        }
        return 0;
    }

    public int resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
        return 0;
    }

    public int stop() {
        synchronized (lock) {
            generation++;
            paused = false;
            lock.notifyAll();
        }
        return 0;
    }

    /** Stops everything and forgets the listener; set one again before speaking. */
    public void release() {
        stop();
        listener = null;
    }

    private void play(String text, String utteranceId, int queuedGeneration) {
        SpeechSynthesizerListener target = listener;
        if (target == null || !waitTurn(queuedGeneration, 0)) {
            return;
        }
        target.onSynthesizeStart(utteranceId);
        target.onSynthesizeDataArrived(utteranceId, new byte[0], text.length(), 0);
        target.onSynthesizeFinish(utteranceId);
        target.onSpeechStart(utteranceId);
        for (int i = 1; i <= text.length(); i++) {
            if (!waitTurn(queuedGeneration, 300L / (speed() + 5))) {
                return;
            }
            target.onSpeechProgressChanged(utteranceId, i);
        }
        if (waitTurn(queuedGeneration, 0)) {
            target.onSpeechFinish(utteranceId);
        }
    }

    /** Waits delay ms and then while paused; false when stop came meanwhile. */
    private boolean waitTurn(int queuedGeneration, long delay) {
        synchronized (lock) {
            try {
                long end = System.currentTimeMillis() + delay;
                long left = delay;
                while (generation == queuedGeneration && left > 0) {
                    lock.wait(left);
                    left = end - System.currentTimeMillis();
                }
                while (generation == queuedGeneration && paused) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            return generation == queuedGeneration;
        }
    }

    private int speed() {
        synchronized (lock) {
            try {
                return Math.max(0, Math.min(15, Integer.parseInt(params.get(PARAM_SPEED))));
            } catch (NumberFormatException e) {
                return 5;
            }
        }
    }
}
