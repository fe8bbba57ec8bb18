/*
 * Once the push message's image has loaded, shows the push notification with that bitmap, title,
 * content and link through the owning PushMessageCallback's service, then tells that service its
 * task is finished.
 */
package com.sysato.kankan;

import android.graphics.Bitmap;

import com.sysato.kankan.helper.NotificationHelper;
import com.sysato.kankan.models.api.ApiPushMessages.MessageData;
import com.bravovio.image.ImageLoadCallback;

class PushImageCallback implements ImageLoadCallback {
	final PushMessageCallback parent;
	final MessageData pushData;

	PushImageCallback(PushMessageCallback callback, MessageData messageData) {
		parent = callback;
		pushData = messageData;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		NotificationHelper.showPushNotification(parent.updateService, pushData.title, pushData.content, bitmap, pushData.url);
		parent.updateService.finishTask();
	}
}
