/*
 * Static entry point for account actions. Most methods build one task, pass it to TaskExecutor
 * under the shared "user_service" name and return it; results come back through broadcasts, caches
 * or callbacks inside the tasks. The class also keeps the access token in preferences and in
 * AppPrefs, stores the user's badges on disk as a serialized array, and clears session state on
 * logout. saveThirdPartyUser chooses between third-party sign-in and binding according to whether
 * a token is stored.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.AwardItem;
import com.bravovio.task.Task;
import com.bravovio.task.TaskExecutor;
import com.bravovio.thirdparty.ThirdPartyLogin;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.ResponseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserSession {

    private static final String TAG = UserSession.class.getName();

    /**
     * Preference key for the stored token. saveToken, getToken and logout must all use this same
     * key.
     */
    private static final String KEY_ACCESS_TOKEN = "sysato_token";

    /**
     * Writes the token both to preferences and to AppPrefs so the two hold the same value; logout
     * clears both.
     */
    public static void saveToken(Context context, String token) {
        PreferenceUtil.putString(context, KEY_ACCESS_TOKEN, token);
        AppPrefs.setAccessToken(token);
    }

    /**
     * Returns null when no value is stored under the key. saveThirdPartyUser treats that null as
     * signed out.
     */
    public static String getToken(Context context) {
        return PreferenceUtil.getString(context, KEY_ACCESS_TOKEN, null);
    }

    public static void clearBadges() {
        // Deletes the whole badge directory, Badges.obj included, so a later loadBadges finds no
        // file and returns null.
        String path = VideoUtils.getBadgeDirectory();
        deleteRecursively(new File(path));
    }

    /**
     * Children are deleted before their directory because File.delete removes only empty
     * directories. A path that does not exist is left alone.
     */
    private static void deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isDirectory()) {
                for (File child : f.listFiles()) {
                    deleteRecursively(child);
                }
            }
            f.delete();
        }
    }

    /**
     * Creates the badge directory if needed, then overwrites Badges.obj with the serialized array.
     * The file name is appended to the directory string with no separator added, so a directory
     * string ending in a slash yields a file inside that folder. Any failure is printed and
     * swallowed, so the caller gets no signal.
     */
    static void saveBadges(AwardItem[] items) {
        try {
            File e = new File(VideoUtils.getBadgeDirectory());
            if (!e.exists() || !e.isDirectory()) {
                e.mkdirs();
            }

            try (FileOutputStream fos = new FileOutputStream(String.format("%sBadges.obj", VideoUtils.getBadgeDirectory()));
                    ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(items);
                oos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing, unreadable or holds another type, because every
     * exception is printed and swallowed.
     */
    public static AwardItem[] loadBadges() {
        AwardItem[] badges = null;

        try {
            try (FileInputStream e = new FileInputStream(String.format("%sBadges.obj", VideoUtils.getBadgeDirectory()));
                    ObjectInputStream ois = new ObjectInputStream(e)) {
                badges = (AwardItem[]) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return badges;
    }

    /**
     * Same as the two-argument form with no listener.
     */
    public static Task getProfile(Activity context) {
        return getProfile(context, null);
    }

    /**
     * If a listener is given, the task calls it after handling the reply. On the code -1 logout
     * path the listener receives null.
     */
    public static Task getProfile(Activity context, ResponseListener listener) {
        GetUserProfileTask task = new GetUserProfileTask(context, listener);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task getUserFeedPublic(Context context) {
        GetUserFeedPublicTask task = new GetUserFeedPublicTask(context);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task setFeedsPublic(Context context, boolean publics) {
        SetFeedPublicTask task = new SetFeedPublicTask(context, publics);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task updateFeed(Context context, int page, String cookie) {
        UpdateFeedTask task = new UpdateFeedTask(context, page, cookie);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task getUserFeeds(Context context, long userId) {
        GetUserFeedsTask task = new GetUserFeedsTask(context, userId);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task getFollowFeeds(Context context, int page) {
        GetFollowFeedsTask task = new GetFollowFeedsTask(context, page);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task getUserFeed(Context context, String userId, int page) {
        GetUserFeedTask task = new GetUserFeedTask(context, userId, page);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task getOtherUserProfile(Context context, String userId) {
        GetOtherUserProfileTask task = new GetOtherUserProfileTask(context, userId);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task uploadPost(Context context, File post) {
        UploadPostTask task = new UploadPostTask(context, post);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task uploadImage(Context context, File image) {
        UploadImageTask task = new UploadImageTask(context, image);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    /**
     * Signs in without a captcha by passing null as authCode.
     */
    public static Task login(Context context, String account, String password) {
        return login(context, account, password, null);
    }

    /**
     * The returned task's id is the task_id carried by the login broadcast.
     */
    public static Task login(Context context, String account, String password, String authCode) {
        LoginTask task = new LoginTask(context, account, password, authCode);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task changePassword(Context context, String password) {
        ChangePasswordTask task = new ChangePasswordTask(context, password);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task loginWithThirdParty(Context context, int type, String openId, String accessToken,
            String nickName) {
        // Passes a null openExt, which reaches the API as the extra argument.
        return loginWithThirdParty(context, type, openId, accessToken, nickName, null);
    }

    public static Task loginWithThirdParty(Context context, int type, String openId, String accessToken,
            String nickName, String openExt) {
        LoginThirdPartyTask task = new LoginThirdPartyTask(context, type, openId, accessToken, nickName, openExt);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task bindWithThirdParty(Context context, int type, String openId, String accessToken,
            String nickName) {
        // Passes a null openExt, which reaches the API as the extra argument.
        return bindWithThirdParty(context, type, openId, accessToken, nickName, null);
    }

    public static Task bindWithThirdParty(Context context, int type, String openId, String accessToken,
            String nickName, String openExt) {
        BindThirdPartyTask task = new BindThirdPartyTask(context, type, openId, accessToken, nickName, openExt);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    /**
     * Signs in with the third-party account when nobody is signed in, otherwise binds it to the
     * signed-in user.
     */
    public static Task saveThirdPartyUser(Activity activity, int type, String openId, String accessToken,
            String nickName) {
        // Only a null token counts as signed out; any stored value leads to binding instead of
        // sign-in.
        if (getToken(activity) == null) {
            return loginWithThirdParty(activity, type, openId, accessToken, nickName);
        }
        return bindWithThirdParty(activity, type, openId, accessToken, nickName);
    }

    public static void reportLoginError(Activity activity, int type, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isBound(int type, Activity activity) {
        return ThirdPartyLogin.isBound(type, activity);
    }

    public static Task updateUserInfo(Context context, String nickName, int gender, int country, String desc) {
        UpdateUserInfoTask task = new UpdateUserInfoTask(context, nickName, gender, country, desc);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    /**
     * pageNumber and callback go to the task unchanged, and callback may be null.
     */
    public static Task loadFollows(Context context, String userId, int pageNumber, DataCallback callback) {
        GetFollowsTask task = new GetFollowsTask(context, userId, pageNumber, callback);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    /**
     * pageNumber and callback go to the task unchanged, and callback may be null.
     */
    public static Task loadFollowers(Context context, String userId, int pageNumber, DataCallback callback) {
        GetFollowersTask task = new GetFollowersTask(context, userId, pageNumber, callback);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task fetchChatHistory(Context context, String userId) {
        // userId must parse as a decimal int. Otherwise Integer.valueOf throws
        // NumberFormatException on the caller's thread, before the task is passed to the executor.
        FetchChatHistoryTask task = new FetchChatHistoryTask(context, Integer.valueOf(userId));
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task sendMessage(Context context, String toUserId, String content) {
        SendMessageTask task = new SendMessageTask(context, toUserId, content);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    /**
     * Clears the token from AppPrefs and from preferences, signs out of third-party providers and
     * clears stored user data. It does not touch badges, videos, chat or messages;
     * GetUserProfileTask clears those separately after calling this.
     */
    public static void logout(Activity context) {
        AppPrefs.setAccessToken(null);
        PreferenceUtil.putString(context, KEY_ACCESS_TOKEN, null);
        ThirdPartyLogin.logout(context);
        AppPrefs.clearUserData(context);
    }

    /**
     * Results land in RecommendUserCache under its fixed key and are announced by a broadcast.
     */
    public static Task getRecommendUsers(Context context) {
        GetRecommendUsersTask task = new GetRecommendUsersTask(context);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    /**
     * Uses FollowUserTask and also passes the user name, unlike followOne.
     */
    public static Task followUser(Context context, String userId, String userName) {
        FollowUserTask task = new FollowUserTask(context, userId, userName);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    /**
     * Uses FollowOneUserTask, whose broadcast carries the followed user's id along with the
     * success flag.
     */
    public static Task followOne(Context context, String userId) {
        FollowOneUserTask task = new FollowOneUserTask(context, userId);
        TaskExecutor.execute("user_service", task);
        return task;
    }

    public static Task unfollowUser(Context context, String userId) {
        UnfollowUserTask task = new UnfollowUserTask(context, userId);
        TaskExecutor.execute("user_service", task);
        return task;
    }

}
