package com.bravovio.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers an app download in a dialog and starts it.
 */
public class DialogHelper {
	public static boolean isMarketUrl(String url) {
		return url != null && url.startsWith("market://");
	}

	/** Asks with message whether to download the app at url. */
	public static void showUpdateDialog(Activity activity, String url, String md5, String message) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DownloadClickListener(activity, url, md5, null))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/** Shows an update's title and description and offers its download. */
	public static void showUpdate(Activity activity, String url, String description, String title) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(description)
				.setPositiveButton(android.R.string.ok, new DownloadClickListener(activity, url, null, title))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/** A market URL opens the market; any other is downloaded by the system's download manager. */
	public static void startDownload(Context context, String url, String md5, String name) {
		if (isMarketUrl(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(name);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
