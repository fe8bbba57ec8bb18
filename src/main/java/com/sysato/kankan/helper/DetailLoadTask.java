/*
 * Fetches one person's detail from KankanApi on a task thread and caches a non-null result in
 * PeopleLoader.detailCache. It then reports the outcome through the optional callback and through
 * a get_detail_people broadcast carrying a success flag and the parcelled detail.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.AppDetail;
import com.bravovio.task.Task;

class DetailLoadTask extends Task {

    private int peopleId;
    private DetailCallback callback;

    public DetailLoadTask(Context context, int peopleId, DetailCallback callback) {
        super(context);
        this.peopleId = peopleId;
        this.callback = callback;
    }

    @Override
    protected void work() {
        AppDetail result = null;
        // Any exception from the API leaves result null, which is reported as not found rather
        // than thrown.
        try {
            KankanApi api = KankanApi.getInstance();
            result = api.getPeopleDetailInfo(peopleId);
        } catch (Exception e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_detail_people");
        Bundle bundle = new Bundle();

        if (result != null) {
            PeopleLoader.detailCache.put(peopleId, result);
            bundle.putBoolean("success", true);
            bundle.putParcelable("detail_people", result);
        } else {
            bundle.putBoolean("success", false);
        }
        intent.putExtras(bundle);
        // The callback runs on the task thread, before the broadcast is sent.
        if (callback != null) {
            if (result == null) {
                callback.onNotFound();
            } else {
                callback.onLoaded(result);
            }
        }
        mContext.sendBroadcast(intent);
    }


}
