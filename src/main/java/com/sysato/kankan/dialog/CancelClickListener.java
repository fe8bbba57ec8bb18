/*
 * Forwards a click on the cancel button to the message dialog's onCancel handler.
 */
package com.sysato.kankan.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MessageDialog dialog;
	
	CancelClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onCancel();
	}
}
