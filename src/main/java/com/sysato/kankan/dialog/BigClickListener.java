/*
 * Forwards a click on the big button to the message dialog's onBigButton handler.
 */
package com.sysato.kankan.dialog;

import android.view.View;

class BigClickListener implements View.OnClickListener {
	final MessageDialog dialog;
	
	BigClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onBigButton();
	}
}
