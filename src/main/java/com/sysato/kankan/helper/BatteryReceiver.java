/*
 * Copies the "level" extra of each battery-change broadcast into its BatteryMonitor's level field,
 * or 0 when the extra is absent.
 */
package com.sysato.kankan.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {

	final BatteryMonitor monitor;

	BatteryReceiver(BatteryMonitor batterymonitor) {
		super();
		monitor = batterymonitor;
	}

	public void onReceive(Context context, Intent intent) {
		monitor.level = intent.getIntExtra("level", 0);
	}
}
