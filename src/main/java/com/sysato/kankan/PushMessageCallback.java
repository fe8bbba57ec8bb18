/*
 * Handles the server's push-message response for UpdateService. A missing response, data of
 * another type, a status other than "success" or absent message data just finishes the task.
 * Otherwise the message id is recorded first. A message without an image is shown and the task
 * finished here; a message with an image is shown by PushImageCallback, which finishes the task
 * once the image loads.
 */
package com.sysato.kankan;

import android.text.TextUtils;

import com.sysato.kankan.helper.NotificationHelper;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.models.api.ApiPushMessages;
import com.sysato.kankan.models.api.ApiPushMessages.MessageData;
import com.bravovio.image.ImageLoader;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.ResponseListener;
import com.bravovio.web.Response2;

class PushMessageCallback implements ResponseListener {
	final UpdateService updateService;

	PushMessageCallback(UpdateService us) {
		updateService = us;
	}

	@Override
	public void onResponse(Response2 response) {
		if (response == null || !(response.data instanceof ApiPushMessages)) {
			updateService.finishTask();
			return;
		}
		ApiPushMessages pushMessage = (ApiPushMessages) response.data;
		if ("success".equals(pushMessage.status) && pushMessage.messageData != null) {
			MessageData data = pushMessage.messageData;
			// -1 is the fallback passed to parseInt for the stored message id.
			PreferenceUtil.putInt(updateService, "last_push_message_id", VideoUtils.parseInt(data.messageId, -1));
			if (TextUtils.isEmpty(data.imageUrl)) {
				NotificationHelper.showPushMessage(updateService, data.title, data.content, data.url);
				updateService.finishTask();
			} else {
				ImageLoader.load(data.imageUrl, new PushImageCallback(this, data));
			}
		} else {
			updateService.finishTask();
		}
	}
}
