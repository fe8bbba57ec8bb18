/*
 * List adapter for short videos, with a sharing flow attached. setItems sets state 0 for an empty
 * list or 3 otherwise, and setState can switch to 1 or 2, which add one footer row after the
 * videos: a more button in state 1 and a loading row in state 2. Each video row shows a cover,
 * title and play count. A cover tap goes to the caller's item listener, while a share tap opens a
 * share dialog whose confirm calls shareToPlatform, with results toasted through shareHandler. The
 * helper listener classes reach back into the package-private fields activity, authCallback,
 * shareResultCallback and shareHandler.
 */
package com.sysato.kankan.activity.listing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.dialog.ShareDialog;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.layout.improve.DiscoveryItem;
import com.sysato.kankan.models.api.ShortVideosModel.ShortVideoItem;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.analytics.Analytics;
import com.bravovio.image.ImageLoader;
import com.bravovio.thirdparty.ShareContent;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyLogin;

import java.util.ArrayList;

public class ShortVideoAdapter extends BaseAdapter {

    /**
     * Host activity, which the helper listeners also use for strings, toasts and third party
     * calls.
     */
    Activity activity;
    /**
     * Null until setItems is first called.
     */
    private ArrayList<ShortVideoItem> items;
    /**
     * 0 is the empty notice, 1 the more footer, 2 the loading footer and 3 a plain list; it starts
     * at 0.
     */
    int state;
    private View.OnClickListener itemClickListener, moreClickListener;
    private int defaultCoverResId;
    /**
     * Size captured at setItems. getCount uses it, so items added to the list afterwards are not
     * counted until setItems is called again.
     */
    int itemCount;

    // 分享到第三方
    Handler shareHandler = new ShareMessageHandler(this);

    // 分享时的弹框
    private View.OnClickListener shareClickListener = new ShareClickListener(this);

    // 第三方登录回调
    ShareListener authCallback = new ShareDispatchListener(this);
    // 第三方分享结果回调
    ShareListener shareResultCallback = new ShareResultListener(this);

    /**
     * The default cover is resolved from the theme once, so it follows the theme in effect at
     * construction.
     */
    public ShortVideoAdapter(Activity activity) {
        this.activity = activity;
        defaultCoverResId = ViewUtils.resolveThemeAttr(activity,
                R.attr.discovery_default_rf);
    }

