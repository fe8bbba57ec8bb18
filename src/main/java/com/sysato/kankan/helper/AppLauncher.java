/*
 * Shows a confirmation dialog for opening another app, plus package checks by name.
 * showOpenAppDialog URI-decodes a JSON string into an AppInfo, titles a MessageDialog with the app
 * name and hands clicks to an UpdateClickListener.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.phone.R;

public class AppLauncher {
	
	public static void showOpenAppDialog(Context context, String jsonString) {
		final AppInfo appInfo = new AppInfo(Uri.decode(jsonString));
		MessageDialog dialog = new MessageDialog(context);
		String tips = context.getString(R.string.dialog_open_app_msg, appInfo.name);
		dialog.setTitleText(tips);
		dialog.setConfirmText(R.string.dialog_ok);
		dialog.setCancelText(R.string.dialog_cancel);
		dialog.setCallback(new UpdateClickListener(dialog, appInfo, context));
		dialog.show();
	}

	/**
	 * Returns false only when the package is installed with a versionCode at least the one given;
	 * a missing package or an empty name yields true. For example, installed 12 against 10 gives
	 * false, installed 9 gives true.
	 */
	static boolean needsUpdate(Context context, String pkgName, int versionCode){
		if(!TextUtils.isEmpty(pkgName)){
			try{
				PackageInfo pkgInfo;
				pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
				if(pkgInfo.versionCode >= versionCode)
					return false;
				return true;
			}catch(PackageManager.NameNotFoundException e){}
		}
		return true;
	}
	
	/**
	 * An empty name counts as installed and returns true; otherwise true only when the
	 * PackageManager finds the package.
	 */
	static boolean isInstalled(Context context, String pkgName){
		if(!TextUtils.isEmpty(pkgName)){
			try{
				if(context.getPackageManager().getPackageInfo(pkgName, 0) != null)
					return true;
			}catch(PackageManager.NameNotFoundException e){
				return false;
			}
			return false;
		}
		return true;
	}
}
