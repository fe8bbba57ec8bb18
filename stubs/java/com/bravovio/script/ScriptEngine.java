package com.bravovio.script;

import android.net.Uri;

/**
 * Stand-in for the maker's site-script engine (a native engine that runs each site's script; it
 * can't be had). Here the text handed in is taken as the script's output: one or more http(s)
 * segment URLs separated by spaces, each of unknown duration; a second line, where there is one,
 * lists the high-definition segments. Any other text fails.
 */
class ScriptEngine {
	static void init(boolean a, boolean b) {
	}

	static String getVersion() {
		return "stand-in";
	}

	static ScriptResult run(String script, boolean highDefinition) throws Exception {
		String[] lines = (script == null ? "" : script).trim().split("\n");
		String[] urls = lines[highDefinition && lines.length > 1 ? 1 : 0].trim().split("\\s+");
		for (String url : urls) {
			String scheme = Uri.parse(url).getScheme();
			if (!"http".equals(scheme) && !"https".equals(scheme)) {
				throw new Exception("no segment url in " + script);
			}
		}
		ScriptResult result = new ScriptResult();
		result.urls = urls;
		result.durations = new int[urls.length];
		String name = Uri.parse(urls[0]).getLastPathSegment();
		if (name != null && name.lastIndexOf('.') > 0) {
			result.extension = name.substring(name.lastIndexOf('.') + 1);
		}
		return result;
	}

	/** The stand-in leaves no segment pending. */
	static String resolveUrl(ScriptResult result, int index) throws Exception {
		throw new Exception("no script for segment " + index);
	}
}
