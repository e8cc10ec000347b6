// Stand-in for the vendor text-to-speech SDK (com.baidu.tts.client), which no registry serves: what SpeechSynthesizer reports about each utterance, from its own thread.
package com.baidu.tts.client;

/**
 * For each utterance, in this order: onSynthesizeStart, onSynthesizeDataArrived, onSynthesizeFinish,
 * onSpeechStart, onSpeechProgressChanged for each character spoken (progress = characters done),
 * onSpeechFinish. A stopped utterance gets no further call.
 */
public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
