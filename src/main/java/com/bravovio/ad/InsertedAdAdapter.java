/*
 * Wraps a list's BaseAdapter and splices one vendor ad into it, in one of two modes. In native
 * mode a NativeAdLayout from the delegate fills row adPosition and later rows shift down by one;
 * in adapter mode, used when the vendor index is 12, the delegate supplies its own BaseAdapter,
 * which either replaces the wrapped one or, when it reports a position, is asked for views while
 * the wrapped rows are returned. Loading starts from setStyle and retries after failures, and the
 * callbacks set the mode fields and notify observers. AdapterObserver, attached while this adapter
 * has observers, keeps adVisible in step with the wrapped data.
 */
package com.bravovio.ad;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravovio.ad.modules.ApiSitesResult;

import java.util.ArrayList;
import java.util.HashMap;

public class InsertedAdAdapter extends BaseAdapter implements AdListener {
    public int adHeight;
    BaseAdapter wrappedAdapter;
    BaseAdapter adAdapter;
    NativeAdLayout nativeView;
    /**
     * Row index of the ad in native mode; it is taken from the native view or from the delegate's
     * reported position.
     */
    int adPosition;
    /**
     * When false, every call passes straight through to the wrapped adapter.
     */
    boolean adVisible;
    public AdListener listener;
    private boolean observerRegistered;
    /**
     * Number of observers registered on this adapter; it decides when childObserver is attached
     * and removed.
     */
    private int observerCount;
    private int textColor;
    private int backgroundRes;
    private int titleColor;
    private int descColor;
    private int rateColorMode;
    private HashMap<String, Integer> viewIds;
    private DataSetObserver childObserver;
    private HashMap<String, String> extras;
    private Activity activity;
    private AdAdapter adDelegate;
    private ApiSitesResult.TCApiSitesResultVendorConfigItem adItem;
    private boolean loading = false;
    private ArrayList<String> vendorNames;
    /**
     * Counts failures from the selected vendor; loadAd is retried only while this is below 3.
     */
    private int clickCount;
    /**
     * -1 means choose through selectVendorItemExcluding with vendorNames; any other value selects
     * by this index.
     */
    private int slotIndex;

    public InsertedAdAdapter(Activity activity, BaseAdapter adapter,
                             String fromPageName, String pageCondition, String pageType, int height, int tempIndex) {
        this.childObserver = new AdapterObserver(this);
        this.observerRegistered = false;
        this.extras = new HashMap<>();
        this.wrappedAdapter = adapter;
        this.activity = activity;
        this.adHeight = height;
        // These entries go to every vendor except index 12, and page_name also tags the click and
        // exposure reports.
        this.extras.put("page_name", fromPageName);
        this.extras.put("condition", pageCondition);
        this.extras.put("page_type", pageType);
        this.extras.put("ad_height", String.valueOf(height));
        this.slotIndex = tempIndex;
    }

    private void addVendorName(ApiSitesResult.TCApiSitesResultVendorConfigItem vendorItem) {
        if (vendorItem != null) {
            if (vendorNames == null) {
                vendorNames = new ArrayList<>();
            }
            vendorNames.add(vendorItem.vendor);
        }
    }

