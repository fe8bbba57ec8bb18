package com.bravovio.ad.vendors;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravovio.ad.AdAdapter;
import com.bravovio.ad.AdFactory;
import com.bravovio.ad.AdListener;

/**
 * The ad network's own ads ("1kxun"), also used for vendors with no factory of their own.
 */
public class AdQxun implements AdFactory {
	private static final AdQxun factory = new AdQxun();

	public static AdFactory getFactory() {
		return factory;
	}

	@Override
	public AdAdapter createAd(int type, String appid, Object data, Activity activity, ViewGroup container, AdListener listener) {
		return new AdQxunAdapter(type, appid, data, activity, listener);
	}
}
