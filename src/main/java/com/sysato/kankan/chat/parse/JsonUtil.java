/*
 * Returns json's string at key, or fallback when reading throws, as for a missing key.
 */
package com.sysato.kankan.chat.parse;

import org.json.JSONObject;

public class JsonUtil {
    public static String optString(JSONObject json, String key, String fallback) {
        try {
            return json.getString(key);
        } catch (Exception e) {
            return fallback;
        }
    }
}