    /**
     * Only one load runs at a time, and none runs once a native view or ad adapter exists. loading
     * is cleared in onAdShown, on a failure from the selected vendor, or when vendor 12 has no view
     * ids; later calls return early until then.
     */
    private void loadAd() {
        if (loading) {
            return;
        }

        if (nativeView != null || adAdapter != null) {
            return;
        }

        loading = true;

        // A fixed slot index does not use vendorNames, so vendors that failed are not passed on
        // retry.
        if (slotIndex != -1) {
            adItem = AdManager.selectVendorItem(5, slotIndex);
        } else {
            adItem = AdManager.selectVendorItemExcluding(5, vendorNames);
        }

        if (adItem != null) {
            int index = AdManager.indexOfVendorItem(adItem);

            // Index 12 gets the wrapped adapter, the ad height and the six layout ids from
            // setStyle in place of extras.
            if (index != 12) {
                adDelegate = AdManager.getVendorFactory(adItem).createAd(5, adItem.key, extras, activity, null, this);
            } else {
                HashMap<String, Object> ext = new HashMap<>();
                ext.put("child_adapter", wrappedAdapter);
                ext.put("ad_height", adHeight);
                if (viewIds != null) {
                    ext.put("layout_id", viewIds.get("layout_id"));
                    ext.put("title_id", viewIds.get("title_id"));
                    ext.put("desc_id", viewIds.get("desc_id"));
                    ext.put("image_id", viewIds.get("image_id"));
                    ext.put("icon_id", viewIds.get("icon_id"));
                    ext.put("download_id", viewIds.get("download_id"));

                    adDelegate = AdManager.getVendorFactory(adItem).createAd(5, adItem.key, ext, activity, null, this);
                } else {
                    loading = false;
                }
            }
        }
    }


