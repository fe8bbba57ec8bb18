/*
 * Web view client for WeiboActivity that routes in-page links. Links whose second slash-separated
 * segment is person_name or person open a new WeiboActivity. follow and cancel_follow links are
 * consumed with no action, and any other link is handed to another app through ACTION_VIEW. Every
 * link is consumed, so the web view itself never navigates to it. After each page finishes
 * loading, it runs the page's showFollowButton script.
 */
package com.sysato.kankan.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.model.PeopleInfo;

class WeiboWebViewClient extends WebViewClient {
    final WeiboActivity activity;

    WeiboWebViewClient(WeiboActivity _activity) {
        super();
        
        activity = _activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Uses the activity's webView field rather than the view argument.
        activity.webView.loadUrl("javascript:showFollowButton()");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String[] arr = url.split("/");
        if (arr != null && arr.length > 1) {
            if ("person_name".equals(arr[1])) {
                if (arr.length > 2) {
                    // Opens the named person and passes on this screen's preName. A URL with no
                    // name segment does nothing.
                    Intent intent = new Intent(activity, WeiboActivity.class);
                    intent.putExtra("weibo_cur_name", arr[2]);
                    intent.putExtra("weibo_pre_name", activity.viewState.preName);
                    activity.startActivity(intent);
                }
            }
            else if ("person".equals(arr[1])) {
                if (arr.length > 3) {
                    // This needs both id and name segments: "a/person/12/Ann" gives an id parsed
                    // from "12" by VideoUtils.parseInt and the name Ann, sent as a Parcelable
                    // PeopleInfo.
                    PeopleInfo person = new PeopleInfo();
                    person.id = VideoUtils.parseInt(arr[2]);
                    person.name = arr[3];
                    
                    Intent intent = new Intent(activity, WeiboActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("weibo_cur_person", person);
                    bundle.putString("weibo_pre_name", activity.viewState.preName);
                    intent.putExtras(bundle);
                    
                    activity.startActivity(intent);
                }
            }
            else if ("follow".equals(arr[1])) {
                // nothing to do
            }
            else if ("cancel_follow".equals(arr[1])) {
                // nothing to do
            }
            else {
                // If no installed app handles the URL, the exception is swallowed and the link
                // stays consumed.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e) {}
            }
        }
        return true;
    }
}
