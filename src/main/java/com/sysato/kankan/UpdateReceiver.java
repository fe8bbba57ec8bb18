/*
 * Routes app broadcasts to work. Connectivity changes and the refresh alarm ask UpdateService to
 * refresh. Push-message, download and favorite broadcasts open the matching screen. When
 * BaseActivity reports a foreground activity, the target is started from it; otherwise
 * WelcomeActivity is launched in a new task, with extras telling it what to open or which
 * notification to cancel. Only chosen extras are copied across, never the whole incoming bundle.
 */
package com.sysato.kankan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.activity.myqianxun.DownloadActivity;
import com.sysato.kankan.activity.myqianxun.FavoriteActivity;
import com.bravovio.util.NetworkUtils;

public class UpdateReceiver extends BroadcastReceiver {
    private static final String TAG = UpdateReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only a connected network triggers a refresh. requestRefresh with normal set also refuses
        // to start within 12 hours of the last stored refresh, so repeated connectivity events do
        // not restart the service.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Returns when the connectivity broadcast carries no network info, as there is
                // then nothing to check.
                NetworkInfo info = (NetworkInfo) bundle.get("networkInfo");
                if (info == null)
                    return;
                if (info.isConnected()) {
                    UpdateService.requestRefresh(context, true);
                }
            }
        } else if ("com.sysato.phone.intent.action.refresh_data".equals(action)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                UpdateService.requestRefresh(context, true);
            }
        }  else if ("com.sysato.phone.intent.action.push_message".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String url = bundle.getString("push_message_url");
                BaseActivity activity;

                // A foreground activity handles the URL at once; otherwise WelcomeActivity gets it
                // as push_message_url, which its onCreate reads into pushMessageUrl.
                activity = BaseActivity.getForegroundInstance();
                if (activity != null) {
                    activity.handleUrl(url);
                } else {
                    Intent openIntent;
                    openIntent = new Intent(context, WelcomeActivity.class);
                    openIntent.putExtra("push_message_url", url);
                    // A Context that is not an activity can only start an activity with
                    // FLAG_ACTIVITY_NEW_TASK.
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openIntent);
                }
            }
        } else if ("com.sysato.phone.intent.action.download".equals(action)) {
            BaseActivity activity = BaseActivity.getForegroundInstance();
            if (activity != null) {
                Intent downloadIntent = new Intent(context, DownloadActivity.class);
                // SINGLE_TOP reuses the download screen if it is already on top instead of
                // stacking another.
                downloadIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                
                Bundle extras = intent.getExtras();
                // Only show_download and notification_id are forwarded; absent keys yield false
                // and 0.
                if (extras != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_download", extras
                            .getBoolean("show_download"));
                    bundle.putInt("notification_id", extras
                            .getInt("notification_id"));
                    downloadIntent.putExtras(bundle);
                }
                activity.startActivity(downloadIntent);
            } else {
                Intent downloadIntent = new Intent(context, WelcomeActivity.class);
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_download", extras
                            .getBoolean("show_download"));
                    bundle.putInt("notification_id", extras
                            .getInt("notification_id"));
                    downloadIntent.putExtras(bundle);
                }
                // WelcomeActivity.onCreate reads launcher_download and cancels the notification
                // when show_download is true.
                downloadIntent.putExtra("launcher_download", true);
                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(downloadIntent);
            }
        } else if ("com.sysato.phone.intent.action.favorite".equals(action)) {
            BaseActivity activity = BaseActivity.getForegroundInstance();
            Bundle extras = intent.getExtras();
            if (activity != null) {
                Intent favoriteIntent = new Intent(context, FavoriteActivity.class);
                // setFlags replaces any earlier flags, leaving only SINGLE_TOP on this intent.
                favoriteIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (extras != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("notification_id", extras
                            .getInt("notification_id"));
                    favoriteIntent.putExtras(bundle);
                }
                activity.startActivity(favoriteIntent);
            } else {
                Intent launchIntent = new Intent(context, WelcomeActivity.class);
                // WelcomeActivity.onCreate reads launcher_favorite and cancels the notification
                // named by notification_id.
                launchIntent.putExtra("launcher_favorite", true);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extras != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("notification_id", extras
                            .getInt("notification_id"));
                    launchIntent.putExtras(bundle);
                }
                context.startActivity(launchIntent);
            }
        }
    }

}
