/*
 * Posted by the dialog's setStep to redraw its message and buttons for the current step on the
 * main thread.
 */
package com.sysato.kankan.helper;

class DialogRefreshRunnable
        implements Runnable {
    final NetAnalysisDialog dialog;

    DialogRefreshRunnable(NetAnalysisDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.updateMessage(this.dialog.getContext());
    }
}
