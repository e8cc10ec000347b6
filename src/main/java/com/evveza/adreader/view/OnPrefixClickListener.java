package com.evveza.adreader.view;

import android.view.View;

/**
 * A click listener that first sends the tapped view's bound click event (YYBiTextView,
 * YYLinearLayout, YYImageView...) and hands on the trace that click continues ("" for a view
 * without one).
 */
public interface OnPrefixClickListener extends View.OnClickListener {

    void onClick(View v, String ext);

    @Override
    default void onClick(View v) {
        String ext = "";
        if (v instanceof YYBiTextView) {
            ext = ((YYBiTextView) v).reportClick();
        } else if (v instanceof YYCheckedTextView) {
            ext = ((YYCheckedTextView) v).reportClick();
        } else if (v instanceof YYFrameLayout) {
            ext = ((YYFrameLayout) v).reportClick();
        } else if (v instanceof YYLinearLayout) {
            ext = ((YYLinearLayout) v).reportClick();
        } else if (v instanceof YYRelativeLayout) {
            ext = ((YYRelativeLayout) v).reportClick();
        } else if (v instanceof YYConstraintLayout) {
            ext = ((YYConstraintLayout) v).reportClick();
        } else if (v instanceof com.evveza.common.ui.YYImageView) {
            ext = ((com.evveza.common.ui.YYImageView) v).reportClick();
        }
        onClick(v, ext);
    }
}
