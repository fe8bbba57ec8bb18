/*
 * Web page screen that wraps a WebView and connects it to the app. onCreate registers a receiver
 * for app broadcast actions, adds udid and version parameters to the start URL, sets up the web
 * and chrome clients, and exposes the "kankan" script bridge. The clients, the bridge and several
 * callback objects read and write this activity's package-private fields, which serve as shared
 * state. Results from login, the file picker and interstitial ads reach the page as javascript:
 * URLs that carry the page's callbackId. Back presses are handled in order: a showing ad first,
 * then web history, then an optional close confirmation.
 */
package com.sysato.kankan.activity.square;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.dialog.ShareDialog;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.layout.improve.WebProgressBar;
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.ad.AdContainer;
import com.bravovio.analytics.Analytics;
import com.bravovio.thirdparty.ShareContent;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SetJavaScriptEnabled is suppressed because the page and the bridge both rely on script.
 */
@SuppressLint({ "SetJavaScriptEnabled" })
public class SquareWebActivity extends BaseLayoutActivity {
	protected final static String TAG = SquareWebActivity.class.getName();

    // SquareWebViewClient picks one of these entries at random as the title for a screenshot
    // share.
    public static final int[] SHARE_MSG_IDS = new int[] {
            R.string.share_caige_msg_1,
            R.string.share_caige_msg_2,
    };

    private FrameLayout mainLayout;
    protected LinearLayout errorView;
    protected TextView titleView2;
    protected WebView webView;
    WebProgressBar progressBar;
    protected String startUrl;
    // Holds the last non-http(s) URL that SquareWebViewClient intercepted.
    protected String pendingUrl = "";

    // Id supplied by the page and echoed back in login_completed and do_interstitialOrVideoAd.
    // Each new bridge call overwrites it.
    int callbackId;
    protected String shareUrl;
    protected String shareContent;
    // Set by the chrome client when a file picker opens. It is resolved and cleared in
    // onActivityResult for request 19.
    ValueCallback fileCallback;
    // Set by onReceivedError. While it is true, the chrome client keeps the error view visible and
    // ignores page titles.
    protected boolean errorOccurred = false;
    // Blocks a second goBack until backTimeoutTask, posted one second after the first, has run.
    boolean backPending = false;
    boolean closeConfirmEnabled = false;
    String pageTitle;  // 网页标题
    String closeConfirmMessage; // 提示信息
    volatile boolean ownPage = false; // the shown page is the app's own, so the bridge may log in and give the token

    private static String appendParam(String url, String param, String value) {
        if (!url.contains(param)) {
            if (url.contains("?")) {
                url = String.format("%s&%s=%s", url, param, value);
            } else {
                url = String.format("%s?%s=%s", url, param, value);
            }
        }
        return url;
    }

