/*
 * Groups the presenter and view contracts for a payment-level screen: the view shows levels keyed
 * by string or an error, and the presenter handles selection and cancel.
 */
package com.evveza.adreader.ui.read;

import android.content.Context;

import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

public class PayContract {

    interface PayContractPresenter {
        void cancel();
        void onSelect(Context context, String level);
    }

    interface PayContractView extends BaseContractView<PayContractPresenter> {
        void showLevels(HashMap<String, RechargeItemBean.ItemBean> levels);
        void loadError(int code, String msg);
    }


}
