/*
 * Handles the WebView's navigation events for the SquareWebActivity. It adds the kankan bridge
 * again after each page and updates ownPage when each load starts. It switches to the error view
 * on a load error and asks the user before continuing past an SSL error. Navigation is blocked
 * when offline. Links that are not http(s) go to the activity's handleUrl, and result 5 shares a
 * screenshot.
 */
package com.sysato.kankan.activity.square;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.RandomUtil;
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.annotations.CalledByNative;

class SquareWebViewClient extends WebViewClient {
    final SquareWebActivity activity;

    SquareWebViewClient(SquareWebActivity activity0) {
        super();
        activity = activity0;
    }

	@Override
	@SuppressLint("AddJavascriptInterface")
	public void onPageFinished(WebView view, String url) {
        // The bridge is registered again after every finished page.
        activity.webView.addJavascriptInterface(new SquareWebActivity$KankanJsInterface(activity), "kankan");
    }
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // ownPage is set when a load starts, so the bridge checks the page being loaded rather
        // than the previous one.
        activity.ownPage = SquareWebActivity.isOwnPage(url);
    }
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	activity.errorView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.webView.setVisibility(View.GONE);
        // The flag stays set, and the chrome client keeps showing the error view because of it.
        activity.errorOccurred = true;
    }
	
	@Override
	@CalledByNative
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	    // The user decides. Both the proceed callback and the cancel listener receive the handler
	    // to resolve it.
	    final MessageDialog dialog = new MessageDialog(activity);
	    dialog.setTitle(R.string.ssl_confirm_msg);
        dialog.setConfirmText(R.string.dialog_ok);
        dialog.setCancelText(R.string.dialog_cancel);
        dialog.setCallback(new SquareWebSslProceedCallback(this, handler));
        dialog.setOnCancelListener(new SquareWebSslCancelListener(this, handler));
        dialog.show();
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// When offline, every navigation is blocked and a toast is shown.
		if (!AppConfig.networkAvailable) {
			Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
			return true;
		}

        String scheme = Uri.parse(url).getScheme();
		if ("http".equals(scheme) || "https".equals(scheme)) {
			return super.shouldOverrideUrlLoading(view, url);
		} else {
			// The URL is kept in pendingUrl before handleUrl sees it. Returning true stops the
			// WebView from loading that scheme.
			activity.pendingUrl = url;
            // Link type 5 shares a screenshot of the page
            if (activity.handleUrl(activity.pendingUrl) == 5) {
                Bitmap bitmap = activity.captureWebView(activity.webView);

                // Picks one of the share messages at random as the screenshot's title.
                int index = RandomUtil.nextRandom(SquareWebActivity.SHARE_MSG_IDS.length);
                String title = activity.getResources().getString(SquareWebActivity.SHARE_MSG_IDS[index]);
                activity.shareScreenshot(title, bitmap, null);
            }
			return true;
		}
	}
}
