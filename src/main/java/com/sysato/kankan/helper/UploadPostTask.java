/*
 * Uploads a file as the background image through KankanApi. It broadcasts an upload_post_finish
 * intent with a success flag and, on success, the returned image URL.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.UploadImageModel;
import com.bravovio.task.Task;

import java.io.File;
import java.io.IOException;

class UploadPostTask extends Task {

    private File postFile;

    UploadPostTask(Context context, File file) {
        super(context);
        postFile = file;
    }

    @Override
    protected void work() {
        UploadImageModel result = null;
        try {
            result = KankanApi.getInstance().uploadBackground(postFile);
        } catch (ApiException | IOException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.upload_post_finish");
        Bundle extras = new Bundle();
        final boolean success = result != null && result.isSuccess();
        extras.putBoolean("success", success);
        if (success) {
            // The URL is saved to AppPrefs before the broadcast, so a receiver that reads the
            // preference sees the new value.
            AppPrefs.setVipBackground(mContext, result.imageUrl);
            extras.putString("image_url", result.imageUrl);
        }
        intent.putExtras(extras);

        // Unlike the avatar upload, this task leaves the local file in place.
        mContext.sendBroadcast(intent);
    }
}
