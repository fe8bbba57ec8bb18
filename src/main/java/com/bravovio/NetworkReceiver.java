/*
 * Receives connectivity broadcasts and has the owning AppContext refresh the network flags and
 * call onNetworkChanged.
 */
package com.bravovio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkReceiver extends BroadcastReceiver {
	final AppContext app;

	NetworkReceiver(AppContext app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		app.updateNetworkState(true);
	}
}
