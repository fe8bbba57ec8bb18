/*
 * Builds a JSON body for each ad event and posts it to a reports URL named after the event,
 * ignoring the answer. post fills site, vendor, type and slot, and adds ad_id only for an ad id of
 * 0 or more. send then adds app_key, a device object and the time in seconds, and encodes the text
 * with StringEncoder before sending. init must run before any report, because send builds the
 * device object from the stored context.
 */
package com.bravovio.ad;

import android.content.Context;

import com.bravovio.util.StringEncoder;
import com.bravovio.web.ResponseListener;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports ad events (load result, exposure, click, close) to the ad network.
 */
public class AdEventReporter {
	private static Context context;
	private static String appKey;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * Stores the key sent with every request and loads the ad config for it.
	 */
	public static void setAppKey(Context ctx, String key) {
		appKey = key;
		// The key is stored before the default config is loaded (site null), so that request
		// already carries it.
		AdConfigLoader.loadSiteConfig(null);
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void reportResult(String site, String vendor, int type, String slot, boolean success) {
		// For example, success false posts to reports/failure.
		post(success ? "success" : "failure", site, vendor, type, slot, -1);
	}

	public static void reportExposure(String site, String vendor, int type, String slot) {
		post("exposure", site, vendor, type, slot, -1);
	}

	public static void reportClicked(String site, String vendor, int type, String slot) {
		post("click", site, vendor, type, slot, -1);
	}

	public static void reportClosed(String site, String vendor, int type, String slot) {
		post("close", site, vendor, type, slot, -1);
	}

	/**
	 * This is the same exposure event as reportExposure, but with ad_id included when adId is 0 or
	 * more.
	 */
	public static void reportImpression(String site, String vendor, int type, String slot, int adId) {
		post("exposure", site, vendor, type, slot, adId);
	}

	public static void reportClick(String site, String vendor, int type, String slot, int adId) {
		post("click", site, vendor, type, slot, adId);
	}

	/**
	 * A video's ad config was received.
	 */
	public static void reportEvent(Context ctx, String videoId) {
		JSONObject json = new JSONObject();
		try {
			json.put("video_id", videoId);
		} catch (JSONException e) {
			/* Do nothing */
		}
		send("video_config", json);
	}

	private static void post(String event, String site, String vendor, int type, String slot, int adId) {
		JSONObject json = new JSONObject();
		try {
			// Android's JSONObject drops a key whose value is null. So banner reports, whose site
			// is null, carry no site field at all.
			json.put("site", site);
			json.put("vendor", vendor);
			json.put("type", type);
			json.put("slot", slot);
			if (adId >= 0) {
				json.put("ad_id", adId);
			}
		} catch (JSONException e) {
			/* Do nothing */
		}
		send(event, json);
	}

	private static void send(String event, JSONObject json) {
		try {
			json.put("app_key", appKey);
			json.put("device", new JSONObject(DeviceInfo.toJson(context)));
			// Seconds since the epoch, cast to int.
			json.put("timestamp", (int) (System.currentTimeMillis() / 1000));
		} catch (JSONException e) {
			/* Do nothing */
		}
		HttpExecutor.execute(HttpRequest
				.post("http://ads.example/api/reports/" + event)
				.setBody(StringEncoder.encode(json.toString())),
				null, (ResponseListener) null, 0, null);
	}
}
