/*
 * Chrome client for WeiboActivity's web view; its one override returns false from onJsAlert,
 * leaving JavaScript alerts to WebView's default handling.
 */
package com.sysato.kankan.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeiboChromeClient extends WebChromeClient {
    final WeiboActivity activity;

    WeiboChromeClient(WeiboActivity _activity) {
        super();
        
        activity = _activity;
    }
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
