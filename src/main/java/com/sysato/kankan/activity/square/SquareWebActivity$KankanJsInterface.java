/*
 * Bridge object that the WebView exposes to page script as "kankan". Its setters store values on
 * the SquareWebActivity or post that activity's prepared Runnables with runOnUiThread, and its
 * getter reads layout and app values. Ids handed in by the page are kept in activity.callbackId,
 * which later script calls such as login_completed and do_interstitialOrVideoAd pass back. Login
 * and the token are available only while the activity's ownPage flag is set.
 */
package com.sysato.kankan.activity.square;

import android.webkit.JavascriptInterface;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.helper.ShortcutUtils;
import com.bravovio.AppConfig;
import com.bravovio.annotations.CalledByNative;
import com.bravovio.image.ImageLoader;

public class SquareWebActivity$KankanJsInterface {
    final SquareWebActivity activity;

    public SquareWebActivity$KankanJsInterface(SquareWebActivity activity0) {
        activity = activity0;
    }

    @CalledByNative
    @JavascriptInterface
    public void _setWebviewProperty(String key, String value) {
        // Methods marked @JavascriptInterface run on a WebView background thread, so every view
        // change is posted to the UI thread instead of being made here.
        if ("showTitle".equals(key)) {
            if ("true".equals(value)) {
                activity.runOnUiThread(activity.showTitleTask);
            } else {
                activity.runOnUiThread(activity.hideTitleTask);
            }
        } else if ("fullScreen".equals(key)) {
            if ("true".equals(value)) {
                activity.runOnUiThread(activity.fullScreenTask);
            } else {
                activity.runOnUiThread(activity.exitFullScreenTask);
            }
        } else if ("orientation".equals(key)) {
            // Orientation values other than "portrait" and "landscape" are ignored.
            if ("portrait".equals(value)) {
                activity.runOnUiThread(activity.portraitTask);
            } else if ("landscape".equals(value)) {
                activity.runOnUiThread(activity.landscapeTask);
            }
        } else if ("closeConfirm".equals(key)) {
            // Boolean.parseBoolean returns true only for "true" in any letter case, so null or any
            // other value turns the confirmation off.
            activity.closeConfirmEnabled = Boolean.parseBoolean(value);
        } else if ("closeConfirmMessage".equals(key)) {
            activity.closeConfirmMessage = value;
        }
    }

    @CalledByNative
    @JavascriptInterface
    public String _getWebviewProperty(String key) {
        // An unknown key returns an empty string. The width and height keys also return an empty
        // string before the layout exists.
        String result = "";
        if ("width".equals(key)) {
            if (activity.layout != null) {
                result = String.valueOf(activity.layout.getMeasuredWidth());
            }
        } else if ("height".equals(key)) {
            if (activity.layout != null) {
                // The height leaves out a visible title bar. For example, a 1920 px layout with a
                // 144 px title bar shown returns "1776".
                int height = activity.layout.getMeasuredHeight();
                if (activity.layout.titleBarBg.isShown()) {
                    height -= activity.layout.titleBarBg.getMeasuredHeight();
                }
                result = String.valueOf(height);
            }
        } else if ("dpi".equals(key)) {
            // Returns density as a float string, for example "3.0", not a dpi number.
            result = String.valueOf(activity.getResources().getDisplayMetrics().density);
        } else if ("token".equals(key)) {
            // Pages outside the app's domain, and a missing token, both get "".
            result = activity.ownPage ? AppPrefs.accessToken : null;
            if (result == null) {
                result = "";
            }
        } else if ("version".equals(key)) {
            result = AppConfig.versionName;
        }
        return result;
    }

    @CalledByNative
    @JavascriptInterface
    public void _popupLoginView(int callbackId) {
        // Calls from pages not on the app's domain do nothing. The stored id is echoed back in
        // login_completed from onActivityResult.
        if (!activity.ownPage) {
            return;
        }
        activity.callbackId = callbackId;
        activity.runOnUiThread(activity.showLoginTask);
    }

    @CalledByNative
    @JavascriptInterface
    public void _closeWindow() {
        SquareWebActivity.closeWindowFromScript(activity);
    }

    @CalledByNative
    @JavascriptInterface
    public void _startLayaGame(String url, int callbackId) {
        // Only records the callback id. Nothing is loaded here.
        activity.callbackId = callbackId;
    }

    @CalledByNative
    @JavascriptInterface
    public void _addShortcut(final String title, String url, String icon) {
        // A shortcut whose title already exists is skipped. Otherwise the image at url is loaded
        // first, and the callback receives the title and icon.
        if (!ShortcutUtils.hasShortcut(activity, title)) {
            ImageLoader.load(url, new SquareWebImageLoadCallback(this, title, icon));
        }
    }

    @CalledByNative
    @JavascriptInterface
    public void _addShortcutIntent(final String title, String url, String icon) {
        if (!ShortcutUtils.hasShortcut(activity, title)) {
            ImageLoader.load(url, new SquareWebImageSaveCallback(this, title, icon));
        }
    }

    @CalledByNative
    @JavascriptInterface
    public void _initInterstitialOrVideoAd(int id) {
        // Marks video-ad mode before initAdTask runs. interstitialId becomes part of the ad slot
        // name in createAdView.
        activity.interstitialId = id;
        activity.videoAdMode = true;
        activity.runOnUiThread(activity.initAdTask);
    }

    @CalledByNative
    @JavascriptInterface
    public void _popupInterstitialOrVideoAd(int callbackId) {
        activity.callbackId = callbackId;
        activity.runOnUiThread(activity.popupAdTask);
    }

    @CalledByNative
    @JavascriptInterface
    public void _initInterstitialAd(int id, String params) {
        activity.interstitialId = id;
        activity.videoAdMode = false;
        activity.runOnUiThread(activity.initAdTask);
    }

    @CalledByNative
    @JavascriptInterface
    public void _popupInterstitialAd(String params, int callbackId) {
        // showInterstitial reads the "orientation" field of these JSON params to choose the
        // landscape or portrait container.
        activity.interstitialParams = params;
        activity.callbackId = callbackId;
        activity.runOnUiThread(activity.popupAdTask);
    }

    @CalledByNative
    @JavascriptInterface
    public void _closeInterstitialAd() {
        activity.runOnUiThread(activity.closeAdTask);
    }
}
