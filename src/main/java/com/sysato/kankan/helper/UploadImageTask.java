/*
 * Uploads an image file as the avatar through KankanApi. It broadcasts an upload_image_finish
 * intent with a success flag and, on success, the returned image URL, then deletes the local file.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.UploadImageModel;
import com.bravovio.task.Task;

import java.io.File;
import java.io.IOException;

class UploadImageTask extends Task {

    private File imageFile;
    
    UploadImageTask(Context context, File file) {
        super(context);
        imageFile = file;
    }

    @Override
    public void work() {
        UploadImageModel result = null;
        try {
            result = KankanApi.getInstance().uploadAvatar(imageFile);
        } catch (ApiException | IOException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.upload_image_finish");
        Bundle extras = new Bundle();
        final boolean success = result!=null && result.isSuccess();
        extras.putBoolean("success", success);
        if (success) {
            extras.putString("image_url", result.imageUrl);
        }
        intent.putExtras(extras);

        mContext.sendBroadcast(intent);
        
        // The file is deleted whether or not the upload succeeded, so callers must pass a file
        // they no longer need, such as a temporary copy.
        imageFile.delete();
    }
}
