package com.evveza.adreader.listener;

import android.view.View;

/**
 * Told which item of a list or banner was tapped.
 */
public interface ClickListener {
    void onClick(View view, int position);
}