    @Override
    public void onAdShown(int type) {
        loading = false;

        if (type != 12) {
            if (wrappedAdapter != null) {
                int count = wrappedAdapter.getCount();
                // If the delegate has no native view, no mode is set and only the notifications
                // below run.
                if (adDelegate.getNativeView() != null) {
                    nativeView = (NativeAdLayout) adDelegate.getNativeView();
                    nativeView.applyColors(textColor, backgroundRes, titleColor, descColor, rateColorMode);
                    adPosition = nativeView.adPosition;
                    // The ad is shown once the list, counting the ad, reaches adPosition: with 4
                    // items and adPosition 5, 5 >= 5, so it is visible.
                    adVisible = ++count >= adPosition;
                    adAdapter = null;
                    AdEventReporter.reportExposure(null, AdManager.vendorNameAt(type), 5, extras.get("page_name"));
                }
                // When childObserver is registered, this notification reaches it, and it
                // recomputes adVisible by its own rule before this adapter notifies again.
                wrappedAdapter.notifyDataSetChanged();
            }
        } else {
            if (wrappedAdapter != null) {
                adVisible = true;
                nativeView = null;
                // A position of -1 keeps the previous adPosition.
                if (adDelegate.getPosition() != -1) {
                    adPosition = adDelegate.getPosition();
                }
                adAdapter = adDelegate.getAdapter();
                wrappedAdapter.notifyDataSetChanged();
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public void onAdProgress(int type, int errorCode) {
        // Records the vendor so that the next selectVendorItemExcluding call receives it.
        addVendorName(adItem);

        // Only failures from the currently selected vendor count: the first and second each start
        // another load, and the third stops.
        if (type == AdManager.indexOfVendorItem(adItem)) {
            clickCount++;
            loading = false;
            if (clickCount < 3) {
                this.loadAd();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onAdCompleted(int type) {

    }

    @Override
    public void onAdClicked(int type) {
        AdEventReporter.reportClicked(null, AdManager.vendorNameAt(type), 5, extras.get("page_name"));
    }

    @Override
    public void onAdClosed(int type) {

    }

    @Override
    public void onAdError(String msg) {
        if (listener != null) {
            listener.onAdError(msg);
        }
    }

    /**
     * The colour arguments are resource ids, applied to the native view in onAdShown; within this
     * class loading begins only here or in a failure retry, so no ad appears until setStyle is
     * called.
     */
    public void setStyle(int textColor, int backgroundRes,
                         int titleColor, int descColor, int rateColorMode, HashMap<String, Integer> viewIds) {
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.rateColorMode = rateColorMode;
        this.viewIds = viewIds;

        loadAd();
    }

    public boolean refreshAd() {
        if (adDelegate != null) {
            adDelegate.refresh();
            return true;
        }

        return false;
    }

    public boolean pauseAd() {
        if (adDelegate != null) {
            adDelegate.pause();
            return true;
        }

        return false;
    }

    @Override
    public int getCount() {
        int count = wrappedAdapter.getCount();

        if (!adVisible) {
            return count;
        }

        // Adapter mode: with a reported position the wrapped count is used, otherwise the ad
        // adapter's count replaces it.
        if (nativeView == null && adAdapter != null) {
            if (adDelegate.getPosition() != -1) {
                return wrappedAdapter.getCount();
            }
            return adAdapter.getCount();
        } else if (nativeView != null && adAdapter == null) {
            // Native mode adds one row for the ad.
            return count + 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        if (!adVisible) {
            return wrappedAdapter.getItem(position);
        }

        if (nativeView == null && adAdapter != null) {
            if (adDelegate.getPosition() != -1) {
                return wrappedAdapter.getItem(position);
            }
            return adAdapter.getItem(position);
        }

        // Native mode mapping, e.g. adPosition 2: rows 0 and 1 are wrapped items 0 and 1, row 2 is
        // the ad (null item, id 0), and row 3 is wrapped item 2.
        if (position < adPosition) {
            return wrappedAdapter.getItem(position);
        } else if (position == adPosition) {
            return null;
        }
        return wrappedAdapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        if (!adVisible) {
            return wrappedAdapter.getItemId(position);
        }

        if (nativeView == null && adAdapter != null) {
            if (adDelegate.getPosition() != -1) {
                return wrappedAdapter.getItemId(position);
            }
            return adAdapter.getItemId(position);
        }

        if (position < adPosition) {
            return wrappedAdapter.getItemId(position);
        } else if (position == adPosition) {
            return 0L;
        }
        return wrappedAdapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (!adVisible) {
            return wrappedAdapter.getItemViewType(position);
        }

        // Adapter mode is tested by adAdapter alone here; when neither mode field is set, the
        // wrapped type is returned.
        if (adAdapter != null) {
            if (adDelegate.getPosition() != -1) {
                return wrappedAdapter.getItemViewType(position);
            }
            return adAdapter.getItemViewType(position);
        } else if (nativeView == null) {
            return wrappedAdapter.getItemViewType(position);
        }

        if (position < adPosition) {
            return wrappedAdapter.getItemViewType(position);
        } else if (position == adPosition) {
            // The ad row takes the type number one past the wrapped adapter's last type; for
            // example, wrapped types 0 and 1 give the ad type 2.
            return wrappedAdapter.getViewTypeCount();
        }
        return wrappedAdapter.getItemViewType(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!adVisible) {
            return wrappedAdapter.getView(position, convertView, parent);
        }

        if (nativeView == null && adAdapter != null) {
            if (adDelegate.getPosition() != -1) {
                // The ad adapter's view is requested and discarded; the row shown comes from the
                // wrapped adapter.
                adAdapter.getView(position, convertView, parent);
                return wrappedAdapter.getView(position, convertView, parent);
            }
            return adAdapter.getView(position, convertView, parent);
        } else if (nativeView == null || adAdapter != null) {
            return wrappedAdapter.getView(position, convertView, parent);
        }

        if (position < adPosition) {
            return wrappedAdapter.getView(position, convertView, parent);
        } else if (position == adPosition) {
            // The single native view is returned for the ad row, and convertView is ignored.
            return nativeView;
        }

        return wrappedAdapter.getView(position - 1, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Always one more than the wrapped count, so the ad row's type exists even while the ad is
        // hidden, and the count never changes.
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    /**
     * The child observer is added once, with the first observer. It is removed when the last
     * observer unregisters.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (!observerRegistered) {
            wrappedAdapter.registerDataSetObserver(childObserver);
            observerRegistered = true;
        }

        super.registerDataSetObserver(observer);
        observerCount++;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        observerCount--;

        if (observerRegistered && observerCount == 0) {
            wrappedAdapter.unregisterDataSetObserver(childObserver);
            observerRegistered = false;
        }
    }
}
