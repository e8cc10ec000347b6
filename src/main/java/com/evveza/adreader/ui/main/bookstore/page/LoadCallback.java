/*
 * A single no-argument notice, given when a BookStoreAds slot finishes loading.
 */
package com.evveza.adreader.ui.main.bookstore.page;

public interface LoadCallback {
    void onComplete();
}
