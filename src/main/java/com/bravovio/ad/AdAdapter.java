package com.bravovio.ad;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * One vendor ad, made by an AdFactory. Hosts add getView() to themselves and pass their own
 * AdListener, so the vendor reports its events to the host.
 */
public abstract class AdAdapter {
	/**
	 * The ad's view; clicks on the host are passed to it.
	 */
	public View view;

	public View getView() {
		return view;
	}

	/**
	 * Shows a loaded ad; false while nothing is loaded.
	 */
	public abstract boolean show();

	public void pause() {
	}

	public void resume() {
	}

	public void refresh() {
	}

	public void destroy() {
	}

	/**
	 * Native row for list ads (type 5), or null.
	 */
	public View getNativeView() {
		return null;
	}

	/**
	 * List position given by a vendor that supplies its own adapter, or -1.
	 */
	public int getPosition() {
		return -1;
	}

	public BaseAdapter getAdapter() {
		return null;
	}
}
