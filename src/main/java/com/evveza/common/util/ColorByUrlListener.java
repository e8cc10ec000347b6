package com.evveza.common.util;

/**
 * Receives the dominant colour of an image as "#RRGGBB".
 */
public interface ColorByUrlListener {

    void onGetColor(String color);
}
