/*
 * Edits the signed-in user's profile: avatar, nickname, password, gender, age, feed visibility and
 * three third-party bindings. refreshProfile fills every row from AppPrefs, ThirdPartyLogin and
 * userPublicSetting. It runs at the end of onCreate and again on handler message 36. Avatar
 * changes go through camera (91) or gallery (92), then a 1:1, 250x250 crop (93), then a JPEG
 * upload. Nickname (1) and password (2) results are sent to UserSession. List dialogs 17, 18, 19
 * and 34 pick gender, age, image source and feed visibility.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.user.EditProfileImage;
import com.sysato.kankan.view.user.EditProfileText;
import com.sysato.kankan.view.user.UserHeaderView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyLogin;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class EditProfileActivity extends BaseLayoutActivity {
    /**
     * Base path for avatar temp files. Crops use "_" plus a millisecond timestamp, and the upload
     * uses ".jpg".
     */
    static final String headTmpPath = (VideoUtils.ensureAppDirectory() + "head_tmp");
    private TextView bindStatusView;
    private EditProfileText fbContainer;
    private TextView fbStatusView;
    private TextView exitButton;
    private EditProfileImage headContainer;
    private UserHeaderView headImageView;
    private EditProfileText nicknameContainer;
    private TextView nicknameView;
    private EditProfileText pswContainer;
    private TextView pswView;
    private EditProfileText genderContainer;
    private TextView genderView;
    private EditProfileText ageContainer;
    private TextView ageView;
    private EditProfileText accessContainer;
    TextView accessView;
    private EditProfileText sinaContainer;
    private TextView sinaView;
    private EditProfileText qqContainer;
    /**
     * Starts at 0, so the access row shows only-me until the value becomes 1.
     */
    int userPublicSetting = 0;
    /**
     * Path the crop writes to. Result 93 deletes it and resets it to null.
     */
    String cropTmpPath;
    private BroadcastReceiver uploadReceiver = new ProfileReceiver(this);
    private View.OnClickListener logoutClickListener = new LogoutClickListener(this);
    private View.OnClickListener pswClickListener = new PasswordClickListener(this);
    private View.OnClickListener nicknameClickListener = new NicknameOpenClickListener(this);
    private View.OnClickListener ageClickListener = new EditProfileDialog18Listener(this);
    private View.OnClickListener genderClickListener = new EditProfileDialog17Listener(this);
    private View.OnClickListener headClickListener = new EditProfileDialog19Listener(this);
    private View.OnClickListener accessClickListener = new EditProfileDialog34Listener(this);
    private View.OnClickListener fbClickListener = new EditProfileBindClickListener(this);
    private View.OnClickListener sinaClickListener = new BindThirdPartyClickListener(this);
    private View.OnClickListener qqClickListener = new BindThirdPartyOtherClickListener(this);
    ShareListener thirdPartyCallback = new ThirdPartyBindCallback(this);

    private String bindText(boolean status) {
        return status ? getString(R.string.bind) : getString(R.string.unbind);
    }

    /**
     * Maps the stored gender code: 0 is male, 1 is female, and any other value shows unknow.
     */
    private String genderText(int gender) {
        String text = null;
        switch (gender) {
            case 0:
                text = getString(R.string.male);
                break;
            case 1:
                text = getString(R.string.female);
                break;
            default:
                text = getString(R.string.unknow);
                break;
        }
        return text;
    }

    /**
     * Maps age codes 1 to 4 to the four bands. Any other value, including 0, shows unknow.
     */
    private String ageText(int age) {
        String text = null;
        switch (age) {
            case 1:
                text = getString(R.string.before_80);
                break;
            case 2:
                text = getString(R.string.after_80);
                break;
            case 3:
                text = getString(R.string.after_90);
                break;
            case 4:
                text = getString(R.string.after_00);
                break;
            default:
                text = getString(R.string.unknow);
                break;
        }
        return text;
    }

    private void refreshProfile() {
        // An empty or null stored image URL shows the bundled default head. Otherwise ImageLoader
        // fetches the avatar into the header view.
        if (TextUtils.isEmpty(AppPrefs.getUserImage(this))) {
            this.headImageView.setImageResource(R.drawable.head_bg_default);
        } else {
            ImageLoader.load(AppPrefs.getUserImage(this), ImageOptions.forAvatar(this), this.headImageView, -1);
        }
        this.nicknameView.setText(AppPrefs.getUserNickname(this));
        // The password row is always blank because no password is shown.
        this.pswView.setText("");
        this.genderView.setText(genderText(AppPrefs.getUserGender(this)));
        this.ageView.setText(ageText(AppPrefs.getUserAge(this)));
        // Only the value 1 counts as public.
        this.accessView.setText(this.userPublicSetting == 1 ? R.string.user_feed_public : R.string.user_feed_onlyme);
        // For each binding row, both the label and the selected state come from
        // ThirdPartyLogin.isBound for that row's index: 0 for the sina row, 2 for the qq row and 1
        // for the fb row.
        this.sinaView.setText(bindText(ThirdPartyLogin.isBound(0, getApplicationContext())));
        this.sinaView.setSelected(ThirdPartyLogin.isBound(0, getApplicationContext()));
        this.bindStatusView.setText(bindText(ThirdPartyLogin.isBound(2, getApplicationContext())));
        this.bindStatusView.setSelected(ThirdPartyLogin.isBound(2, getApplicationContext()));
        this.fbStatusView.setText(bindText(ThirdPartyLogin.isBound(1, getApplicationContext())));
        this.fbStatusView.setSelected(ThirdPartyLogin.isBound(1, getApplicationContext()));
    }

    /**
     * return-data true asks for the bitmap in the result extras, and "output" also names a file.
     * Each crop gets a new timestamped cropTmpPath, replacing any path set before.
     */
    public void cropImage(Uri originalUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        this.cropTmpPath = headTmpPath + "_" + System.currentTimeMillis();
        intent.putExtra("output", Uri.fromFile(new File(this.cropTmpPath)));
        startActivityForResult(intent, 93);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 36 reloads every row from the stored values.
            case 36:
                refreshProfile();
                break;
            default:
                break;
        }
    }

    @Override
    public void applyLightTheme() {
        // Each row container applies its own theme before the base class does.
        this.headContainer.applyLightTheme();
        this.nicknameContainer.applyLightTheme();
        this.pswContainer.applyLightTheme();
        this.genderContainer.applyLightTheme();
        this.ageContainer.applyLightTheme();
        this.accessContainer.applyLightTheme();
        this.sinaContainer.applyLightTheme();
        this.qqContainer.applyLightTheme();
        this.fbContainer.applyLightTheme();
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        this.headContainer.applyDarkTheme();
        this.nicknameContainer.applyDarkTheme();
        this.pswContainer.applyDarkTheme();
        this.genderContainer.applyDarkTheme();
        this.ageContainer.applyDarkTheme();
        this.accessContainer.applyDarkTheme();
        this.sinaContainer.applyDarkTheme();
        this.qqContainer.applyDarkTheme();
        this.fbContainer.applyDarkTheme();
        super.applyDarkTheme();
    }

    // 1: nickname edited, 2: password changed, 91: camera capture, 92: picked from gallery, 93: cropped head image
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked, so each branch relies only on data or cropTmpPath.
        switch (requestCode) {
            // The new nickname comes from EditNicknameActivity under "nick_name". Gender, age and image
            // are resent unchanged from prefs.
            case 1:
                // data is null when EditNicknameActivity finishes without a change, so nothing is
                // sent.
                if (data != null) {
                    String nickname = data.getStringExtra("nick_name");
                    this.nicknameView.setText(nickname);
                    UserSession.updateUserInfo(getApplicationContext(), nickname, AppPrefs.getUserGender(this), AppPrefs.getUserAge(this), AppPrefs.getUserImage(this));
                    return;
                }
                return;
            case 2:
                // The new password arrives under "psw".
                if (data != null) {
                    UserSession.changePassword(this, data.getStringExtra("psw"));
                    return;
                }
                return;
            case 91:
                // Crops the capture only when cropTmpPath points at an existing file. cropImage
                // then replaces that path, so cleanup after 93 targets the crop file.
                if (this.cropTmpPath != null) {
                    File file = new File(this.cropTmpPath);
                    if (file.exists()) {
                        cropImage(Uri.fromFile(file));
                        return;
                    }
                    return;
                }
                return;
            case 92:
                if (data != null) {
                    cropImage(data.getData());
                    return;
                }
                return;
            case 93:
                if (data != null) {
                    Bitmap image = null;
                    Bundle extras = data.getExtras();
                    // The bitmap in the Intent extras is preferred. The crop file is decoded only
                    // when the extras carry no bitmap.
                    if (extras != null) {
                        image = (Bitmap) extras.getParcelable("data");
                    }
                    // Falls back to the file only when the path is set, the file exists and no
                    // bitmap was found in the extras.
                    if (!(this.cropTmpPath == null || !new File(this.cropTmpPath).exists() || image != null)) {
                        image = BitmapFactory.decodeFile(this.cropTmpPath);
                    }
                    if (image != null) {
                        // Every crop is re-encoded at JPEG quality 100 into the same head_tmp.jpg,
                        // overwriting the previous one.
                        File file = new File(headTmpPath + ".jpg");
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                        }
                        // Requires more than one byte. For example, a file left empty by a failed
                        // write has length 0 and is not uploaded.
                        if (file.canRead() && file.length() > 1) {
                            UserSession.uploadImage(this, file);
                        }
                    }
                }
                // Runs whether or not data was present, so every 93 result removes the crop file
                // and clears the path.
                if (this.cropTmpPath != null) {
                    new File(this.cropTmpPath).delete();
                    this.cropTmpPath = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }
        setBodyLayout(R.layout.activity_edit_profile);
        setTitleResId(R.string.edit);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.bind_with_thirthparty");
        filter.addAction("com.sysato.phone.intent.action.get_user_profile_finish");
        filter.addAction("com.sysato.phone.intent.action.upload_image_finish");
        filter.addAction("com.sysato.phone.intent.action.update_user_info");
        filter.addAction("com.sysato.phone.intent.action.change_password");
        filter.addAction("com.sysato.phone.intent.action.update_channel");
        filter.addAction("com.sysato.phone.intent.action.get_user_feed_ispublic");
        filter.addAction("com.sysato.phone.intent.action.set_user_feed_ispublic");
        // The receiver covers all eight actions above until onDestroy.
        registerReceiver(this.uploadReceiver, filter);
        // Visibility is requested before the views exist. refreshProfile below still sees
        // userPublicSetting as 0.
        UserSession.getUserFeedPublic(this);
        this.headContainer = (EditProfileImage) findViewById(R.id.head_container);
        this.headContainer.setOnClickListener(this.headClickListener);
        // Each row's value TextView is taken from its container's contentText field.
        this.headImageView = this.headContainer.headerView;
        this.nicknameContainer = (EditProfileText) findViewById(R.id.nickname_container);
        this.nicknameContainer.setOnClickListener(this.nicknameClickListener);
        this.nicknameView = this.nicknameContainer.contentText;
        this.pswContainer = (EditProfileText) findViewById(R.id.psw_container);
        this.pswContainer.setOnClickListener(this.pswClickListener);
        this.pswView = this.pswContainer.contentText;
        this.ageContainer = (EditProfileText) findViewById(R.id.age_contanier);
        this.ageContainer.setOnClickListener(this.ageClickListener);
        this.ageView = this.ageContainer.contentText;
        this.genderContainer = (EditProfileText) findViewById(R.id.gender_container);
        this.genderContainer.setOnClickListener(this.genderClickListener);
        this.genderView = this.genderContainer.contentText;
        this.accessContainer = (EditProfileText) findViewById(R.id.access_setting);
        this.accessContainer.setOnClickListener(this.accessClickListener);
        this.accessView = this.accessContainer.contentText;
        this.sinaContainer = (EditProfileText) findViewById(R.id.sina_container);
        this.sinaContainer.setOnClickListener(this.sinaClickListener);
        this.sinaView = this.sinaContainer.contentText;
        this.qqContainer = (EditProfileText) findViewById(R.id.qq_container);
        this.qqContainer.setOnClickListener(this.qqClickListener);
        // The qq container's text view is kept as bindStatusView, which refreshProfile fills from
        // binding index 2.
        this.bindStatusView = this.qqContainer.contentText;
        this.fbContainer = (EditProfileText) findViewById(R.id.fb_container);
        this.fbContainer.setOnClickListener(this.fbClickListener);
        this.fbStatusView = this.fbContainer.contentText;
        this.exitButton = (TextView) findViewById(R.id.exitlogin);
        this.exitButton.setOnClickListener(this.logoutClickListener);
        this.ageContainer.dividerView.setVisibility(8);
        this.fbContainer.dividerView.setVisibility(8);
        // The profile is requested from the server, and refreshProfile immediately shows the
        // values already in AppPrefs.
        UserSession.getProfile(this);
        refreshProfile();
        // The theme is applied only after every container field is assigned, because
        // applyLightTheme and applyDarkTheme dereference all of them.
        if (AppPrefs.isDaySkin(this)) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        ListDialog dialog = null;
        switch (id) {
            case 17:
                // Gender choices come from R.array.genders and go to ProfileSelectChooser.
                dialog = new ListDialog(this, R.array.genders, null);
                dialog.setTitle(R.string.edit_gender);
                dialog.setOnItemClickListener(new ProfileSelectChooser(this));
                break;
            case 18:
                // Age choices come from R.array.ages and go to ProfileOptionChooser.
                dialog = new ListDialog(this, R.array.ages, null);
                dialog.setTitle(R.string.edit_age);
                dialog.setOnItemClickListener(new ProfileOptionChooser(this));
                break;
            case 19:
                dialog = new ListDialog(this, R.array.head_dialog_item, null);
                dialog.setTitle(R.string.edit_head);
                // ImageSourceChooser also gets the dialog itself.
                dialog.setOnItemClickListener(new ImageSourceChooser(this, dialog));
                break;
            case 34:
                // Feed visibility choices come from R.array.access and go to FeedPublicChooser.
                dialog = new ListDialog(this, R.array.access, null);
                dialog.setTitle(R.string.user_feed_setting);
                dialog.setOnItemClickListener(new FeedPublicChooser(this));
                break;
        }
        // There is no default branch, so any id other than 17, 18, 19 or 34 returns null without
        // consulting the base class.
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy.
        unregisterSafely(this.uploadReceiver);
        super.onDestroy();
    }
}
