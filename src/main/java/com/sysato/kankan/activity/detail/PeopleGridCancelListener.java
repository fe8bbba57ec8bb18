/*
 * Marks PeopleListActivity as cancelled when its people-detail loading dialog is cancelled;
 * PeopleGridClickListener clears the flag on each new click.
 */
package com.sysato.kankan.activity.detail;

import android.content.DialogInterface;

class PeopleGridCancelListener implements DialogInterface.OnCancelListener {
	final PeopleListActivity activity;

	PeopleGridCancelListener(PeopleListActivity peopleListActivity) {
		this.activity = peopleListActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.cancelled = true;
	}
}
