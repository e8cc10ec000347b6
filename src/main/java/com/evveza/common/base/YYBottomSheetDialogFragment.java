package com.evveza.common.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheet dialogs.
 */
public class YYBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Closes the sheet, allowing state loss; does nothing when it is not added or its activity is
     * finishing.
     */
    public void dismissDialog() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }
}
