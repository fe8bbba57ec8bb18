/*
 * Hosts one ad of type 3, which AdManager maps to the interstitial vendor lists and the
 * last_interstitial_time key, inside a FrameLayout. Callers configure it with the chained setters
 * and then call show(). show() loads a vendor adapter when the interval allows and posts a layout
 * pass; showIfReady() makes the container visible and records the show time. The adapter is
 * created with this container as both parent and listener, so its events come back here, are
 * forwarded to the caller's listener and are reported. A progress event without a fixed placement
 * excludes the current vendor and reloads through setupRunnable.
 */
package com.bravovio.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravovio.ad.modules.ApiSitesResult.TCApiSitesResultVendorConfigItem;

import java.util.ArrayList;

/**
 * 广告视图类，用于显示广告、广告事件处理等
 **/
public class AdContainer extends FrameLayout implements AdListener {
	private String site;
	private int videoId;
	private boolean allowRemote;
	private boolean allowLocal;
	private boolean allowCached;
	private boolean allowFresh;
	private String slot;
	private AdListener listener;
	private boolean autoShow;
	Activity activity;
	/**
	 * The item chosen by the last loadAd call; onAdProgress adds its vendor to excludedVendors.
	 */
	private TCApiSitesResultVendorConfigItem vendorConfig;
	/**
	 * Vendor names skipped by the weighted pick; the list is created on first use and only grows.
	 */
	private ArrayList<String> excludedVendors;
	/**
	 * When this names an entry of AdManager's vendor list, loadAd picks that vendor directly, and
	 * progress events trigger no reload.
	 */
	private String placement;
	private AdAdapter adAdapter;
	private boolean attached;
	/**
	 * When true, show() loads without consulting the interval check.
	 */
	private boolean ignoreInterval;
	private Runnable layoutRunnable;
	private Runnable setupRunnable;
	/**
	 * closeTracked and showTracked are never reset, so close and show are each reported at most
	 * once per container.
	 */
	private boolean closeTracked;
	private boolean showTracked;

	public AdContainer(Context context) {
		this(context, null);
	}

	public AdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoId = -1;
		allowRemote = true;
		allowLocal = true;
		allowCached = true;
		allowFresh = false;
		autoShow = false;
		layoutRunnable = new LayoutRunnable(this);
		closeTracked = false;
		showTracked = false;
		setupRunnable = new LoadRunnable(this);

		// 注意窗口类型为Activity时才处理广告控件。即弹出/开屏广告。
		if (context instanceof Activity) {
			// Only an Activity context sets this; without it layoutAdView does nothing and
			// LoadRunnable skips loading.
			activity = (Activity) context;
		}

