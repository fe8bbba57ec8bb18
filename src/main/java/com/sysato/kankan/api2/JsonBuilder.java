/*
 * Builds a JSONObject through chained put calls and renders it as a JSON string. create() is the
 * only way to get an instance, and each put returns the same builder so calls can be chained.
 */
package com.sysato.kankan.api2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    JSONObject json = new JSONObject();

    private JsonBuilder() {}

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder putInt(String name, int value) {
        if (!TextUtils.isEmpty(name)) {
            try {
                json.put(name, value);
            } catch (JSONException e) {
            }
        }
        return this;
    }

    public JsonBuilder putLong(String name, long value) {
        if (!TextUtils.isEmpty(name)) {
            try {
                json.put(name, value);
            } catch (JSONException e) {
            }
        }
        return this;
    }

    /**
     * Both name and value must be non-empty; an empty or null string leaves the key out instead of
     * storing it, and a JSONException from put is swallowed so the chain continues.
     */
    public JsonBuilder putString(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            try {
                json.put(name, value);
            } catch (JSONException e) {
            }
        }
        return this;
    }

    public String toJsonString() {
        return json.toString();
    }

}
