/*
 * Declares the ad hooks a book-store page uses: lifecycle pause and resume, a visibility check,
 * per-page ad items, and three image slots that are each loaded into a container and closed.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.view.ViewGroup;

import com.evveza.adreader.ui.main.channel.model.BookListItem;

import java.util.List;

public interface BookStoreAds {
    int pageLevel();
    void resumeAd();

    void pauseAd();

    boolean isShow();

    List<BookListItem> pageData(int page);
  
    void loadBigImg(ViewGroup viewParent, LoadCallback callback);

    void loadThreeImg(ViewGroup viewParent, LoadCallback callback);
  
    void closeBigImg();

    void closeThreeImg();

    void loadRightImg(ViewGroup viewParent, LoadCallback callback);

    void closeRightImg();
}
