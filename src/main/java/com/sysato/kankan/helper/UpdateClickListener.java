/*
 * Handles the confirm and cancel buttons of an app dialog, and both dismiss it first. Confirm
 * downloads the app described by AppInfo when it needs an update; otherwise it launches the app by
 * its intent URL when it is installed.
 */
package com.sysato.kankan.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.dialog.MessageDialog;
import com.bravovio.family.DialogHelper;

import java.net.URISyntaxException;

final class UpdateClickListener implements ConfirmCancelListener {
	final MessageDialog dialog;
	final AppInfo info;
	final Context context;

	UpdateClickListener(MessageDialog messagedialog, AppInfo appinfo, Context context) {
		dialog = messagedialog;
		info = appinfo;
		this.context = context;
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		if (!TextUtils.isEmpty(info.downloadUrl)
				&& AppLauncher.needsUpdate(context, info.packageName,
						info.versionCode)) {
			// With an md5 the download goes through DialogHelper; without one, the URL is opened
			// in a viewer activity.
			if (!TextUtils.isEmpty(info.md5)) {
				DialogHelper.startDownload(context,
						info.downloadUrl, info.md5, info.name);
			} else {
				try {
					Uri uri = Uri.parse(info.downloadUrl);
					Intent intent = new Intent("android.intent.action.VIEW",
							uri);
					// NEW_TASK is required when starting an activity from a context that is not an
					// activity.
					intent.setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ActivityNotFoundException activitynotfoundexception) {
				}
			}
		} else if (!TextUtils.isEmpty(info.intentUrl)
				&& AppLauncher.isInstalled(context,
						info.packageName)) {
			try {
				// A missing handler or a malformed intent URL is silently ignored.
				Intent intent1 = Intent
						.parseUri(info.intentUrl, 0);
				context.startActivity(intent1);
			} catch (ActivityNotFoundException activitynotfoundexception1) {
			} catch (URISyntaxException urisyntaxexception) {
			}
		}
	}
}
