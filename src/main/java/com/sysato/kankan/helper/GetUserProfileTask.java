/*
 * Refreshes the signed-in user's profile and handles the reply in one of two ways. A normal reply,
 * including a failed or missing one, updates stored user info and badges, broadcasts the profile,
 * and calls the optional listener with it wrapped in a Response2. A reply with code -1 instead
 * logs the user out and clears cached videos, badges, the chat connection and stored messages. It
 * then broadcasts a too-many-logins action and calls the listener with null.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.model.ProfileModel;
import com.bravovio.task.Task;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

import java.io.IOException;

class GetUserProfileTask extends Task {

    private ResponseListener listener;

    /**
     * Takes an Activity because the code -1 path casts mContext back to Activity for logout.
     */
    public GetUserProfileTask(Activity context, ResponseListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void work() {
        ProfileModel result = null;
        try {
            result = KankanApi.getInstance().getProfile();
        } catch (ApiException e) {
        } catch (IOException e1) {
        }
        // code -1 means the account was logged in elsewhere; otherwise report the profile
        if (result == null || result.code != -1) {

            // User info and badges are stored only for a successful reply that carries a user. A
            // null or empty badge array leaves any previously saved badge file in place.
            if (result != null && result.user != null && result.isSuccess()) {
                AppPrefs.applyUserInfo(mContext, result.user);

                if  (result.user.badges != null && result.user.badges.length > 0) {
                    UserSession.saveBadges(result.user.badges);
                }
            }

            Intent intent = new Intent("com.sysato.phone.intent.action.get_user_profile_finish");
            Bundle bundle = new Bundle();
            bundle.putInt("task_id", mTaskId);
            bundle.putBoolean("success", result != null && result.user != null && result.code != -1
                    && result.isSuccess());
            // The user object goes into the bundle as a Parcelable, so the user model must be
            // Parcelable.
            if (result != null && result.user != null) {
                bundle.putString("user_id", result.user.id);
                bundle.putParcelable("service_result", result.user);
            }
            intent.putExtras(bundle);
            mContext.sendBroadcast(intent);
            if (listener != null) {
                Response2 response = new Response2(0, null, false, result);
                listener.onResponse(response);
            }
            // Returning here keeps the logout path below from running after a normal reply.
            return;
        }
        // The order is: token and user data first through logout, then videos and badges, then the
        // chat connection and stored messages, and only then the broadcast. A receiver therefore
        // finds the session already cleared.
        UserSession.logout((Activity) mContext);
        VideoDao.clearVideos();
        UserSession.clearBadges();
        ChatClient.getInstance().disconnect();
        UserDataDao.clearMessages();
        Intent intent = new Intent("com.sysato.phone.intent.action.too_many_login");
        mContext.sendBroadcast(intent);
        if (listener != null) {
            listener.onResponse(null);
        }
    }

}
