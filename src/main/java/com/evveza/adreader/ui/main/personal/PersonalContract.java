package com.evveza.adreader.ui.main.personal;

import com.evveza.adreader.ui.main.personal.data.PersonalPageData;
import com.evveza.common.base.BaseContractView;

/**
 * Contract between the personal ("Me") tab and its presenter. The current page reads the data in
 * onPersonalDataLoaded, the older page in setPersonalData.
 */
public interface PersonalContract {

    interface PersonalView extends BaseContractView<PersonalPresenter> {
        default void onPersonalDataLoaded(PersonalPageData bean) {
            setPersonalData(bean);
        }

        default void setPersonalData(PersonalPageData bean) {
        }

        void loadError(int code, String msg);

        /** The VIP state was refreshed. */
        default void updateVipViews(boolean vip) {
        }

        default void setTtsContentVisible(boolean showTtsContent) {
        }
    }

    interface PersonalPresenter {
        /** The personal page (action 58). */
        void loadPageData();

        /** The VIP state (action 14) and the coin account (action 98). */
        void loadExtraData();

        void cancel();
    }
}
