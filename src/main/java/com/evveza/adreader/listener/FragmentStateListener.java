package com.evveza.adreader.listener;

/**
 * Asked by a page or holder whether the fragment that holds it is shown to the user right now
 * (so shows are reported and banners play only then).
 */
public interface FragmentStateListener {
    boolean isShow();
}
