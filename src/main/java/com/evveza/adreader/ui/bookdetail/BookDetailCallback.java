package com.evveza.adreader.ui.bookdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;

/**
 * Dialog with a book's full introduction, opened from "more" on the reader's detail page. When it
 * closes, a host that implements BookDetailViewCallback is told with the tag it was opened under.
 */
public class BookDetailCallback extends BaseDialogFragment2 {

    public interface BookDetailViewCallback {
        void closeDetail(String dialogTag);
    }

    public static BookDetailCallback newInstance(String tag, String intro, int skinTheme) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("intro", intro);
        args.putInt("skinTheme", skinTheme);
        BookDetailCallback dialog = new BookDetailCallback();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int skin = args.getInt("skinTheme");
        // Skins 5 (brown) and 6 (night) are the dark ones, as for the reader's status bar.
        int theme = skin == 5 || skin == 6 ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        return new AlertDialog.Builder(requireContext(), theme)
                .setMessage(args.getString("intro"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof BookDetailViewCallback) {
            ((BookDetailViewCallback) getActivity()).closeDetail(requireArguments().getString("tag"));
        }
    }
}
