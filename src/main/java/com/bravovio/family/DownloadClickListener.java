/*
 * Keeps what one of DialogHelper's dialogs offers and passes it to startDownload when the positive
 * button is pressed. context is the activity that showed the dialog.
 */
package com.bravovio.family;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Starts the offered download when the dialog is confirmed.
 */
class DownloadClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final String url;
	final String md5;
	final String name;

	DownloadClickListener(Context context, String url, String md5, String name) {
		this.context = context;
		this.url = url;
		this.md5 = md5;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.startDownload(context, url, md5, name);
	}
}
