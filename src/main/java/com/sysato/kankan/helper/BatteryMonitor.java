/*
 * Keeps the latest battery level by registering BatteryReceiver for battery-change broadcasts in
 * the constructor. Callers must call unregister on the same context when they are done.
 */
package com.sysato.kankan.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Calendar;

public class BatteryMonitor {

	private Context context;
	private BroadcastReceiver receiver = new BatteryReceiver(this);
	/**
	 * BatteryReceiver writes this directly, and it stays 0 until the first broadcast arrives.
	 */
	int level = 0;

	public BatteryMonitor(Context context) {
		this.context = context;
		register();
	}

	private void register() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(receiver, filter);
	}

	public int getLevel() {
		return level;
	}

	public String getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		// Uses the 24-hour clock with two-digit fields, so 9:05 pm gives "21:05".
		return String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
	}

}
