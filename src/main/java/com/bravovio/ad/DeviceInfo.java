/*
 * Builds a fresh JSONObject of device facts on each call and returns its string form.
 * AdEventReporter parses that string back into an object inside every report.
 */
package com.bravovio.ad;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device part of ad and playback reports, as a JSON object string.
 */
public class DeviceInfo {
	public static String toJson(Context context) {
		JSONObject json = new JSONObject();
		try {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// The udid here is the platform ANDROID_ID, not the random AppConfig.udid.
			json.put("udid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			json.put("model", Build.MODEL);
			json.put("os_version", Build.VERSION.RELEASE);
			// Width first, so the value follows the current orientation, for example 1080x2340 in
			// portrait.
			json.put("resolution", metrics.widthPixels + "x" + metrics.heightPixels);
			json.put("locale", Locale.getDefault().toString());
			json.put("package", context.getPackageName());
		} catch (JSONException e) {
			/* Do nothing */
		}
		return json.toString();
	}
}
