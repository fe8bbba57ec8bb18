package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.EmptyData;
import com.bravovio.task.Task;

/**
 * A background task that likes a tag on a video through KankanApi and broadcasts the outcome with
 * the up_detail_tags action. The broadcast always carries video_id, detail_tagsid and a success
 * flag. It adds message_result whenever the server returned a result, successful or not.
 */
class UpDetailTagsTask extends Task
{

    public UpDetailTagsTask(Context context, int videoid, int id)
    {
        super();
        mContext = context;
        videoId = videoid;
        tagId = id;
    }

    @Override
    protected void work()
    {
        EmptyData vr = null;
        try
        {
            // Note the argument order: the tag id comes first, then the video id.
            vr = KankanApi.getInstance().likeTag(tagId, videoId);
        } catch (Exception e)
        {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.up_detail_tags");
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", videoId);
        bundle.putInt("detail_tagsid", tagId);
        boolean flag;
        // A thrown exception leaves vr null, so the flag is false.
        if (vr != null && vr.isSuccess())
            flag = true;
        else
            flag = false;
        bundle.putBoolean("success", flag);
        // Unlike CreateDetailTagsTask, the message is included on success as well.
        if (vr != null)
        {
            bundle.putString("message_result", vr.message);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    private int videoId;
    private int tagId;
}
