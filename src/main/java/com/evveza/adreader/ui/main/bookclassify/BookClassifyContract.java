/*
 * Defines the contract between the classify screens and their presenter. The top-level view
 * receives the whole classify result or an error code and message. The second-level view receives
 * one classify together with its modules, banner ads and labels. Both views get their presenter
 * through setPresenter from BaseContractView. The presenter offers tab selection, loading by
 * classify id and cancelling.
 */
package com.evveza.adreader.ui.main.bookclassify;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.bean.ClassifyResultBean;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface BookClassifyContract {

    interface BookListView extends BaseContractView<Presenter> {
        void onClassifyLoaded(ClassifyResultBean classifyBeans);

        void loadError(int code, String message);

    }

    /**
     * Second-level view that receives one classify with its modules, banner ads and labels together.
     */
    interface SecondClassifyView extends BaseContractView<Presenter> {
        void onSecondClassifyLoaded(BookClassifyBean.SecondClassifyBean bean, List<BookClassifyBean.ModuleBean> moduleList,
                                    BookClassifyBean.AdsBean adsBean,
                                    List<BookClassifyBean.BookClassifyLabel> labelList);

        void loadError(int code, String message);

    }


    interface Presenter {
        void selectTab(int tabPosition);

        /**
         * The id can be null or empty; the top-level fragment passes whatever came in its
         * arguments.
         */
        void loadClassify(String id);

        void cancel();
    }
}
