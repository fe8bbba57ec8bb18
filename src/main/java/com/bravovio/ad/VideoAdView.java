/*
 * A visible FrameLayout that plays one vendor video ad for the constant 3, passing the video id to
 * the vendor in a Bundle. A non-empty videoKey forces loading; when AdManager.indexOfVendor
 * recognises the key, the item at that index is used. Otherwise the item comes from
 * selectVendorItemExcludingFlags with 16, and with an empty key the load depends on
 * AdManager.isIntervalElapsed. The ad view is added on attach, callbacks are forwarded to an
 * optional listener and reported through AdEventReporter, and detaching destroys the delegate; a
 * failure triggers no retry.
 */
package com.bravovio.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravovio.ad.modules.ApiSitesResult;

@SuppressLint("ViewConstructor")
public class VideoAdView extends FrameLayout implements AdListener {
    private AdAdapter adDelegate;
    /**
     * Null when the context is not an Activity, and cleared on detach; attachVideoView adds
     * nothing while it is null.
     */
    private Activity activity;
    private AdListener listener;
    private ApiSitesResult.TCApiSitesResultVendorConfigItem vendorItem;
    private int videoId;
    private String videoKey;
    private String slotId;
    private boolean exposeReported = false;
    private boolean impressionReported = false;

    public VideoAdView(Context context, int videoId, String videoKey) {
        super(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.videoId = videoId;
        this.videoKey = videoKey;

        // An empty or null key loads only when the interval check passes; any other key always
        // loads.
        if (TextUtils.isEmpty(videoKey)) {
            if (AdManager.isIntervalElapsed(activity, null, 3)) {
                loadVideo();
            }
        } else {
            loadVideo();
        }

        // Visible from the start, unlike AdHostView, which waits for showAd.
        setVisibility(VISIBLE);
    }

    private void loadVideo() {
        int idx = AdManager.indexOfVendor(videoKey);

        // A key that AdManager does not recognise falls back to the flag-based selection, just as
        // an empty key does.
        if (idx >= 0) {
            vendorItem = AdManager.selectVendorItem(3, idx);
        } else {
            vendorItem = AdManager.selectVendorItemExcludingFlags(3, null, 16);
        }

        if (vendorItem != null) {
            Bundle bundle = new Bundle();
            // The vendor receives the video id through this Bundle under video_id.
            bundle.putInt("video_id", videoId);
            // If no vendor item is found, adDelegate stays null and hasAdView returns false.
            adDelegate = AdManager.getVendorFactory(vendorItem).createAd(3, vendorItem.key, bundle, activity, this, this);
        }
    }

    private void attachVideoView() {
        if (activity != null) {
            // Clears any earlier child so that reattaching shows at most one ad view.
            removeAllViews();

            if (adDelegate != null && adDelegate.getView() != null) {
                View adView = adDelegate.getView();
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                LayoutParams lp;
                if (params != null && params instanceof LayoutParams) {
                    lp = (LayoutParams) params;
                } else {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                lp.gravity = Gravity.CENTER;
                addView(adView, lp);
            }
        }
    }

    @Override
    public void onAdShown(int type) {
        if (listener != null) {
            listener.onAdShown(type);
        }

        // Reported once per view instance; the failures below are reported on every call.
        if (!impressionReported) {
            impressionReported = true;
            AdEventReporter.reportResult(null, AdManager.vendorNameAt(type), 3, slotId, true);
        }
    }

    @Override
    public void onAdProgress(int type, int errorCode) {
        if (listener != null) {
            listener.onAdProgress(type, errorCode);
        }

        AdEventReporter.reportResult(null, AdManager.vendorNameAt(type), 3, slotId, false);
    }

    @Override
    public void onAdError(String msg) {
        if (listener != null) {
            listener.onAdError(msg);
        }
    }

    @Override
    public void onAdCompleted(int type) {
        if (listener != null) {
            listener.onAdCompleted(type);
        }

        if (!exposeReported) {
            exposeReported = true;
            AdEventReporter.reportExposure(null, AdManager.vendorNameAt(type), 3, slotId);
        }
    }

    @Override
    public void onAdClicked(int type) {
        if (listener != null) {
            listener.onAdClicked(type);
        }
    }

    @Override
    public void onAdClosed(int type) {
        if (listener != null) {
            listener.onAdClosed(type);
        }
        AdEventReporter.reportClosed(null, AdManager.vendorNameAt(type), 3, slotId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only the view is added here; loading already happened in the constructor, so reattaching
        // after a detach shows nothing, because activity is then null.
        attachVideoView();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        vendorItem = null;
        activity = null;

        super.onDetachedFromWindow();
    }


    @Override
    public boolean performClick() {
        View adView = null;
        if (adDelegate != null) {
            // Forwards clicks to the ad's own view when one exists, so taps on this container
            // reach the ad.
            adView = adDelegate.view;
        }

        if (adView != null) {
            return adView.performClick();
        }

        return super.performClick();
    }


    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public boolean hasAdView() {
        return adDelegate != null;
    }

    public void pauseAd() {
        if (adDelegate != null) {
            adDelegate.pause();
        }
    }

    public void resumeAd() {
        if (adDelegate != null) {
            adDelegate.resume();
        }
    }

    public void destroyAd() {
        // The delegate field is kept after this call, so hasAdView keeps returning true.
        if (adDelegate != null) {
            adDelegate.destroy();
        }
    }
}
