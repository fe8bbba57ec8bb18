/*
 * Callback for the share dialog's buttons: onConfirm receives the typed text, and onCancel signals
 * a cancel.
 */
package com.sysato.kankan.dialog;

public interface ShareDialogListener {

    public void onConfirm(String str);

    public void onCancel();

}
