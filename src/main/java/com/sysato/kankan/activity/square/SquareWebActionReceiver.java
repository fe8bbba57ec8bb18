/*
 * Dispatches broadcasts for SquareWebActivity by action string. A share request opens the share
 * dialog with the text and image extras, and a share result sends message 64 or 65 to the handler.
 * A successful third-party login syncs favorites, and a "share_caige" action shares the mp3 url
 * with a message text. Any other action goes to onUnknownAction.
 */
package com.sysato.kankan.activity.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.helper.RandomUtil;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.bravovio.AppConfig;

class SquareWebActionReceiver extends BroadcastReceiver {
    final SquareWebActivity activity;
    
    SquareWebActionReceiver(SquareWebActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if ("com.sysato.phone.intent.action.share_web_info".equals(action)) {
            String text = intent.getStringExtra("game_txt");
            String imageUrl = intent.getStringExtra("game_image");
            
            activity.showShareDialog(text, imageUrl);
        }
        else if ("com.sysato.phone.intent.action.weibo_share_video".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // A missing "success" extra counts as failure, so message 65 is sent.
                if (bundle.getBoolean("success", false)) {
                    activity.handler.sendEmptyMessage(64);
                }
                else {
                    activity.handler.sendEmptyMessage(65);
                }
            }
        }
        else if ("com.sysato.phone.intent.action.login_by_thirthparty".equals(
                action)) {
            Bundle bundle = intent.getExtras();
            // Favorites are synced only when login succeeded, AppConfig reports the network
            // available, and UserSession returns a token.
            if (bundle.getBoolean("success")) {
                if (AppConfig.networkAvailable) {
                    if (UserSession.getToken(activity) != null) {
                        UpdateHelper.syncFavorites(activity);
                    }
                }
            }
        }
        else if ("com.sysato.phone.intent.action.share_caige".equals(
                action)) {
            String url = intent.getStringExtra("mp3_url");
            // The text is a string resource taken from SHARE_MSG_IDS at the index returned by
            // RandomUtil.nextRandom(2).
            String text = 
                activity.getResources().getString(
                        SquareWebActivity.SHARE_MSG_IDS[
                           RandomUtil.nextRandom(2)]);
            
            activity.shareCaige(text, url, null);
        }
        else {
            activity.onUnknownAction();
        }
    }
}
