/*
 * Requests one creative for the given type and key as soon as it is built. When the answer
 * arrives, it fills the ImageView or, for type 5, builds a NativeAdLayout. A creative leads to
 * onAdShown(0) and a missing one to onAdProgress(0, -1); vendor index 0 is used for every event.
 * destroy only clears activity, which is the signal onResponse checks.
 */
package com.bravovio.ad.vendors;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bravovio.ad.AdAdapter;
import com.bravovio.ad.AdListener;
import com.bravovio.ad.NativeAdLayout;
import com.bravovio.ad.modules.ApiAdResult;
import com.bravovio.image.ImageLoader;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

import java.util.Map;

/**
 * One ad of the ad network: an image, or a native row for list ads (type 5). A click hands the
 * ad's link to the listener.
 */
class AdQxunAdapter extends AdAdapter implements ResponseListener, View.OnClickListener {
	private final int type;
	private final Object data;
	private final AdListener listener;
	private Activity activity;
	private ApiAdResult ad;
	private NativeAdLayout nativeView;

	AdQxunAdapter(int type, String key, Object data, Activity activity, AdListener listener) {
		this.type = type;
		this.data = data;
		this.activity = activity;
		this.listener = listener;
		// Non-list ads get their image view at once, so a host can add getView() before the answer
		// arrives. For type 5, view stays null and the row comes from getNativeView.
		if (type != 5) {
			view = new ImageView(activity);
			view.setOnClickListener(this);
		}
		HttpExecutor.execute(HttpRequest.get("http://ads.example/api/ads").addQuery("type", type).addQuery("key", key),
				ApiAdResult.class, this, 0, null);
	}

	@Override
	public void onResponse(Response2 response) {
		// Answers that arrive after destroy are dropped.
		if (activity == null) {
			return;
		}
		if (response != null && response.data instanceof ApiAdResult) {
			ad = (ApiAdResult) response.data;
			if (type == 5) {
				nativeView = new NativeAdLayout(activity,
						Integer.parseInt(String.valueOf(((Map<?, ?>) data).get("ad_height"))));
				nativeView.adPosition = ad.position;
				nativeView.titleView.setText(ad.title);
				nativeView.descView.setText(ad.description);
				ImageLoader.load(ad.image, nativeView.coverImage, 0);
				nativeView.setOnClickListener(this);
			} else {
				ImageLoader.load(ad.image, (ImageView) view, 0);
			}
			// onAdShown is sent once the image load has only been started, not when the picture
			// appears.
			listener.onAdShown(0);
		} else {
			listener.onAdProgress(0, -1);
		}
	}

	@Override
	public void onClick(View v) {
		listener.onAdClicked(0);
		// The click is counted first, then the click URL travels through onAdError.
		listener.onAdError(ad.clickUrl);
	}

	@Override
	public boolean show() {
		return ad != null;
	}

	@Override
	public View getNativeView() {
		return nativeView;
	}

	@Override
	public void destroy() {
		activity = null;
	}
}
