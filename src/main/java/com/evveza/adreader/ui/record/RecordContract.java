/*
 * Pairs a record list screen with its loader: the view receives pages of records or an error,
 * while the presenter offers paged loading, refresh from the first page, a variant keyed by bookId
 * and cancellation.
 */
package com.evveza.adreader.ui.record;

import com.evveza.adreader.ui.record.bean.RecordBean;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface RecordContract {

    interface View2 extends BaseContractView<Presenter> {
        void showError(int errorCode, String errorMsg, int recordType, boolean refresh);

        void showRecords(List<? extends RecordBean> records, boolean refresh, boolean loadFinished);
    }

    interface Presenter {
        void loadRecords(int recordType);

        void loadBookRecords(String bookId);

        void refreshBookRecords(String bookId);

        void cancel();

        void refreshRecords(int recordType);
    }
}
