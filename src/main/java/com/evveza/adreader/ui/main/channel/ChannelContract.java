package com.evveza.adreader.ui.main.channel;

import com.evveza.common.base.BaseContractView;

import java.util.List;

/**
 * Contract between the book store tab and the presenter that loads its channels.
 */
public interface ChannelContract {

    interface View extends BaseContractView<Presenter> {
        void onChannelsLoaded(List<ChannelModel.ChannelBean> channels);

        void onLoadFailed(int status, String statusDesc);
    }

    interface Presenter {
        /** All channels of the store (action 38). */
        void loadAll();

        /** The channels of a second-level store page (action 90). */
        void loadFiltered(String channelIds, String choiceId, String blockPrefer);

        void cancel();
    }
}
