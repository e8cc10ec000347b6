package com.evveza.adreader.ui.read;

import com.evveza.adreader.bean.read.NewUserExitCfg;

/**
 * Events the reading screen's dialogs (reward video, recharge, login, voice paging, the exit
 * recommendations) send back to it, and what they ask it about the reading session.
 */
public class ReadDialogListener {

    public interface ReadEventCallback {
        void showVideo(int siteId);

        /**
         * Type 1 starts the reward video; any other type reports its result.
         */
        void rightGet(int type);

        void rechargeSuccess();

        int readTime();

        int getReadCumulativeWords();

        boolean isNight();

        void login(String from);

        void sendFlipPageEvent(boolean flipNext);

        void dismiss();

        /**
         * A recommended book from the exit list goes onto the shelf.
         */
        void addBookInShelf(NewUserExitCfg.ListBeanX.ListBean listBeanX);

        /**
         * Opens a recommended book: its jump URL when there is one, otherwise the book itself.
         */
        void clickJump(int bookId, String trace, String jumpUrl);

        void clickExitRead();

        void currentBookAddToBookshelf(int id);
    }
}
