/*
 * Sets, through KankanApi, whether the current user's feed is public. It then broadcasts a
 * set_user_feed_ispublic intent whose only extra is the success flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.EmptyData;
import com.bravovio.task.Task;

class SetFeedPublicTask extends Task {

    private boolean isPublic;

    /**
     * @param isPublic 私密or公开
     */
    public SetFeedPublicTask(Context context, boolean isPublic) {
        super(context);
        this.isPublic=isPublic;
    }

    @Override
    public void work() {
        EmptyData result = null;
        try {
            // Only ApiException is caught; when it is thrown, result stays null and success is
            // reported as false.
            result = KankanApi.getInstance().setFeedsPublic(isPublic);
        } catch (ApiException e) {}

        // The intent carries no task id, so receivers cannot tell overlapping requests apart.
        Intent intent=new Intent("com.sysato.phone.intent.action.set_user_feed_ispublic");
        Bundle extras=new Bundle();
        extras.putBoolean("success", result != null && result
                .isSuccess());
        intent.putExtras(extras);
        mContext.sendBroadcast(intent);
    }

}
