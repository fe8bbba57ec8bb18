/*
 * A FrameLayout that loads one vendor ad for the constant 4 each time it is attached, then pauses
 * the ad after a delay. The delay defaults to 10 seconds and is replaced by the chosen vendor
 * item's duration when that is positive; TimedAdRefreshTask performs the pause. Callbacks are
 * forwarded to an optional listener and reported through AdEventReporter under slotId, and
 * detaching cancels the pending pause and destroys the delegate.
 */
package com.bravovio.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravovio.ad.modules.ApiSitesResult;

public class TimedAdView extends FrameLayout implements AdListener {
    /**
     * Package-visible so that TimedAdRefreshTask can pause it.
     */
    AdAdapter adDelegate;
    private int timeoutMs = 10000;
    private Activity activity;
    private AdListener listener;
    private String slotId;
    private boolean useFallback;
    private Runnable timeoutTask = new TimedAdRefreshTask(this);
    private boolean exposeReported = false;
    private boolean impressionReported = false;

    public TimedAdView(Context context, AttributeSet attrs, boolean flag) {
        super(context, attrs);
        // True selects the vendor item at index 0; false calls selectVendorItemExcluding with no
        // names.
        this.useFallback = flag;

        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public TimedAdView(Context context, boolean flag) {
        this(context, null, flag);
    }


    private void loadAd() {
        // activity is cleared on detach, so attaching the same view again loads nothing.
        if (activity == null) {
            return;
        }

        // Clears any earlier ad view before a new one may be added.
        removeAllViews();

        ApiSitesResult.TCApiSitesResultVendorConfigItem item;
        if (useFallback) {
            item = AdManager.selectVendorItem(4, 0);
        } else {
            item = AdManager.selectVendorItemExcluding(4, null);
        }

        if (item != null) {
            if (item.duration > 0) {
                // Seconds to milliseconds, e.g. a duration of 5 gives a 5000 ms delay; zero or a
                // negative value keeps the current delay.
                this.timeoutMs = item.duration * 1000; // ms
            }

            adDelegate = AdManager.getVendorFactory(item).createAd(4, item.key, null, activity, this, this);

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

        // Reported once per view instance; the flag is never reset, even across reattachments.
        if (!impressionReported) {
            impressionReported = true;
            AdEventReporter.reportResult(null, AdManager.vendorNameAt(type), 4, slotId, true);
        }
    }

    @Override
    public void onAdProgress(int type, int errorCode) {
        if (listener != null) {
            listener.onAdProgress(type, errorCode);
        }

        // Each failure callback is reported, and this class makes no retry.
        AdEventReporter.reportResult(null, AdManager.vendorNameAt(type), 4, slotId, false);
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
            // Exposure is likewise reported only for the first completion.
            AdEventReporter.reportExposure(null, AdManager.vendorNameAt(type), 4, slotId);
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
        AdEventReporter.reportClosed(null, AdManager.vendorNameAt(type), 4, slotId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        loadAd();
        // Posted after loadAd so that the delay uses the duration of the vendor just chosen.
        postDelayed(timeoutTask, timeoutMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling first keeps the pause from running on a destroyed delegate after detach.
        removeCallbacks(timeoutTask);

        if (adDelegate != null) {
            adDelegate.destroy();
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

}
