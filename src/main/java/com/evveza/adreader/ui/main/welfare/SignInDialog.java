package com.evveza.adreader.ui.main.welfare;

import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.view.dlg.WelfareSignDialog;

import java.util.List;

/**
 * Shows the seven-day sign-in result: the day signed (levelId) and the coins of that day's prize.
 */
public final class SignInDialog {
    private static final String TAG = "sign_in_dialog";

    private SignInDialog() {
    }

    public static void show(FragmentManager manager, SignData data) {
        if (manager == null || data == null || manager.isStateSaved()) {
            return;
        }
        int day = data.getLevelId();
        int amount = 0;
        List<SignData.Prize> prizes = data.getPrizes();
        if (prizes != null && day >= 1 && day <= prizes.size()) {
            SignData.Prize prize = prizes.get(day - 1);
            amount = prize.getAmount() > 0 ? prize.getAmount() : prize.getCoins();
        }
        WelfareSignDialog.newInstance(false, day, amount, "sign", "").show(manager, TAG);
    }
}
