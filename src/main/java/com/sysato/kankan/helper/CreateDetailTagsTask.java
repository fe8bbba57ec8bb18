package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.MixedListResult;
import com.bravovio.task.Task;

/**
 * A background task that asks KankanApi to create a tag on a video and broadcasts the outcome with
 * the create_detail_tags action. The broadcast always carries video_id and a success flag. On
 * success it also carries the tag text and the whole result as a Parcelable under "detail_tags".
 * On failure it carries the server's message when a result came back.
 */
class CreateDetailTagsTask extends Task
{

    public CreateDetailTagsTask(Context context, int videoID, String tag)
    {
        super();
        mContext = context;
        videoId = videoID;
        this.tag = tag;
    }

    @Override
    protected void work()
    {
        MixedListResult result = null;
        try
        {
            // Any exception leaves result null, so the failure branch runs without message_result.
            result = KankanApi.getInstance().createTag(videoId, tag);
        } catch (Exception e)
        {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.create_detail_tags");
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", videoId);
        if (result != null && result.isSuccess())
        {
            bundle.putBoolean("success", true);
            bundle.putString("tag", tag);
            bundle.putParcelable("detail_tags", result);
            
        }
        else
        {
            bundle.putBoolean("success", false);
            // This covers a result the server returned but did not mark as successful.
            if (result != null)
                bundle.putString("message_result", result.message);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    private int videoId;
    private String tag;
}
