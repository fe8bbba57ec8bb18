/*
 * Base parser for socket replies: parse creates the result through createResult, takes the first
 * array element, fills status and message, then passes that object to parseBody. The opt helpers
 * catch every exception and return a fallback, so missing keys, wrong types and null objects yield
 * defaults.
 */
package com.sysato.kankan.chat.parse;

import com.sysato.kankan.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ResponseParser<T extends BaseResponse> {
    public T parse(JSONArray array) {
        T result = createResult();

        // An empty array or a non-object first element gives an empty object, e.g. parse of []
        // yields status "" and message "".
        JSONObject json = getObjectAt(array, 0);
        result.status = optString(json, "status", "");
        result.message = optString(json, "message", "");

        parseBody(json, result);

        return result;
    }

    protected String optString(JSONObject json, String key, String fallback) {
        try {
            return json.getString(key);
        } catch (Exception e) {
            return fallback;
        }
    }

    protected int optInt(JSONObject json, String key, int fallback) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return fallback;
        }
    }

    protected long optLong(JSONObject json, String key, long fallback) {
        try {
            return json.getLong(key);
        } catch (Exception e) {
            return fallback;
        }
    }

    protected boolean optBoolean(JSONObject json, String key, boolean fallback) {
        try {
            return json.getBoolean(key);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * These three return fresh empty containers instead of null, so subclasses can chain reads
     * without null checks.
     */
    protected JSONArray optJSONArray(JSONObject json, String key) {
        try {
            return json.getJSONArray(key);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    protected JSONObject optJSONObject(JSONObject json, String key) {
        try {
            return json.getJSONObject(key);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    protected JSONObject getObjectAt(JSONArray array, int at) {
        try {
            return array.getJSONObject(at);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Subclasses supply the result instance and read their fields from the first element.
     */
    protected abstract T createResult();
    protected abstract void parseBody(JSONObject json, T result);
}
