package com.bravovio.script;

import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Resolves a site's page URL into play segments through the site script engine, one request at a
 * time on a worker thread (parse, parseUrl) or on the caller's thread (getVideoResult,
 * getSegmentUrl).
 */
public class ScriptUtils {
	static final ExecutorService worker = Executors.newSingleThreadExecutor();

	/** Why the last resolution failed. */
	static String errorMessage;

	public static void init(boolean a, boolean b) {
		ScriptEngine.init(a, b);
	}

	public static String getScriptVersion() {
		return ScriptEngine.getVersion();
	}

	public static String getErrorMessage() {
		return errorMessage;
	}

	/** The listener gets the result, or null when it fails, on the main thread. */
	public static void parse(String url, boolean highDefinition, ScriptLoadListener listener, Bundle bundle) {
		worker.execute(new ScriptTask(url, highDefinition, null, 0, listener, bundle));
	}

	/** Resolves a pending segment into result.urls[index]; the listener gets it on the main thread. */
	public static void parseUrl(ScriptResult result, int index, ScriptLoadListener listener, Bundle bundle) {
		worker.execute(new ScriptTask(null, false, result, index, listener, bundle));
	}

	/** The result, or null when the page can't be resolved (see getErrorMessage). */
	public static ScriptResult getVideoResult(String url, boolean highDefinition) {
		try {
			return ScriptEngine.run(url, highDefinition);
		} catch (Exception e) {
			errorMessage = e.getMessage();
			return null;
		}
	}

	/** The segment's URL, resolved first when it is still pending; null when it can't be had. */
	public static String getSegmentUrl(ScriptResult result, int index) {
		String url = result.urls[index];
		if (url == null || "{{PENDING}}".equals(url)) {
			try {
				url = ScriptEngine.resolveUrl(result, index);
				result.urls[index] = url;
			} catch (Exception e) {
				errorMessage = e.getMessage();
				url = null;
			}
		}
		return url;
	}

	public static void onSegmentUrlMissing(ScriptResult result) {
		errorMessage = "no url for a segment";
	}

	/** Done with the result: answers still due for it are dropped. */
	public static void release(ScriptResult result) {
		if (result != null) {
			result.released = true;
		}
	}
}
