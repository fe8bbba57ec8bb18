/*
 * Shows short toasts through one shared Toast. It is created on first use and reused afterwards by
 * swapping its text, so a new message replaces the one on screen instead of stacking.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	protected static Toast toast = null;

	private static long lastShowTime = 0;
	private static String lastMessage;
	private static long currentTime = 0;

	public static void showToast(Context context, int messageId) {
		showToast(context, context.getString(messageId));
	}

	public static void showToast(Context context, String message) {
		if (toast == null) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.show();
			lastMessage = message;
			currentTime = System.currentTimeMillis();
		} else {
			currentTime = System.currentTimeMillis();
			if (message.equals(lastMessage)) {
				// 指定时间内不许再次显示相同内容
				if (currentTime - lastShowTime > 0) {
					// The gap is measured in milliseconds with a zero threshold, so a repeated
					// message is skipped only when it comes in the same millisecond as the
					// previous call.
					toast.show();
				}
			} else {
				lastMessage = message;
				toast.setText(message);
				toast.show();
			}
		}
		lastShowTime = currentTime;
	}
}
