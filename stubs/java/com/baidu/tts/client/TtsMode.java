// Stand-in for the vendor text-to-speech SDK (com.baidu.tts.client), which no registry serves: where speech would be made; the stand-in makes none.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
