/*
 * Callback a message dialog notifies when its confirm or cancel button is pressed.
 */
package com.sysato.kankan.dialog;

public interface ConfirmCancelListener {
	public void onConfirm();
	public void onCancel();
}
