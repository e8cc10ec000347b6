package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evveza.adreader.R;

/**
 * A dialog that shows the plain card of DlgUi on a clear window. The subclass fills ui and calls
 * setUp; showIfAlive shows it unless its activity is going away.
 */
abstract class CardDialog extends Dialog {
    protected final DlgUi ui;

    CardDialog(Context context) {
        super(context, R.style.dialog);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        ui = new DlgUi(context);
    }

    /** Puts the filled card in the window. */
    protected void setUp() {
        setContentView(ui.root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    protected void showIfAlive() {
        Activity owner = getOwnerActivity();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
            return;
        }
        show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window already left with its activity.
        }
    }
}
