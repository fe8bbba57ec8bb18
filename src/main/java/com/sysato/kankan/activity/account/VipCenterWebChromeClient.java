/*
 * Drives UserVipCenter's progress bar and title from its WebView. While vipCenter.loaded is false,
 * each progress update shows the bar with any value below 100, hides it at 100, hides the error
 * view and shows the WebView. Once VipCenterWebViewClient.onReceivedError sets loaded, progress
 * updates change no view, so the error view stays visible.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VipCenterWebChromeClient extends WebChromeClient {
    final UserVipCenter vipCenter;

    VipCenterWebChromeClient(UserVipCenter vipCenter) {
        this.vipCenter = vipCenter;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (!vipCenter.loaded) {
            if (newProgress >= 100) {
                vipCenter.progressBar.setVisibility(View.GONE);
            } else {
                // The visibility checks avoid calling setVisibility again when a view is already
                // in the wanted state.
                if (vipCenter.progressBar.getVisibility() != View.VISIBLE) {
                    vipCenter.progressBar.setVisibility(View.VISIBLE);
                }
                vipCenter.progressBar.setprogress(newProgress);
            }
            if (vipCenter.errorView.getVisibility() != View.GONE) {
                vipCenter.errorView.setVisibility(View.GONE);
            }
            if (vipCenter.webView.getVisibility() != View.VISIBLE) {
                vipCenter.webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Each title the page reports replaces the activity's title text.
        vipCenter.setTitleText(title);
    }
}
