/*
 * Shows the signed-in account screen: a list of the user's feeds plus flows for posting a photo.
 * onCreate registers one receiver for eleven broadcast actions, connects the chat client, fills
 * the list through AccountListAdapter and CachedListLoader, and loads the follow feeds only when a
 * nickname is stored. A photo from the camera (51) or gallery (52) goes through cropImage, which
 * writes a 15:8 crop to photoPath. Result 53 then re-encodes that crop as a JPEG at formatTmpPath
 * and uploads it. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.sysato.kankan.activity.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.FollowFeedCache;
import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.phone.R;

import java.io.File;
import java.io.FileOutputStream;

public class AccountLoginActivity extends BaseLayoutActivity {
    /**
     * Built once when the class loads. It is the app directory followed by a file name whose %s is
     * filled in by formatTmpPath.
     */
    private static final String postTmpFormat = VideoUtils.ensureAppDirectory() + "post_tmp_%s.jpg";

    private ListView listView;
    AccountListAdapter feedAdapter;
    LoadMoreScrollListener scrollListener;
    /**
     * Crop output target and the file that result 53 decodes. It is set at the end of onCreate, so
     * the crop flow needs onCreate to have finished.
     */
    String photoPath;
    /**
     * Filled from UserDataDao.getUnreadCount for the current user id in both onCreate and
     * onResume.
     */
    int userPublicSetting;
    private BroadcastReceiver actionReceiver = new AccountLoginReceiver(this);
    private Runnable refreshTask = new LoadListTask(this);
    View.OnClickListener headClickListener = new ProfileClickListener(this);
    View.OnClickListener cameraClickListener = new CameraClickListener(this);

    View.OnClickListener albumClickListener = new AlbumClickListener(this);
    View.OnClickListener feedSettingClickListener = new FeedSettingClickListener(this);
    View.OnClickListener followClickListener = new FollowClickListener(this);
    View.OnClickListener unfollowClickListener = new AccountLoginMyFeedClickListener(this);
    View.OnClickListener messageClickListener = new MessageClickListener(this);
    private View.OnClickListener emptyClickListener = new EmptyClickListener(this);
    View.OnClickListener feedClickListener = new AccountLoginFeedClickListener(this);
    View.OnClickListener loginClickListener = new VipPostClickListener(this);

    /**
     * A null id becomes "0", so a signed-out user still gets a fixed path. For example, id "42"
     * gives <app dir>post_tmp_42.jpg and null gives <app dir>post_tmp_0.jpg.
     */
    static String formatTmpPath(String userId) {
        if(userId==null){
            userId="0";
        }
        return String.format(postTmpFormat, userId);
    }

    /**
     * Returns -1 for any state other than 0 or 1, so callers must check before using it as a
     * drawable id. themeMode 0 picks the light icon set.
     */
    final int genderIcon(int state) {
        int res_id = -1;
        switch (state) {
            case 0:
                res_id = (themeMode == 0) ? R.drawable.male_light : R.drawable.home_collection_male;
                break;
            case 1:
                res_id = (themeMode == 0) ? R.drawable.female_light : R.drawable.home_collection_female;
                break;
            default:
                break;
        }
        return res_id;
    }

    /**
     * Asks any activity handling the CROP action to crop originalUri to a 15:8 frame. With
     * return-data false, the crop is written to the file at photoPath instead of being returned in
     * the Intent. The result comes back as request 53.
     */
    public void cropImage(Uri originalUri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(originalUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 15);
            intent.putExtra("aspectY", 8);
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(photoPath)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, 53);
        } catch (Exception e) {
            Toast.makeText(this, R.string.no_sdcard_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the settings dialog opens only when
     * "user_is_public" is explicitly -1.
     */
    public void showFeedSettingIfNeeded(Bundle extras) {
        int userSetting = extras.getInt("user_is_public");
        if (userSetting == -1) {
            showDialog(33);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 switches the adapter into load state 2.
                feedAdapter.setLoadState(2);
                break;
            case 31:
                // Message 31 posts refreshTask to the handler, so the list reload runs later on
                // the handler's thread, not inside this call.
                this.handler.post(this.refreshTask);
                break;
            default:
                break;
        }
    }

    @Override
    public void applyLightTheme() {
        // The divider is swapped before the base class applies the rest of the theme.
        listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        super.applyDarkTheme();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected Dialog createLoadingDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // -1 is the id that onCreate passes to setPendingDialog when no nickname is stored. It
            // builds a loading dialog that cannot be cancelled.
            case -1:
                dialog = createDialog(R.string.loading_data, false);
                break;
            default:
                dialog = super.createLoadingDialog(id);
                break;
        }
        return dialog;
    }

    // 51: camera capture, 52: picked from gallery, 53: cropped image
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked. Each branch decides only from photoPath or whether data is
        // null.
        switch (requestCode) {
            case 51:
                // The capture is cropped only when the file at photoPath exists. Otherwise the
                // result is dropped.
                if (this.photoPath != null) {
                    File file = new File(this.photoPath);
                    if (file.exists()) {
                        cropImage(Uri.fromFile(file));
                        return;
                    }
                    return;
                }
                return;
            case 52:
                if (data != null) {
                    cropImage(data.getData());
                    return;
                }
                return;
            case 53:
                if (data != null) {
                    try {
                        // decodeFile reads the whole crop into memory before the FileOutputStream
                        // below truncates its target. The order matters because, with an unchanged
                        // user id, photoPath and that target are the same path.
                        Bitmap image = BitmapFactory.decodeFile(this.photoPath);
                        File file = new File(formatTmpPath(AppPrefs.getUserId(this)));
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            // Re-encodes at JPEG quality 100. The finally block closes the stream
                            // even when compress throws.
                            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            out.close();
                        }
                        // Uploads only a readable, non-empty file.
                        if (file.canRead() && file.length() >= 1) {
                            UserSession.uploadPost(this, file);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen from the day-skin preference before setBodyLayout inflates the
        // layout, so the views pick up the chosen style.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }
        setBodyLayout(R.layout.qx_latyout_listview);
        this.titleView.setText(getString(R.string.dock_user));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_follow_feeds_finish");
        filter.addAction("com.sysato.phone.intent.action.get_user_feed_ispublic");
        filter.addAction("com.sysato.phone.intent.action.set_user_feed_ispublic");
        filter.addAction("com.sysato.phone.intent.action.get_detail_people");
        filter.addAction("com.sysato.phone.intent.action.get_video_info");
        filter.addAction("com.sysato.phone.intent.action.get_one_message");
        filter.addAction("com.sysato.phone.intent.action.follow_one_user");
        filter.addAction("com.sysato.phone.intent.action.unfollow_one_user");
        filter.addAction("com.sysato.phone.intent.action.unlogin");
        filter.addAction("com.sysato.phone.intent.action.get_user_profile_finish");
        filter.addAction("com.sysato.phone.intent.action.upload_post_finish");
        // This one receiver handles all eleven actions above. It stays registered until onDestroy.
        registerReceiver(this.actionReceiver, filter);
        ChatClient.getInstance().connect();
        this.userPublicSetting = UserDataDao.getUnreadCount(AppPrefs.getUserId(this));
        this.listView = (ListView) findViewById(R.id.list);
        this.listView.setSelector(R.color.transparent);
        this.feedAdapter = new AccountListAdapter(this, this);
        this.feedAdapter.setEmptyMessageRes(R.string.no_user_feeds);
        this.feedAdapter.setEmptyClickListener(this.emptyClickListener);
        this.feedAdapter.setErrorClickListener(new RefreshClickListener(this));
        this.listView.setAdapter(this.feedAdapter);
        // CachedListLoader is the list's scroll listener and drives loading more items into
        // feedAdapter.
        this.scrollListener = new CachedListLoader(this, this, this.feedAdapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setOnItemClickListener(null);
        // A stored nickname counts as signed in. Chat history resumes from the last stored message
        // id, and the follow feeds are cleared before they are fetched so the reload starts empty.
        if (AppPrefs.getUserNickname(this) != null) {
            UserSession.fetchChatHistory(this, UserDataDao.getLastMessageId());
            FollowFeedCache.clearFollowFeeds(AppPrefs.getUserId(this));
            FollowFeedCache.getFollowFeeds(this, AppPrefs.getUserId(this));
        } else {
            // With no nickname, the -1 loading dialog is queued instead of loading feeds.
            setPendingDialog(-1);
        }
        // The profile is requested on both paths.
        UserSession.getProfile(this);
        // Set last, so photoPath is null while onCreate is still running.
        this.photoPath = formatTmpPath(AppPrefs.getUserId(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 19:
                // Dialog 19 offers the head_dialog_item choices under the post title.
                // HeadDialogListener handles the choice.
                dialog = new ListDialog(this, R.array.head_dialog_item, null);
                dialog.setTitle(R.string.post);
                ((ListDialog) dialog).setOnItemClickListener(new HeadDialogListener(this));
                break;
            case 33:
                // Dialog 33 is the one showFeedSettingIfNeeded opens. LoginStateListener receives
                // its button callbacks.
                dialog = new MessageDialog(this);
                dialog.setTitle(R.string.user_feed_setting);
                ((MessageDialog) dialog).setCallback(new LoginStateListener(this));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // unregisterSafely runs before super.onDestroy, so the receiver is removed while the
        // activity is still intact.
        unregisterSafely(this.actionReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-reads the count on every resume, including the first after onCreate, then asks the
        // adapter to redraw.
        this.userPublicSetting = UserDataDao.getUnreadCount(AppPrefs.getUserId(this));
        this.feedAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
