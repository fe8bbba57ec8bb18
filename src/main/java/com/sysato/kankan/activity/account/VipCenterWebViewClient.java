/*
 * Handles load errors and special links for UserVipCenter's WebView. onReceivedError sets
 * vipCenter.loaded, which stops VipCenterWebChromeClient from touching the views, and shows the
 * error view in place of the WebView. shouldOverrideUrlLoading classifies each URL with UriRouter:
 * type 11 ends the activity with result 16, type 12 opens EditProfileActivity, and anything else
 * goes to WebViewClient's default handling.
 */
package com.sysato.kankan.activity.account;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sysato.kankan.helper.UriRouter;
import com.sysato.phone.R;

class VipCenterWebViewClient extends WebViewClient {
    final UserVipCenter vipCenter;

    VipCenterWebViewClient(UserVipCenter vipCenter) {
        this.vipCenter = vipCenter;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // loaded is set before the views change, so later progress callbacks cannot bring the
        // WebView back over the error view.
        vipCenter.loaded = true;
        vipCenter.progressBar.setVisibility(View.GONE);
        vipCenter.errorView.setVisibility(View.VISIBLE);
        vipCenter.webView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int type = UriRouter.classifyUri(url);
        if (type == 11) {
            // the page asks the user to log in first
            Toast.makeText(vipCenter.getApplicationContext(), R.string.login_after_check_vip, Toast.LENGTH_SHORT).show();
            // setResult runs before finishWithTransition so the caller receives 16. Returning true
            // keeps the WebView from loading the URL.
            vipCenter.setResult(16);
            vipCenter.finishWithTransition();
            return true;
        } else if (type == 12) {
            // the page asks the user to bind the account
            Toast.makeText(vipCenter.getApplicationContext(), R.string.bind_after_buy_vip, Toast.LENGTH_SHORT).show();
            vipCenter.startSubActivity(vipCenter, EditProfileActivity.class);
            // The activity stays open, and returning true leaves the WebView on its current page.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
