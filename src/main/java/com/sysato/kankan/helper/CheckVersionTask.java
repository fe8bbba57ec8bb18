/*
 * Background task that asks the server for the Android version settings and checks, through
 * UpdateHelper.hasNewVersion, whether they describe a build newer than the installed one. It
 * stores the result and the settings in static AppPrefs fields, then sends an ordered new_version
 * broadcast so receivers can read them.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.AdSettings;
import com.bravovio.task.Task;

class CheckVersionTask extends Task {

	public CheckVersionTask(Context context) {
		super(context);
	}

	@Override
	public void work() {
		try {
			AdSettings config = KankanApi.getInstance().getAndroidVersionConfig();
			boolean newVersionAvailable = false;
			if (config != null && UpdateHelper.hasNewVersion(mContext, config.versionCode, config.versionName)) {
				newVersionAvailable = true;
			}

			// adLoaded and startupDone both take the new-version result, so they are false when
			// the config is null or not newer.
			AppPrefs.adLoaded = newVersionAvailable;
			AppPrefs.startupDone = newVersionAvailable;
			AppPrefs.adConfig = config;
			Intent intent = new Intent("com.sysato.phone.intent.action.new_version");
			mContext.sendOrderedBroadcast(intent, null);

		} catch (Exception e) {
			// Any failure clears all three fields, and the same broadcast still goes out, so
			// receivers get the signal on both paths.
			AppPrefs.adLoaded = false;
			AppPrefs.startupDone = false;
			AppPrefs.adConfig = null;
			Intent intent = new Intent("com.sysato.phone.intent.action.new_version");
			mContext.sendOrderedBroadcast(intent, null);
		}
	}
}