		// Stays hidden until showIfReady succeeds.
		this.setVisibility(View.GONE);
	}

	public AdContainer setVideoId(int videoId) {
		this.videoId = videoId;
		return this;
	}

	/**
	 * 设置指定的广告平台名称
	 **/
	public AdContainer setPlacement(String banner) {
		this.placement = banner;
		return this;
	}

	private void addExcludedVendor(TCApiSitesResultVendorConfigItem item) {
		if (item != null) {
			if (excludedVendors == null) {
				excludedVendors = new ArrayList<String>();
			}
			excludedVendors.add(item.vendor);
		}
	}

	public AdContainer setSite(String site) {
		this.site = site;
		// A site's own config is loaded the first time one of its ads is set up.
		if (AdManager.getSiteConfig(site) == null) {
			AdConfigLoader.loadSiteConfig(site);
		}
		return this;
	}

	public AdContainer setAllowRemote(boolean allowRemote) {
		this.allowRemote = allowRemote;
		return this;
	}

	public AdContainer setAllowLocal(boolean allowLocal) {
		this.allowLocal = allowLocal;
		return this;
	}

	public AdContainer setAllowFresh(boolean allowFresh) {
		this.allowFresh = allowFresh;
		return this;
	}

	public AdContainer setSlot(String slot) {
		this.slot = slot;
		return this;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public AdContainer setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
		return this;
	}

	@Override
	public boolean performClick() {
		// A click on the container is forwarded to the adapter's own view when there is one, so it
		// acts as a click on the ad.
		return adAdapter != null && adAdapter.view != null ? adAdapter.view.performClick()
				: super.performClick();
	}

	/**
	 * 显示广告
	 **/
	public void show() {
		// isIntervalElapsed is false when the site has no config or no interval, so in that case
		// only ignoreInterval lets a load happen.
		if (ignoreInterval || AdManager.isIntervalElapsed(activity, site, 3)) {
			loadAd();
		}
		// The layout is posted rather than run directly, so it happens on a later pass of the
		// view's queue, after loadAd has set the adapter.
		post(layoutRunnable);
	}

	public boolean showIfReady() {
		boolean ready = false;
		if (adAdapter != null && adAdapter.show()) {
			setVisibility(View.VISIBLE);

			ready = true;
			// Stores the current time in seconds under the site's interstitial key, which is the
			// value isIntervalElapsed measures from.
			AdManager.markShown(activity, site, 3);
		}

		return ready;
	}

	/**
	 * 暂停播放广告，如暂停广告视频播放等
	 **/
	public void pauseAd() {
		if (adAdapter != null) {
			adAdapter.pause();
		}
	}

	/**
	 * 恢复播放广告，如恢复广告视频播放等
	 **/
	public void resumeAd() {
		if (adAdapter != null) {
			adAdapter.resume();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		// Lays out an adapter that was loaded before the view was attached.
		layoutAdView();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (adAdapter != null) {
			adAdapter.destroy();
		}

		// Clearing activity makes a LoadRunnable that is still queued do nothing after detach.
		vendorConfig = null;
		activity = null;
		attached = false;
		super.onDetachedFromWindow();
	}

	/**
	 * 摧毁广告对象
	 **/
	public void destroyAd() {
		if (adAdapter != null) {
			adAdapter.destroy();
		}
	}

	@Override
	public void onAdShown(int vendor) {
		if (listener != null) {
			listener.onAdShown(vendor);
		}

		// 只上报一次
		if (!showTracked) {
			showTracked = true;
			AdEventReporter.reportResult(site, AdManager.vendorNameAt(vendor),
					3, slot, true);
		}
	}

	@Override
	public void onAdCompleted(int vendor) {
		if (listener != null) {
			listener.onAdCompleted(vendor);
		}
	}

	@Override
	public void onAdClosed(int vendor) {
		if (listener != null) {
			listener.onAdClosed(vendor);
		}

		// 上报关闭事件
		if (!closeTracked) {
			closeTracked = true;
			AdEventReporter.reportClosed(site, AdManager.vendorNameAt(vendor),
					3, slot);
		}
	}

	@Override
	public void onAdClicked(int vendor) {
		if (listener != null) {
			listener.onAdClicked(vendor);
		}

		// 上报点击事件
		AdEventReporter.reportClicked(site, AdManager.vendorNameAt(vendor),
				3, slot);
	}

	@Override
	public void onAdProgress(int vendor, int extra) {
		// 未指定广告平台时，排除当前平台并重新加载
		if (AdManager.indexOfVendor(placement) < 0) {
			// Each call excludes one more vendor; once every weighted entry is excluded, loadAd
			// finds no item and keeps the current adapter.
			addExcludedVendor(vendorConfig);
			// The reload runs later on the view's queue through LoadRunnable, and only while
			// activity is still set.
			post(setupRunnable);
		}

		if (listener != null) {
			listener.onAdProgress(vendor, extra);
		}

		// 上报失败事件
		AdEventReporter.reportResult(site, AdManager.vendorNameAt(vendor),
				3, slot, false);
	}

	@Override
	public void onAdError(String message) {
		if (listener != null) {
			listener.onAdError(message);
		}
	}

	final void loadAd() {
		// A placement naming a known vendor selects that vendor's item from the default config,
		// since selectVendorItem ignores the site; otherwise a weighted pick is made from the
		// site's config.
		int index = AdManager.indexOfVendor(placement);
		if (index >= 0) {
			vendorConfig = AdManager.selectVendorItem(3, index);
		} else {
			// Flags restrict the weighted pick: 0x01 keeps only remote items, 0x02 only local
			// ones, 0x10 only the pre-cached vendors and 0x20 all but those. With the defaults
			// (local, remote and cached allowed, fresh not) flags is 0x20; allowing both or
			// neither of local and remote adds no bit.
			int flags = 0;
			if (allowLocal && !allowRemote) {
				flags = 0x02;
			} else if (!allowLocal && allowRemote) {
				flags = 0x01;
			}

			if (allowFresh && !allowCached) {
				flags |= 0x10;
			} else if (!allowFresh && allowCached) {
				flags |= 0x20;
			}

			vendorConfig = AdManager.selectVendorItemForSite(site, 3, excludedVendors, flags);
		}

		if (vendorConfig != null) {
			Bundle data = new Bundle();
			data.putInt("video_id", videoId);
			data.putBoolean("auto_show", autoShow);
			if (adAdapter != null) {
				// The old adapter is destroyed only when a replacement item was found.
				adAdapter.destroy();
			}
			// Passing this as both container and listener routes the adapter's events to the
			// callbacks above.
			adAdapter = AdManager.getVendorFactory(vendorConfig).createAd(
					3, vendorConfig.key, data, activity, this, this);
		}
	}

	final void layoutAdView() {
		// Runs only after attach, with an Activity and an adapter; each pass clears earlier
		// children first, so the container never holds two ad views.
		if (activity != null && adAdapter != null
				&& attached) {
			removeAllViews();
			if (adAdapter.getView() != null) {
				View child = adAdapter.getView();
				LayoutParams params;
				ViewGroup.LayoutParams oldParams = child.getLayoutParams();
				// FrameLayout params already on the child are reused, so its size is kept; any
				// other kind is replaced by wrap-content params, and either way the view is
				// centred.
				if (oldParams != null
						&& oldParams instanceof LayoutParams) {
					params = (LayoutParams) oldParams;
				} else {
					params = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				params.gravity = Gravity.CENTER;
				addView(child, params);
			}
		}
	}
}
