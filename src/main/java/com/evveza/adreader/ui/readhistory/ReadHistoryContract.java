/*
 * Declares the callbacks that tie the reading history screen together: the view that the activity
 * implements for title bar, paging and edit state, and two listener interfaces. Through those
 * listeners, history entries and cloud shelf entries report check state, clicks, long presses,
 * deletions and data changes.
 */
package com.evveza.adreader.ui.readhistory;

import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.data.database.model.BookReadHistoryItem;

public interface ReadHistoryContract {

    interface ReadHistoryView {

        void showMessage(String message);
        void setPagerScrollable(boolean scrollable);
        void setTitleText(String title);
        void setRightText(String text);
        void onEditStateChanged(boolean isEditing);
        boolean isEditing();
        /**
         * The activity matches position against its pager page index, and a true checked value
         * disables its right title button while that page is shown.
         */
        void onItemCheckedChanged(int position, boolean checked);
        void userLoginEvent(String txt);
    }

    interface HistoryItemListener {
        boolean isItemChecked(BookReadHistoryItem item);
        void onItemClicked(BookReadHistoryItem item);
        void onItemLongPressed(BookReadHistoryItem item);
        void onDataChanged();
        void onItemDeleted(BookReadHistoryItem item);
        void onItemSelected(BookReadHistoryItem item);
    }

    interface CloudyItemListener {
        boolean isCloudyItemChecked(QueryCloudyShelfBean.ListBean item);
        void onCloudyItemChecked(QueryCloudyShelfBean.ListBean item);
        void onCloudyDataChanged();
        void onCloudyItemDeleted(QueryCloudyShelfBean.ListBean item);

        void onVaultSearchResult(BookVaultConditionSearchDataBean dataBean);
        
        void onVaultFilterChanged(BookVaultConditionSearchDataBean dataBean);
    }

}
