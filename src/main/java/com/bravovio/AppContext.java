/*
 * In onCreate, reads the package, display, settings, telephony and storage state into AppConfig
 * and AppEnv. It then takes one connectivity reading without notifying, and only after that
 * registers a NetworkReceiver for later changes. The static instance lets code with no Context of
 * its own, such as CachePaths and AndroidMediaPlayer, reach the application.
 */
package com.bravovio;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.UUID;

/**
 * Application base: fills AppConfig and AppEnv at start and watches connectivity, reporting each
 * change to onNetworkChanged.
 */
public class AppContext extends Application {

	private static AppContext instance;

	public AppContext() {
		// This is set in the constructor, so getContext works as soon as the application object
		// exists, even before onCreate runs. Before that it returns null.
		instance = this;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			AppConfig.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package can't be found, versionName is an empty string, not null, and
			// AppEnv.appVersion copies it.
			AppConfig.versionName = "";
		}
		AppConfig.packageName = getPackageName();
		AppConfig.osVersion = Build.VERSION.RELEASE;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width then height in pixels, for example 1080x1920.
		AppConfig.resolution = dm.widthPixels + "x" + dm.heightPixels;
		AppConfig.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// This is null when no telephony service is available.
		AppConfig.clientSim = tm != null ? tm.getSimOperator() : null;
		// The device id is made once and kept, so it stays the same across starts.
		AppConfig.udid = getSharedPreferences("bravovio_device", 0).getString("udid", null);
		if (AppConfig.udid == null) {
			// A random UUID with its four dashes removed, which leaves 32 hex characters.
			AppConfig.udid = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the id is stored before onCreate goes on.
			getSharedPreferences("bravovio_device", 0).edit().putString("udid", AppConfig.udid).commit();
		}
		AppConfig.sdcardAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

		AppEnv.appVersion = AppConfig.versionName;
		AppEnv.storageRoot = Environment.getExternalStorageDirectory().getPath() + "/sysato/";
		File[] dirs = getExternalFilesDirs(null);
		// Index 1 is the first secondary storage. With only the primary, or with a null entry for
		// an unmounted secondary, externalRoot stays null.
		AppEnv.externalRoot = dirs.length > 1 && dirs[1] != null ? dirs[1].getPath() + "/" : null;

		// The flags are filled before the receiver exists, and onNetworkChanged is not called for
		// the starting state.
		updateNetworkState(false);
		registerReceiver(new NetworkReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	final void updateNetworkState(boolean notify) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		// Wi-Fi counts only when connected. For example, a connected mobile network gives
		// connected true and wifi false.
		boolean wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
		AppConfig.networkAvailable = connected;
		AppConfig.isWifiConnected = wifi;
		if (notify) {
			// extra is the active network's extra info, or null when there is no active network.
			onNetworkChanged(connected, wifi, info != null ? info.getExtraInfo() : null);
		}
	}

	/**
	 * Called on the main thread on each connectivity broadcast.
	 */
	protected void onNetworkChanged(boolean isConnected, boolean isWifi, String extra) {
	}
}
