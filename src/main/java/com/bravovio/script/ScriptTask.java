package com.bravovio.script;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One parse or parseUrl request: resolved on the worker thread, then run again on the main thread
 * to hand the answer to the listener.
 */
class ScriptTask implements Runnable {
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final String pageUrl;
	final boolean highDefinition;
	final ScriptResult pending;
	final int index;
	final ScriptLoadListener listener;
	final Bundle bundle;
	ScriptResult result;
	String url;
	boolean resolved;

	ScriptTask(String pageUrl, boolean highDefinition, ScriptResult pending, int index,
			ScriptLoadListener listener, Bundle bundle) {
		this.pageUrl = pageUrl;
		this.highDefinition = highDefinition;
		this.pending = pending;
		this.index = index;
		this.listener = listener;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		if (!resolved) {
			resolved = true;
			if (pending == null) {
				result = ScriptUtils.getVideoResult(pageUrl, highDefinition);
			} else if (!pending.released) {
				url = ScriptUtils.getSegmentUrl(pending, index);
			}
			mainHandler.post(this);
		} else if (pending == null) {
			listener.onScriptLoaded(result, bundle);
		} else if (!pending.released) {
			listener.onUrlLoaded(url, bundle);
		}
	}
}
