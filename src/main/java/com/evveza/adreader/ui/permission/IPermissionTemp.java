package com.evveza.adreader.ui.permission;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * What PermissionDialogFragment asks for and says: the permissions, the texts of the rationale
 * dialog, and the hooks for its events. It travels in the dialog's arguments, so it is
 * Serializable.
 */
public abstract class IPermissionTemp implements Serializable {

    public abstract String[] permissions();

    /** The dialog is shown by fragment. */
    public abstract void onShow(Fragment fragment);

    public abstract void onPermissionResult(boolean success);

    /** The short reason shown as the dialog's title. */
    public abstract String permissionDes();

    /** The longer text of the dialog. */
    public abstract String permissionContent();

    /** The rationale dialog was confirmed (the permission is requested). */
    public abstract void onConfirmShow();

    public abstract void onCancelClick();

    /** The user was sent to the system settings. */
    public abstract void onSetClick();
}
