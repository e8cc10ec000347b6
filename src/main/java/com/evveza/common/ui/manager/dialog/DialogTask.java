package com.evveza.common.ui.manager.dialog;

/**
 * A dialog waiting in an IDialogManager queue. The manager shows queued tasks one at a time,
 * highest level first, by calling show; isSuccess then stays true.
 */
public abstract class DialogTask {

    private volatile boolean success;

    /**
     * Shows the dialog; runs from show, on the main thread.
     */
    public abstract void onLevelSuccess();

    /**
     * The task's priority in the queue; higher levels are shown first.
     */
    public abstract int getLevel();

    /**
     * True once the manager has shown this task.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Marks the task shown and shows its dialog; the manager calls this when the task's turn
     * comes.
     */
    public void show() {
        success = true;
        onLevelSuccess();
    }
}
