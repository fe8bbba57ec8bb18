package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.NoteResponse;
import com.bravovio.task.Task;

/**
 * Fetches the home page items, fills or clears HomePageCache, and broadcasts get_home_page with a
 * success flag.
 */
class LoadHomePageTask extends Task
 {

    public LoadHomePageTask(Context context)
    {
        super(context);
    }

    @Override
    protected void work()
    {
        NoteResponse response = null;
        try {
            // An ApiException leaves response null, which counts as a failure.
            response = KankanApi.getInstance().getHomePageItems();
        } catch (ApiException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_home_page");
        // A response with no notes is treated as a failure.
        if(response != null && response.notes != null && response.notes.length > 0) {
            HomePageCache.setHomePage(response);
            intent.putExtra("success", true);
        } else {
            // Clearing the cache means the next getHomePage returns null and starts another load.
            HomePageCache.clearHomePage();
            intent.putExtra("success", false);
        }
        // Sent after the cache is updated, so receivers that call getHomePage see the new value.
        mContext.sendBroadcast(intent);
    }

 }
