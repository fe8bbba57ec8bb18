/*
 * Callback a message dialog calls when its big button is pressed, before it dismisses.
 */
package com.sysato.kankan.dialog;

public interface OnBigButtonListener {
	public void onBigButtonClick();
}
