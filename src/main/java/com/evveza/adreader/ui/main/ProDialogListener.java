/*
 * Lets a page ask its host to show or hide a progress indicator.
 */
package com.evveza.adreader.ui.main;

public interface ProDialogListener {
    void showProDialog();

    void hideProDialog();
}
