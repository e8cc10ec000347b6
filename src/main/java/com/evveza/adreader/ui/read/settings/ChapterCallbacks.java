package com.evveza.adreader.ui.read.settings;

import com.evveza.adreader.service.event.SpeechPermissionEvent;
import com.evveza.adreader.service.event.SpeechStateEvent;

/**
 * Holder of the chapter listener the reading screen implements.
 */
public final class ChapterCallbacks {

    private ChapterCallbacks() {
    }

    /**
     * Implemented by the reading screen: the listening state of the book (floating listen card)
     * and a listening permission request.
     */
    public interface ChapterListener {
        void onSpeechFloatingEvent(SpeechStateEvent event);

        void onSpeechGetPermissionEvent(SpeechPermissionEvent event);
    }
}
