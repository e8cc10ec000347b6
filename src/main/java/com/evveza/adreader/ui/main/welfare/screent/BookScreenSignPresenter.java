package com.evveza.adreader.ui.main.welfare.screent;

import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.service.api.MainApi;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLPresenter;

/**
 * The reader's sign-in card: loads the seven-day sign state (action 116) into the model, and
 * signs in (action 115) when the card's button is tapped. The next day's prize is the one the
 * card offers.
 */
public class BookScreenSignPresenter extends YLPresenter<BookScreenSignView, SignRewardModel> {
    /** Source of a sign made from a page (the welfare page) rather than the reader. */
    private static final int SOURCE_PAGE = 1001;
    private static final int SOURCE_READER = 1002;

    private boolean fromPage;
    private int style = 1;

    @Override
    protected void initData() {
        new MainApi().getSevenSignConf(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0 || model == null) {
                    return;
                }
                SignData data = AppUtils.convertObject(response.getData(), SignData.class);
                if (data == null) {
                    return;
                }
                data.source = fromPage ? SOURCE_PAGE : SOURCE_READER;
                model.signData = data;
                int next = data.getIsTodaySign() == 1 ? data.getLevelId() : data.getLevelId() + 1;
                model.signIndex = next;
                if (data.getPrizes() != null && next >= 1 && next <= data.getPrizes().size()) {
                    model.prize = data.getPrizes().get(next - 1);
                }
            }
        });
    }

    public void onSignClick() {
        if (model != null) {
            model.postSign();
        }
    }

    /** The card was restyled for the reader's theme. */
    public void onThemeApplied() {
    }

    public int getStyle() {
        return style;
    }

    public void setFromPage(boolean fromPage) {
        this.fromPage = fromPage;
        if (model != null && model.signData != null) {
            model.signData.source = fromPage ? SOURCE_PAGE : SOURCE_READER;
        }
    }
}
