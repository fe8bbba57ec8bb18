/*
 * Dismisses the help dialog when its button is pressed, whichever button that is.
 */
package com.sysato.profit;

import android.content.DialogInterface;

class HelpDialogClickListener implements DialogInterface.OnClickListener {
	final HelpClickListener helpListener;

	HelpDialogClickListener(HelpClickListener helpListener) {
		this.helpListener = helpListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
