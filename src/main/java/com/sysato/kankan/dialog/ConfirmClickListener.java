/*
 * Forwards a click on the confirm button to the message dialog's onConfirm handler.
 */
package com.sysato.kankan.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final MessageDialog dialog;
	
	ConfirmClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onConfirm();
	}
}
