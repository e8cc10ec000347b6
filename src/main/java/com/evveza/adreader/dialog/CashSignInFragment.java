package com.evveza.adreader.dialog;

import com.evveza.adreader.module.dialog.BaseCashSignInDialog;

/**
 * The seven-day cash sign-in dialog as DialogManager.showCashSignIn shows it.
 */
public class CashSignInFragment extends BaseCashSignInDialog {

    public static CashSignInFragment newInstance() {
        return new CashSignInFragment();
    }
}
