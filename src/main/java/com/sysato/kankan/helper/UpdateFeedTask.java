/*
 * Sends a feed id and string value through KankanApi's uploadFriends call. No result is read and
 * no broadcast is sent, so callers receive no outcome.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.bravovio.task.Task;

import java.io.IOException;

class UpdateFeedTask extends Task {

    private int feedId;
    private String value;

    public UpdateFeedTask(Context context, int feedId, String value) {
        super(context);
        this.feedId=feedId;
        this.value = value;
    }

    @Override
    public void work() {
        try {
            KankanApi.getInstance().uploadFriends(feedId, value);
        } catch (ApiException | IOException e) {
        }
    }
}
