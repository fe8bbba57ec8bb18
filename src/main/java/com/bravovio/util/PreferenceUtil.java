/*
 * Reads and writes single values in SharedPreferences, and each put commits before it returns. The
 * key-only forms look up the file name that init last stored on every call. The file forms open
 * their file through AppContext's context, so the caller needs no Context for them.
 */
package com.bravovio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravovio.AppContext;

/**
 * Preferences. The forms with a Context use the app's default preferences, the forms with a key
 * only use the file named by init, and the forms with a file name use that file.
 */
public class PreferenceUtil {
	/**
	 * Set by init and read on each key-only call, so a later init moves those calls to another
	 * file.
	 */
	private static String fileName;

	public static void init(String name) {
		fileName = name;
	}

	private static SharedPreferences prefs(Context context) {
		// The app's default preferences file, reached through the caller's context.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences prefs(String file) {
		// Opened through the app-wide context, and MODE_PRIVATE keeps the file to this app.
		return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		return prefs(context).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread, so a get right after it sees the new
		// value.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int def) {
		return prefs(context).getInt(key, def);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, String key, long def) {
		return prefs(context).getLong(key, def);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static float getFloat(Context context, String key, float def) {
		return prefs(context).getFloat(key, def);
	}

	public static void putFloat(Context context, String key, float value) {
		prefs(context).edit().putFloat(key, value).commit();
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * The String pair calls prefs directly, while the other key-only forms go through the file
	 * forms; both use the same file.
	 */
	public static String getString(String key, String def) {
		return prefs(fileName).getString(key, def);
	}

	public static void putString(String key, String value) {
		prefs(fileName).edit().putString(key, value).commit();
	}

	public static int getInt(String key, int def) {
		// Hands the name stored by init to the file form.
		return getInt(fileName, key, def);
	}

	public static void putInt(String key, int value) {
		putInt(fileName, key, value);
	}

	public static boolean getBoolean(String key, boolean def) {
		return getBoolean(fileName, key, def);
	}

	public static void putBoolean(String key, boolean value) {
		putBoolean(fileName, key, value);
	}

	public static int getInt(String file, String key, int def) {
		return prefs(file).getInt(key, def);
	}

	public static void putInt(String file, String key, int value) {
		prefs(file).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String file, String key, boolean def) {
		return prefs(file).getBoolean(key, def);
	}

	public static void putBoolean(String file, String key, boolean value) {
		prefs(file).edit().putBoolean(key, value).commit();
	}

	/**
	 * True when the key holds any value, even one equal to a caller's default.
	 */
	public static boolean contains(String file, String key) {
		return prefs(file).contains(key);
	}
}
