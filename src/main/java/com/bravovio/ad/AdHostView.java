/*
 * Hosts one vendor ad for the constant 7 passed to AdManager, with the ad itself handled by an
 * AdAdapter from the vendor factory, and stays hidden until showAd succeeds. The constructor loads
 * only when AdManager.isIntervalElapsed allows it, and the ad view is added when the host is
 * attached. On each onAdProgress failure the vendor is recorded, and AdHostRefreshTask reloads
 * through selectVendorItemExcluding with every recorded name, then re-attaches. Detaching destroys
 * the delegate and clears activity, which turns any pending refresh into a no-op.
 */
package com.bravovio.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravovio.ad.modules.ApiSitesResult;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class AdHostView extends FrameLayout implements AdListener {
    /**
     * Package-visible so AdHostRefreshTask can check it; null when the context is not an Activity,
     * or after a detach.
     */
    Activity activity;
    private AdAdapter adDelegate;
    private AdListener listener;
    private ApiSitesResult.TCApiSitesResultVendorConfigItem vendorItem;
    /**
     * Vendors that failed on this view; the list only grows, so each retry passes every earlier
     * failure.
     */
    private ArrayList<String> vendorNames;
    private String slotId;
    private boolean exposeReported = false;
    private boolean impressionReported = false;

    private Runnable layoutTask = new AdHostRefreshTask(this);

    public AdHostView(Context context) {
        super(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (AdManager.isIntervalElapsed(activity, null, 7)) {
            loadAd();
        }

        // Stays hidden until showAd reports that the delegate showed.
        setVisibility(GONE);
    }


    private void addVendorName(ApiSitesResult.TCApiSitesResultVendorConfigItem vendorItem) {
        if (vendorItem != null) {
            if (vendorNames == null) {
                vendorNames = new ArrayList<>();
            }
            vendorNames.add(vendorItem.vendor);
        }
    }

    final void loadAd() {
        vendorItem = AdManager.selectVendorItemExcluding(7, vendorNames);
        if (vendorItem != null) {
            if (adDelegate != null) {
                // The previous delegate is destroyed before it is replaced, so one host keeps at
                // most one live delegate.
                adDelegate.destroy();
            }
            adDelegate = AdManager.getVendorFactory(vendorItem).createAd(7, vendorItem.key, null, activity, this, this);
        }
    }

    final void attachAdView() {
        if (activity != null) {
            // Old children are removed first so that a retry does not stack a second ad view.
            removeAllViews();

            if (adDelegate != null && adDelegate.getView() != null) {
                View adView = adDelegate.getView();
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                LayoutParams lp;
                // LayoutParams here is FrameLayout.LayoutParams; the ad view's own params are
                // reused only when they are of that type, otherwise wrap_content is used, and
                // either way the view is centred.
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

        // The positive result is reported once per view, however many times onAdShown fires.
        if (!impressionReported) {
            impressionReported = true;
            AdEventReporter.reportResult(null, AdManager.vendorNameAt(type), 7, slotId, true);
        }
    }

    @Override
    public void onAdProgress(int type, int errorCode) {
        // Records the failed vendor, then posts the reload so it runs later on the UI thread
        // rather than inside this vendor callback.
        addVendorName(vendorItem);
        post(layoutTask);

        if (listener != null) {
            listener.onAdProgress(type, errorCode);
        }

        AdEventReporter.reportResult(null, AdManager.vendorNameAt(type), 7, slotId, false);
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
            AdEventReporter.reportExposure(null, AdManager.vendorNameAt(type), 7, slotId);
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

        AdEventReporter.reportClosed(null, AdManager.vendorNameAt(type), 7, slotId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attachAdView();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        // Clearing activity makes an already posted layoutTask do nothing, since AdHostRefreshTask
        // and attachAdView both check it.
        vendorItem = null;
        activity = null;

        super.onDetachedFromWindow();
    }


    @Override
    public boolean performClick() {
        View adView = null;
        if (adDelegate != null) {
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

    public boolean showAd() {
        // Visibility changes and AdManager.markShown is called only when the delegate reports a
        // successful show; otherwise the host stays hidden and false is returned.
        if (adDelegate != null && adDelegate.show()) {
            setVisibility(VISIBLE);
            AdManager.markShown(activity, null, 7);
            return true;
        }

        return false;
    }

    public void pauseAd() {
        if (adDelegate != null) {
            adDelegate.pause();
        }
    }
}
