/*
 * A FrameLayout that holds one vendor ad view, starts hidden, and loads only when the banner
 * interval has elapsed. It passes itself to the vendor factory as both container and AdListener.
 * Each vendor event therefore lands here, goes on to the optional host listener, and is reported
 * through AdEventReporter with a null site and the slot id. The posted show and retry runnables
 * are built with this controller. Detaching cancels both and destroys the vendor ad.
 */
package com.bravovio.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bravovio.ad.modules.ApiSitesResult;

/**
 * Banner ad (type 1). It shows once its vendor ad has loaded while attached and not disabled; a
 * failed load is retried (see RetryLoadRunnable).
 */
@SuppressLint("ViewConstructor")
public class AdController extends FrameLayout implements AdListener {
	Activity activity;
	int retryCount;
	boolean closed;
	boolean attached;
	/**
	 * This is true only between onAdShown and the next loadAd.
	 */
	boolean loaded;
	private int videoId;
	private String vendor;
	private AdListener listener;
	private String slotId;
	private AdAdapter adAdapter;
	private Runnable retryTask = new RetryLoadRunnable(this);
	private Runnable showTask = new VisibilityRunnable(this);

	public AdController(Activity activity, int videoId) {
		this(activity, videoId, null);
	}

	/**
	 * A known vendor name pins that vendor; otherwise one is picked by weight.
	 */
	public AdController(Activity activity, int videoId, String vendor) {
		super(activity);
		this.activity = activity;
		this.videoId = videoId;
		this.vendor = vendor;
		setVisibility(GONE);

		// A null site and type 1 select the banner interval of the default config. If the interval
		// has not elapsed, nothing loads and the view stays gone.
		if (AdManager.isIntervalElapsed(activity, null, 1)) {
			loadAd();
		}
	}

	final void loadAd() {
		loaded = false;
		removeAllViews();

		// A negative index falls to a weighted pick with no vendor excluded.
		int index = AdManager.indexOfVendor(vendor);
		ApiSitesResult.TCApiSitesResultVendorConfigItem item = index >= 0
				? AdManager.selectVendorItem(1, index) : AdManager.selectVendorItemExcluding(1, null);
		if (item != null) {
			Bundle data = new Bundle();
			data.putInt("video_id", videoId);
			// The previous vendor ad is destroyed before it is replaced, so a reload does not
			// leave two live ads.
			if (adAdapter != null) {
				adAdapter.destroy();
			}
			adAdapter = AdManager.getVendorFactory(item).createAd(1, item.key, data, activity, this, this);
			// A factory may return null or an ad without a view. In that case nothing is added to
			// the layout.
			if (adAdapter != null && adAdapter.getView() != null) {
				addView(adAdapter.getView());
			}
		}
	}

	@Override
	public void onAdShown(int vendor) {
		loaded = true;
		post(showTask);
		// Records the show for the default site and type 1, the same pair the constructor checks.
		AdManager.markShown(activity, null, 1);
		if (listener != null) {
			listener.onAdShown(vendor);
		}
		AdEventReporter.reportResult(null, AdManager.vendorNameAt(vendor), 1, slotId, true);
	}

	@Override
	public void onAdProgress(int vendor, int extra) {
		// A progress event is handled as a failed load: a retry is posted and a failure is
		// reported. For example, AdQxunAdapter sends onAdProgress(0, -1) when no creative came
		// back.
		post(retryTask);
		if (listener != null) {
			listener.onAdProgress(vendor, extra);
		}
		AdEventReporter.reportResult(null, AdManager.vendorNameAt(vendor), 1, slotId, false);
	}

	@Override
	public void onAdError(String message) {
		if (listener != null) {
			listener.onAdError(message);
		}
	}

	@Override
	public void onAdClosed(int vendor) {
		closed = true;
		setVisibility(GONE);
		if (listener != null) {
			listener.onAdClosed(vendor);
		}
		AdEventReporter.reportClosed(null, AdManager.vendorNameAt(vendor), 1, slotId);
	}

	@Override
	public void onAdCompleted(int vendor) {
		if (listener != null) {
			listener.onAdCompleted(vendor);
		}
		// Completion is reported as an exposure.
		AdEventReporter.reportExposure(null, AdManager.vendorNameAt(vendor), 1, slotId);
	}

	@Override
	public void onAdClicked(int vendor) {
		if (listener != null) {
			listener.onAdClicked(vendor);
		}
		AdEventReporter.reportClicked(null, AdManager.vendorNameAt(vendor), 1, slotId);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		post(showTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		// Pending retry and show tasks are removed so neither runs on a detached view. activity is
		// cleared only after the vendor ad is destroyed.
		removeCallbacks(retryTask);
		removeCallbacks(showTask);
		if (adAdapter != null) {
			adAdapter.destroy();
		}
		activity = null;
		super.onDetachedFromWindow();
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	/**
	 * A disabled banner stays hidden; enabling shows it again once loaded.
	 */
	public void setDisabled(boolean disabled) {
		closed = disabled;
		if (disabled) {
			setVisibility(GONE);
		} else {
			post(showTask);
		}
	}

	public void showAd() {
		post(showTask);
	}

	/**
	 * start and stop only map to resume and pause of the current vendor ad.
	 */
	public void start() {
		resume();
	}

	public void stop() {
		pause();
	}

	public void pause() {
		if (adAdapter != null) {
			adAdapter.pause();
		}
	}

	public void resume() {
		if (adAdapter != null) {
			adAdapter.resume();
		}
	}

	public void refresh() {
		if (adAdapter != null) {
			adAdapter.refresh();
		}
	}
}