    /**
     * Returns null after a no network toast when AppConfig reports no network, so callers must
     * check for null. Otherwise the dialog's confirm and checkbox callbacks are bound to this item
     * and this dialog.
     */
    Dialog createShareDialog(final ShortVideoItem item) {
        ShareDialog dialog = null;
        if (!AppConfig.networkAvailable) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT)
                    .show();
        } else {
            dialog = new ShareDialog(activity);
            dialog.setConfirmText(R.string.share);
            dialog.setDialogListener(new ShareDialogCallback(this, item, dialog));
            dialog.setCheckedListener(new ShareCheckListener(this, dialog));
        }

        return dialog;
    }

    /**
     * Sets the state directly and, unlike setItems, leaves itemCount as it is.
     */
    public void setState(int state) {
        this.state = state;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener l) {
        itemClickListener = l;
    }

    // 分享到第三方平台
    protected void shareToPlatform(String title, int platform, String text,
            String imageUrl, String webUrl) {
        // Builds the share payload with the app icon and hands it to the third party library; the
        // outcome arrives in shareResultCallback.
        ShareContent shareContent = new ShareContent();
        shareContent.iconRes = R.drawable.icon;
        shareContent.title = title;
        shareContent.text = text;
        shareContent.imageUrl = imageUrl;
        shareContent.url = webUrl;
        ThirdPartyLogin.share(platform, activity, shareContent,
                shareResultCallback);

        // Logs one analytics event per platform number: 0 weibo, 2 qq, 1 facebook, 3 weixin. Any
        // other number is shared but not logged.
        if (platform == 0) {
            Analytics.logEvent("share", "weibo");
        } else if (platform == 2) {
            Analytics.logEvent("share", "qq");
        } else if (platform == 1) {
            Analytics.logEvent("share", "facebook");
        } else if (platform == 3) {
            Analytics.logEvent("share", "weixin");
        }
    }

    /**
     * Keeps the caller's list by reference, and a null list throws on size. For example, 20 items
     * give state 3 and 20 rows, while an empty list gives state 0 and one empty notice row.
     */
    public void setItems(ArrayList<ShortVideoItem> items) {
        this.items = items;
        this.itemCount = items.size();
        if (itemCount == 0) {
            this.state = 0;
        } else {
            this.state = 3;
        }
        this.notifyDataSetChanged();
    }

    public void setMoreClickListener(View.OnClickListener l) {
        moreClickListener = l;
    }

    @Override
    public int getCount() {
        // States 1 and 2 add one footer row, so 20 videos in state 1 give 21 rows. State 0 always
        // gives one row, and any unknown state counts like 3.
        switch (state) {
        case 0:
            return 1;
        case 1:
        case 2:
            return itemCount + 1;
        case 3:
        default:
            return itemCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // Footer and empty notice positions fall outside the list and give null.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty notice, 1 the more footer, 2 the loading footer and 3 a video. Only
        // the last row in states 1 and 2 is a footer.
        if (state == 0) {
            return 0;
        } else if (position == getCount() - 1) {
            if (state == 1) {
                return 1;
            } else if (state == 2) {
                return 2;
            }
        }
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null for a view type outside 0 to 3.
        View v = null;
        switch (getItemViewType(position)) {
        case 0:
            // The empty state reuses the banner view to show the no videos text, themed for the
            // day or night skin.
            BannerItemView footbar = null;
            if (convertView != null) {
                footbar = (BannerItemView) convertView;
                v = footbar;
            } else {
                footbar = new BannerItemView(activity);
                v = footbar;
            }
            footbar.textView.setText(R.string.no_video_list);
            if (AppPrefs.isDaySkin(activity)) {
                footbar.applyLightTheme();
            } else {
                footbar.applyDarkTheme();
            }
            break;
        case 2:
            LoadingItemView loadingView;
            if (null != convertView) {
                loadingView = (LoadingItemView) convertView;
                v = loadingView;
            } else {
                loadingView = new LoadingItemView(activity);
                v = loadingView;
            }

            if (AppPrefs.isDaySkin(activity)) {
                loadingView.applyLightTheme();
            } else {
                loadingView.applyDarkTheme();
            }
            break;
        case 1:
            ActionItemView actionItem;
            if (null != convertView) {
                actionItem = (ActionItemView) convertView;
                v = actionItem;
            } else {
                actionItem = new ActionItemView(activity);
                v = actionItem;
            }

            // The more footer uses the listener from setMoreClickListener, which stays null until
            // that is called.
            actionItem.setOnClickListener(moreClickListener);
            if (AppPrefs.isDaySkin(activity)) {
                actionItem.applyLightTheme();
            } else {
                actionItem.applyDarkTheme();
            }
            break;
        case 3:
            DiscoveryItem item;
            if (null == convertView) {
                item = new DiscoveryItem(activity);
                v = item;
            } else {
                item = (DiscoveryItem) convertView;
                v = item;
            }

            // The item is stored as the tag of both the cover and the share view; the item click
            // and share listeners read it back to know which video was tapped.
            ShortVideoItem shortVideoItem = items.get(position);
            item.coverView.setTag(shortVideoItem);
            item.shareView.setTag(shortVideoItem);

            // The theme's default cover resource is passed along with the image URL.
            ImageLoader.load(shortVideoItem.imageUrl, item.coverView, defaultCoverResId);
            item.titleView.setText(shortVideoItem.title);
            item.playCountView.setText(shortVideoItem.playCount);

            item.refreshLayout();

            item.shareView.setOnClickListener(shareClickListener);

            item.coverView.setOnClickListener(itemClickListener);
            break;
        default:
            break;
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }
}
