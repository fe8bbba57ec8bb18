/*
 * Loads a filtered video list and hands it to VideoCacheManager keyed by type, order, tag, area
 * and year. The same five values are echoed in a get_video_cache broadcast with a success flag so
 * the answer can be matched to its filter; limit is sent to the API but not echoed.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.SegmentGroupResult;
import com.sysato.kankan.cache.VideoCacheManager;
import com.bravovio.task.Task;

public class VideoListTask extends Task {

    private String type;
    private int order;
    private int tag;
    private String area;            
    private String year;
    private int limit;

    public VideoListTask(Context context, String type, int order, int tag
            , String area, String year, int limit) {
        super(context);
        this.type = type;
        this.order = order;
        this.tag = tag;
        this.area = area;
        this.year = year;
        this.limit = limit;
        // A limit of 0 is turned into -1 before the request; e.g. limit 20 passes unchanged, limit
        // 0 reaches getVideos as -1.
        if (limit == 0) {
            this.limit = -1;
        }
    }

    @Override
    public void work() {
        SegmentGroupResult result = null;
        try {
            result = KankanApi.getInstance().getVideos(type, order, tag, -1, area, year, limit);
        } catch (ApiException e) {
        }

        if (result != null) {
            // Failure calls cancelRequest with the same filter key and task id, mirroring
            // onResponse.
            VideoCacheManager.onResponse(type, order, tag, area, year, mTaskId,
                    result);
        } else {
            VideoCacheManager.cancelRequest(type, order, tag, area, year, mTaskId);
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_video_cache");
        intent.putExtra("success", result != null);
        intent.putExtra("type", type);
        intent.putExtra("order", order);
        intent.putExtra("tag", tag);
        intent.putExtra("year", year);
        intent.putExtra("area", area);
        mContext.sendBroadcast(intent);
    }
}
