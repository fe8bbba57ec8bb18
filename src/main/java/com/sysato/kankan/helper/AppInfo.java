/*
 * Parses a JSON object string into public fields describing an app and how to download or launch
 * it; UpdateClickListener reads these fields.
 */
package com.sysato.kankan.helper;

import org.json.JSONException;
import org.json.JSONObject;

class AppInfo {
	public String name;
	public String packageName;
	public int versionCode;
	public String downloadUrl;
	public String md5;
	public String intentUrl;

	public AppInfo(final String jsonString) {
		JSONObject jsonObject = null;
		try {
			// If the string is not valid JSON the constructor returns here, leaving every field
			// null or 0.
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			return;
		}

		// Missing keys give an empty string or 0 instead of throwing.
		name = jsonObject.optString("name");
		packageName = jsonObject.optString("package_name");
		versionCode = jsonObject.optInt("version_code");
		downloadUrl = jsonObject.optString("download_url");
		md5 = jsonObject.optString("md5");
		intentUrl = jsonObject.optString("intent_url");
	}
}
