/*
 * Fetches the Android app configuration in the background and hands it to AppPrefs.applyAppConfig;
 * a null result or any exception skips that call and sends no signal.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.AppConfig;
import com.bravovio.task.Task;

class FetchConfigTask extends Task {

    public FetchConfigTask(Context context) {
        super(context);
    }

    @Override
    public void work() {
        try {
            AppConfig appConfig = KankanApi.getInstance().getAndroidConfiguration();
            if (appConfig != null) {
                AppPrefs.applyAppConfig(mContext, appConfig);
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
