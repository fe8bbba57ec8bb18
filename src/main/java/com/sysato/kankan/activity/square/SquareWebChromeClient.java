/*
 * Links the WebView's load progress, title and file-upload requests to the SquareWebActivity.
 * Progress updates decide whether the page, the progress bar or the error view is visible. Titles
 * reach the title bar only while errorOccurred is false. Each upload request keeps its
 * ValueCallback in activity.fileCallback and opens a system chooser with request code 19, which
 * onActivityResult answers.
 */
package com.sysato.kankan.activity.square;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sysato.phone.R;
import com.bravovio.annotations.CalledByNative;

class SquareWebChromeClient extends WebChromeClient {
    final SquareWebActivity activity;

    SquareWebChromeClient(SquareWebActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    @CalledByNative
    public void onCloseWindow(WebView window) {
        SquareWebActivity.closeWindowFromChrome(activity);
    }

    @Override
    @CalledByNative
    public void onProgressChanged(WebView view, int progress) {
		// A completed load without an error reveals the page. Once errorOccurred is set, only the
		// error view is shown.
		if (progress >= 100 && !activity.errorOccurred) {
		    activity.errorView.setVisibility(View.GONE);
		    activity.progressBar.setVisibility(View.GONE);
		    activity.webView.setVisibility(View.VISIBLE);
		} else if (activity.errorOccurred) {
		    activity.webView.setVisibility(View.GONE);
		    activity.progressBar.setVisibility(View.GONE);
		    activity.errorView.setVisibility(View.VISIBLE);
		}

        // Below 100, the WebView and bar are made visible and the bar follows the value. For
        // example, 40 draws 40 of 100.
        if (progress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.webView.getVisibility() != View.VISIBLE) {
                activity.webView.setVisibility(View.VISIBLE);
            }
            if (activity.progressBar.getVisibility() != View.VISIBLE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setprogress(progress);
        }
	}
	
    @Override
    @CalledByNative
    public void onReceivedTitle(WebView view, String title) {
        // After an error, titles are ignored, so pageTitle keeps the last good page's title for
        // the close prompt.
        if (!activity.errorOccurred) {
            activity.pageTitle = title;
            activity.setTitleText(title);
        }
    }

    /**
     * Older WebView versions call these openFileChooser overloads by name. Each one ignores
     * acceptType and accepts any file type.
     */
    @CalledByNative
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        String title = activity.getString(R.string.file_browser);
        activity.startActivityForResult(Intent.createChooser(i, title), 19);
    }

    @CalledByNative
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        activity.fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        String title = activity.getString(R.string.file_browser);
        activity.startActivityForResult(Intent.createChooser(i, title), 19);
    }

    @Override
    @CalledByNative
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        String title = activity.getString(R.string.file_browser);
        // Code 19 routes the result back to fileCallback in onActivityResult.
        activity.startActivityForResult(Intent.createChooser(i, title), 19);
    }
}
