package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.MixedListResult;
import com.bravovio.task.Task;

/**
 * A background task that loads the tags of a video and broadcasts the outcome with the
 * get_detail_tags action. The broadcast always carries video_id and a success flag. On success it
 * adds the result under "detail_tags" and repeats the constructor's boolean under "tag". Note that
 * "tag" is a boolean here but a String in CreateDetailTagsTask's broadcast.
 */
class GetDetailTagsTask extends Task
{

    public GetDetailTagsTask(Context context, int i, boolean flag)
    {
        mContext = context;
        videoId = i;
        tag = flag;
    }

    @Override
    protected void work()
    {
        MixedListResult dr = null;
        try
        {
            // Any exception leaves dr null, which is reported as a failure.
            dr = KankanApi.getInstance().getTags(videoId);
        } catch (Exception e)
        {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_detail_tags");
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", videoId);
        if (dr != null && dr.isSuccess())
        {
            bundle.putBoolean("success", true);
            bundle.putParcelable("detail_tags", dr);
            bundle.putBoolean("tag", tag);
        } else
        {
            // Unlike the other tag tasks, a failure here includes no server message.
            bundle.putBoolean("success", false);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    private int videoId;
    private boolean tag;
}
