package com.bravovio.script;

import android.os.Bundle;

/**
 * Gets ScriptUtils answers on the main thread, with the bundle that the request carried.
 * Returns false when the answer is not for the current request.
 */
public interface ScriptLoadListener {
	/** result is null when the site's page can't be resolved. */
	boolean onScriptLoaded(ScriptResult result, Bundle bundle);

	/** url is null when the segment can't be resolved. */
	boolean onUrlLoaded(String url, Bundle bundle);
}
