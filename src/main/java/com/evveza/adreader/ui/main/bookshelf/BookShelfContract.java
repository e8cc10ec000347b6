package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

/**
 * Contract between the shelf tab and the presenter that loads the recommended sections under the
 * shelf books.
 */
public interface BookShelfContract {

    interface View2 extends BaseContractView<Presenter> {
        /**
         * The first rows of a section; bookIdList holds the ids of its books still to be loaded
         * page by page, maxId the index to continue from and sectionNew the section's id.
         */
        void showSections(List<BookShelfRenderObject> bookList, List<Integer> bookIdList, boolean refresh, int maxId, int sectionNew);

        /**
         * The next rows of the section; lastOneId is the index to continue from.
         */
        void appendBooks(List<BookShelfRenderObject> bookList, boolean lastPage, int lastOneId);

        void showBooksError(int errorCode, String errorMsg);

        void showSectionsError(int errorCode, String errorMsg, boolean refresh);
    }

    interface Presenter {
        void loadSections(boolean refresh);

        /**
         * Loads the books of ids (comma separated) of the section.
         */
        void loadSectionBooks(int sectionId, String ids, int lastIndex, boolean isLastPage, int rankId);

        void cancel();
    }
}