    private static String appendUdidAndVersion(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("access_token")) {
                url = String.format("%s=%s&udid=%s&version=%s", url, AppPrefs.accessToken, AppConfig.udid, AppConfig.versionName);
            } else {
                url = appendParam(url, "udid", AppConfig.udid);
                url = appendParam(url, "version", AppConfig.versionName);
            }
        }
        return url;
    }

    /** Whether url is on the app's domain or one of its subdomains. */
    static boolean isOwnPage(String url) {
        // A null url, or one without a host, is not own. The "." prefix requires a real subdomain,
        // so with domain example.com, "m.example.com" matches and "badexample.com" does not.
        String host = url == null ? null : Uri.parse(url).getHost();
        String domain = DomainManager.getDomain();
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * 注册相关事件接收器
     */
    protected BroadcastReceiver actionReceiver = new SquareWebActionReceiver(this);
    // Tapping the error view is handled by this listener.
    protected View.OnClickListener errorClickListener = new SquareWebRetryClickListener(this);
    // Posted by dismissDialog2 one second after each goBack.
    private Runnable backTimeoutTask = new SquareWebResetFlagRunnable(this);

	@Override
	@SuppressLint("AddJavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The theme is set before setBodyLayout, so the inflated views pick it up.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }

		setBodyLayout(R.layout.activity_web);

        // These actions are delivered to actionReceiver until onDestroy unregisters it.
        IntentFilter inf = new IntentFilter();
        inf.addAction("com.sysato.phone.intent.action.get_video_info");
        inf.addAction("com.sysato.phone.intent.action.share_web_info");
        inf.addAction("com.sysato.phone.intent.action.weibo_share_video");
        inf.addAction("com.sysato.phone.intent.action.login_by_thirthparty");
        inf.addAction("com.sysato.phone.intent.action.share_caige");
        inf.addAction("com.sysato.phone.intent.action.get_search_cache");
        inf.addAction("com.sysato.phone.intent.action.get_detail_people");
        registerReceiver(actionReceiver, inf);

		startUrl = "";
		// startUrl stays "" without extras. Without a "show_web" extra it becomes null, and
		// appendUdidAndVersion passes null through unchanged.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			startUrl = bundle.getString("show_web");
			startUrl = appendUdidAndVersion(startUrl);
		}

        layout.setLayoutDoneListener(new SquareWebRetryCallback(this));

		mainLayout = (FrameLayout) findViewById(R.id.web_main);

		errorView = (LinearLayout) findViewById(R.id.web_error);
		titleView2 = (TextView) errorView.findViewById(R.id.item_text);
		errorView.setOnClickListener(errorClickListener);
        // The error view stays hidden until a load fails or the device is offline.
        errorView.setVisibility(View.GONE);

		progressBar = (WebProgressBar) findViewById(R.id.web_progress);
        progressBar.setprogress(0);

		webView = (WebView) findViewById(R.id.wbView);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);

		WebSettings setting = webView.getSettings();
		// Script must be enabled for the page and for the kankan bridge.
		setting.setJavaScriptEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);

        setting.setAppCacheEnabled(true);
        setting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        setting.setAllowFileAccess(true);
        
        webView.setDrawingCacheEnabled(true);
        // Page script reaches the bridge as window.kankan. SquareWebViewClient adds it again after
        // each finished page.
        webView.addJavascriptInterface(new SquareWebActivity$KankanJsInterface(this), "kankan");
        
        // The WebView starts hidden, and the chrome client shows it once progress is reported.
        webView.setVisibility(View.GONE);
        
        // KitKat and later use a hardware layer. Honeycomb up to KitKat uses a software layer.
        // Earlier levels have no setLayerType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // When offline, the error view is shown at once instead of the page.
        if (!AppConfig.networkAvailable) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            errorView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }

        enableClose();
	}

    // Relies on the drawing cache that onCreate enabled on the WebView.
    protected Bitmap captureWebView(WebView webView) {
        return webView.getDrawingCache();
    }

    // The analytics label follows the platform code: 0 weibo, 1 facebook, 2 qq, 3 weixin. Any
    // other code is shared without an event.
    protected void shareToPlatform(int platform, String title, String content, String url) {
        ShareContent shareContent = new ShareContent();
        shareContent.iconRes = R.drawable.icon;
        String shareTitle = getResources().getString(R.string.game_share_title);
        shareContent.title = shareTitle;
        shareContent.text = title;
        shareContent.description = content;
        shareContent.url = url;
        ThirdPartyLogin.share(platform, this, shareContent, shareListener);
        if (platform == 0) {
            Analytics.logEvent("share", "weibo");
        } else if (platform == 2) {
            Analytics.logEvent("share", "qq");
        } else if(platform == 1) {
            Analytics.logEvent("share", "facebook");
        } else if(platform == 3) {
            Analytics.logEvent("share", "weixin");
        }
    }

    ShareListener shareListener = new SquareWebShareListener(this);

	protected ShareListener thirdPartyListener = new SquareWebShareResultListener(this);

    protected WebViewClient webViewClient = new SquareWebViewClient(this);

    protected WebChromeClient chromeClient = new SquareWebChromeClient(this);

    // The dialog callbacks receive the uri and the dialog itself so they can act on the choice and
    // close it.
    protected void showShareDialog(final String title, final String uri) {
        final ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setConfirmText(R.string.share);
        shareDialog.setDialogListener(new SquareWebShareDialogCallback(this, uri, shareDialog));
        shareDialog.setCheckedListener(new SquareWebPlayerCallback(this, shareDialog));
        shareDialog.show();
    }

    // Always shares to platform 3 with shareType 2 and logs a "weixin" event.
    protected void shareScreenshot(String title, Bitmap bitmap, String uri) {
        ShareContent shareContent = new ShareContent();
        shareContent.iconRes = R.drawable.icon;
        String shareTitle = getResources().getString(R.string.game_caitu_title);
        shareContent.title = shareTitle;
        shareContent.text = title;
        shareContent.bitmap = bitmap;
        shareContent.url = uri;
        shareContent.shareType = 2;
        ThirdPartyLogin.share(3, this, shareContent, shareListener);
        Analytics.logEvent("share", "weixin");
    }

    // Like shareScreenshot, but sends text through caigeText with shareType 1.
    protected void shareCaige(String title, String caigeMsg, String uri) {
        ShareContent shareContent = new ShareContent();
        shareContent.iconRes = R.drawable.icon;
        String shareTitle = getResources().getString(R.string.game_caige_title);
        shareContent.title = shareTitle;
        shareContent.text = title;
        shareContent.caigeText = caigeMsg;
        shareContent.url = uri;
        shareContent.shareType = 1;
        ThirdPartyLogin.share(3, this, shareContent, shareListener);
        Analytics.logEvent("share", "weixin");
    }

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		// WebView.onResume and onPause exist only from Froyo, so older levels skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.onResume();
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The WebView is paused before the base class pauses.
            webView.onPause();
        }
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        // Loading about:blank and stopping before destroy ends the running page first.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.destroy();
        }
        unregisterSafely(actionReceiver);
		super.onDestroy();
	}

	// Request 18 returns a login result to the page, and request 19 returns a picked file. For
	// example, callbackId 7 with a successful login loads "javascript: login_completed(7, 'T',
	// '<encoded user info>');", while a cancelled login passes null for both values.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 18) {
			if (resultCode == RESULT_OK) {
				String token = AppPrefs.accessToken;
				String userInfo = AppPrefs.getUserInfoString(this);
				webView.loadUrl(String.format("javascript: login_completed(%d, '%s', '%s');", callbackId, token, Uri.encode(userInfo)));
			} else {
				webView.loadUrl(String.format("javascript: login_completed(%d, null, null);", callbackId));
			}
		} else if (requestCode == 19) {
			if (fileCallback != null) {
				// A cancel or an empty result still delivers null, so the picker callback always
				// receives a value. It is then cleared so nothing is delivered twice.
				Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
				fileCallback.onReceiveValue(result);
				fileCallback = null;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void handleMessage(Message msg) {
		// Codes 64 and 65 report the weibo share outcome and close the loading dialog. Codes 66
		// and 67 show the String carried in msg.obj.
		switch (msg.what) {
		case 64:
			Toast.makeText(this, R.string.share_to_weibo_complete, Toast.LENGTH_SHORT).show();
			hideLoading();
			break;
		case 65:
			Toast.makeText(this, R.string.share_to_weibo_failed, Toast.LENGTH_SHORT).show();
			hideLoading();
			break;
		case 66:
			String content1 = (String) msg.obj;
			Toast.makeText(this, content1, Toast.LENGTH_SHORT).show();
			break;
		case 67:
			String content2 = (String) msg.obj;
			Toast.makeText(this, content2, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void dismissDialog2(boolean fromBack) {
	    // A showing ad takes the back press first. It is paused, and adBackPressed records that
	    // back ended it.
	    if (adShowing && currentAd != null) {
	        adBackPressed = true;
	        currentAd.pauseAd();
        } else  if (!backPending && fromBack && webView.canGoBack()) {
            backPending = true;
            // The earlier timeout is removed first, so only one reset is pending at a time.
            handler.removeCallbacks(backTimeoutTask);
            handler.postDelayed(backTimeoutTask, 1000L);
            webView.goBack();
        } else if (closeConfirmEnabled && (!TextUtils.isEmpty(closeConfirmMessage) || !TextUtils.isEmpty(pageTitle))) {
            final MessageDialog dialog = new MessageDialog(this);
            if (TextUtils.isEmpty(closeConfirmMessage)) {
                dialog.setMessageText(getString(R.string.dialog_web_exit_msg, pageTitle));
            } else {
                dialog.setMessageText(closeConfirmMessage);
            }
            dialog.setConfirmText(R.string.dialog_ok);
            dialog.setCancelText(R.string.dialog_cancel);
            dialog.setCallback(new SquareWebLoginCallback(this, fromBack));
            dialog.show();
        } else {
            // Without history, an ad or a confirmation, the base class handles the close.
            super.dismissDialog2(fromBack);
        }
	}

    // Only a left drawable that already exists is replaced. The new one takes its bounds so the
    // icon size stays the same.
    protected void setTitleIcon(int flat) {
        Drawable[] drawables = titleView2.getCompoundDrawables();
        Drawable wifi = drawables[0];
        if (wifi != null) {
            Drawable drawable = getResources().getDrawable(flat);
            if (drawable != null) {
                drawable.setBounds(wifi.getBounds());
            }
            titleView2.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        titleView2.setTextColor(getResources().getColor(R.color.title_text_color_light));
        setTitleIcon(R.drawable.warning_light);
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        titleView2.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        setTitleIcon(R.drawable.warning_dark);
    }

    ///////////////////////////////////////////////////////////////////////////
    int interstitialId = -1;
    // The container that showInterstitial chose. hideAd clears it.
    AdContainer currentAd;
    private AdContainer portraitAd;
    private AdContainer landscapeAd;
    private boolean adShowing;
    String interstitialParams;
    // adFinished and adBackPressed are reset each time an ad is shown.
    boolean adFinished = false;
    boolean adBackPressed = false;
    boolean videoAdMode = false;

    // Creates any missing container, one per orientation. hideAd calls it to replace the container
    // it removed.
    void onSeekComplete() {
        if (landscapeAd == null) {
            landscapeAd = createAdView("landscape");
        }
        if (portraitAd == null) {
            portraitAd = createAdView("portrait");
        }
    }

    // The slot name uses interstitialId, so the id must be set before this runs. For example, id 3
    // gives slot "game 3". Landscape containers allow only remote ads, and portrait containers
    // allow only local ones.
    private AdContainer createAdView(String orientation) {
        AdContainer adView = new AdContainer(this).setSite("YOUR_AD_SITE_ID").setAllowFresh(true).setAutoShow(false).setSlot("game " + interstitialId);

        if ("landscape".equals(orientation)) {
            adView.setAllowRemote(true);
            adView.setAllowLocal(false);
        } else if ("portrait".equals(orientation)) {
            adView.setAllowRemote(false);
            adView.setAllowLocal(true);
        }

        mainLayout.addView(adView);
        adView.setListener(new SquareWebAdListener(this));
        adView.show();
        return adView;
    }

    // Portrait is the default. Malformed JSON or a missing orientation keeps it. The page gets 1
    // when an ad is shown and -1 otherwise. For example, params {"orientation":"landscape"} with a
    // ready landscape ad and callbackId 5 load do_interstitialOrVideoAd(5, 1).
    void showInterstitial() {
        currentAd = portraitAd;
        if (interstitialParams != null) {
            try {
                JSONObject json = new JSONObject(interstitialParams);
                String orientation = json.optString("orientation");
                if ("landscape".equals(orientation)) {
                    currentAd = landscapeAd;
                } else if ("portrait".equals(orientation)) {
                    currentAd = portraitAd;
                }
            } catch (JSONException e) {
            }
        }

        if (currentAd != null && currentAd.showIfReady()) {
            adShowing = true;
            adFinished = false;
            adBackPressed = false;
            webView.loadUrl(String.format("javascript: do_interstitialOrVideoAd(%d, 1);", callbackId));
        } else {
            // An ad that is not ready is removed and replaced, so the next call starts with a new
            // container.
            hideAd();
            webView.loadUrl(String.format("javascript: do_interstitialOrVideoAd(%d, -1);", callbackId));
        }
    }

    // Clearing the matching orientation slot lets onSeekComplete build a new container for it.
    void hideAd() {
        if (currentAd != null) {
            currentAd.pauseAd();
            mainLayout.removeView(currentAd);
            if (currentAd == landscapeAd) {
                landscapeAd = null;
            } else if (currentAd == portraitAd) {
                portraitAd = null;
            }
            currentAd = null;
        }
        adShowing = false;
        onSeekComplete();
    }

    ///////////////////////////////////////////////////////////////////////////

    Runnable showLoginTask = new SquareWebLoginRunnable(this);

    // The bridge posts these tasks through runOnUiThread. They are built once and reused.
    Runnable showTitleTask = new SquareWebRunnableRefresh(this);

    Runnable hideTitleTask = new SquareWebRunnableLoad(this);

    Runnable fullScreenTask = new SquareWebFullscreenOnRunnable(this);
    
    Runnable exitFullScreenTask = new SquareWebFullscreenOffRunnable(this);
    
    Runnable portraitTask = new SquareWebPortraitRunnable(this);

    Runnable landscapeTask = new SquareWebLandscapeRunnable(this);

	Runnable initAdTask = new SquareWebRunnableReload(this);

	Runnable popupAdTask = new SquareWebRunnableUpdate(this);

	Runnable closeAdTask = new SquareWebAdRunnable(this);

    Runnable closeWindowTask = new SquareWebRunnableRender(this);

    /**
     * The data of a link that the page opened has arrived; the base class reloads that link, so
     * only the loading dialog is closed here.
     */
    final void onUnknownAction() {
        hideLoading();
    }

    // Let the callback classes reach the base class implementations.
    static void superDismissDialog2(SquareWebActivity activity, boolean fromBack) {
        activity.callSuperDismissDialog2(fromBack);
    }

    // The chrome client's window close and the script's _closeWindow both end the activity the
    // same way.
    static void closeWindowFromChrome(SquareWebActivity activity) {
        activity.callSuperFinishWithTransition();
    }

    static void closeWindowFromScript(SquareWebActivity activity) {
        activity.callSuperFinishWithTransition();
    }

    // Helpers outside the class cannot call super on an instance, so these private methods do it
    // for them.
    private void callSuperDismissDialog2(boolean fromBack) {
        super.dismissDialog2(fromBack);
    }

    private void callSuperFinishWithTransition() {
        super.finishWithTransition();
    }
}
