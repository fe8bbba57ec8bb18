/*
 * Asks the API whether the signed-in user's feeds are public, stores the answer in AppPrefs and
 * broadcasts it with a success flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.IsFeedsPublicModel;
import com.bravovio.task.Task;

public class GetUserFeedPublicTask extends Task {

    public GetUserFeedPublicTask(Context context) {
        super(context);
    }

    @Override
    public void work() {
        IsFeedsPublicModel result = null;
        try {
            result = KankanApi.getInstance().isFeedsPublic();
        } catch (ApiException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_user_feed_ispublic");
        Bundle bundle = new Bundle();
        // Any non-null result updates the stored flag, even when isSuccess() is false. Only
        // isPublic == 1 counts as public, and the raw value is passed on as user_is_public. With a
        // null result that extra is absent.
        if (result != null) {
            AppPrefs.setUserIsPublic(mContext, result.isPublic == 1);
            bundle.putInt("user_is_public", result.isPublic);
        }
        bundle.putBoolean("success", result != null && result.isSuccess());
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
