/*
 * Home-screen shortcut helpers for the stock launcher. One broadcasts an install request for a
 * shortcut that opens a URL with ACTION_VIEW. The other queries the launcher's favorites provider
 * for an entry with a given title.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class ShortcutUtils {

	/**
	 * 创建快捷方式
	 */
	public static void createShortcut(Context context, String name, Bitmap icon, String url) {
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的名称
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// Setting duplicate to false asks the launcher not to add a second shortcut with the same
		// name.
		shortcutIntent.putExtra("duplicate", false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// 快捷方式的动作
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		context.sendBroadcast(shortcutIntent);
	}

	/*
	 * 检测是否已存在快捷方式
	 */
	public static boolean hasShortcut(Context context, String name) {
		boolean result = false;
		// 2.1以下更改
		String url = "content://com.android.launcher.settings/favorites?notify=false";
		// SDK 8 and later query the launcher2 provider authority; older releases keep the original
		// one.
		if (Build.VERSION.SDK_INT >= 8) {
			url = "content://com.android.launcher2.settings/favorites?notify=false";
		}
		Uri CONTENT_URI = Uri.parse(url);
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, new String[] { "title", "iconResource" },
				"title=?", new String[] { name }, null);

		// A null cursor counts as no shortcut; the cursor is closed whether or not a match was
		// found.
		if (cursor != null && cursor.getCount() > 0) {
			result = true;
		}
		if (null != cursor) {
			cursor.close();
		}
		return result;
	}

}
