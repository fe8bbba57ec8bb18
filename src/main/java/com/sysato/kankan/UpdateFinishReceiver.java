/*
 * Broadcast receiver that ends the owning UpdateService's current task when it receives the
 * finish_update action; any other action is ignored.
 */
package com.sysato.kankan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateFinishReceiver extends BroadcastReceiver {
	final UpdateService updateService;

	UpdateFinishReceiver(UpdateService us) {
		updateService = us;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.sysato.phone.intent.action.finish_update".equals(action))
			updateService.finishTask();
	}

}
