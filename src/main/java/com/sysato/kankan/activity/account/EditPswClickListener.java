/*
 * Any click on the attached view runs the activity's onSeekComplete, the same step that the
 * keyboard's done action triggers.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class EditPswClickListener implements View.OnClickListener {

	final EditPswActivity activity;

	EditPswClickListener(EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    this.activity.onSeekComplete();
	}
}
