package com.evveza.common.ui.manager.dialog;

/**
 * Implemented by an activity that queues dialogs so only one shows at a time (see DialogTask).
 */
public interface IDialogManager {

    /**
     * Queues the task; a task already queued is not added twice.
     */
    void postDialog(DialogTask task);

    /**
     * Takes the task out of the queue if it has not been shown yet.
     */
    void removeDialog(DialogTask task);
}
