/*
 * Login screen: accepts a username and password, or one of three third-party sign-ins, and listens
 * for login results broadcast within the app. onCreate registers the receiver for the two login
 * actions, inflates the body, fills the username with the last id stored in AppPrefs and attaches
 * listener objects that are each given this activity. The package-visible fields (pendingUserId,
 * isLoginPending, the views and two callbacks) can therefore be reached by those same-package
 * classes. The receiver is unregistered in onDestroy.
 */
package com.sysato.kankan.activity.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.view.user.UserThirdPartyLoginView;
import com.sysato.kankan.view.user.UserUnLogin;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyCallback;
import com.bravovio.web.ResponseListener;

/**
 * 登录页
 */
public class LoginActivity extends BaseLayoutActivity {
    /**登录结果 广播接收*/
    private BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);
    ThirdPartyCallback thirdPartyListener = new LoginThirdPartyErrorListener(this);
    /**网络请求回调*/
    ResponseListener webLoginListener = new LoginWebResultListener(this);
    /**loading cancel回调*/
    private DialogInterface.OnCancelListener loginCancelListener = new LoginCancelDialogListener(this);
    /**登录按钮监听*/
    private View.OnClickListener loginClickListener = new LoginSubmitClickListener(this);
    private View.OnClickListener registerClickListener = new LoginExclaimClickListener(this);

    /**
     * These are never assigned in this class; package visibility leaves them to the same-package
     * listener and receiver classes, which each hold this activity.
     */
    String pendingUserId;
    boolean isLoginPending;

    UserUnLogin unloginView;
    TextView loginButton;


    @Override
    public void applyLightTheme() {
        loginButton.setBackgroundResource(R.drawable.btn_login_bg_light);
        loginButton.setTextColor(getResources().getColor(R.color.black));
        unloginView.setBackgroundColor(Color.TRANSPARENT);
        super.applyLightTheme();

    }

    @Override
    public void applyDarkTheme() {
        loginButton.setBackgroundResource(R.drawable.btn_login_bg);
        loginButton.setTextColor(getResources().getColor(R.color.gold));
        unloginView.setBackgroundResource(R.color.dark_grey);
        super.applyDarkTheme();
    }

    /**
     * Dialog id 5 gets a cancelable login-message dialog whose cancel goes to loginCancelListener;
     * every other id falls back to the base class's dialogs. Login progress must be shown with id
     * 5 for cancelling to reach this activity.
     */
    @Override
    protected Dialog createLoadingDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 5:
                dialog = createDialog(R.string.login_message, true, loginCancelListener);
                break;
            default:
                dialog = super.createLoadingDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the inputs and the login
        // button can stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.detail_white_skin_theme);
        } else {
            setTheme(R.style.detail_black_skin_theme);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.login");
        filter.addAction("com.sysato.phone.intent.action.login_by_thirthparty");
        // From Android 13 (TIRAMISU) a receiver registered at runtime must say whether it is
        // exported. RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, and older
        // versions use the two-argument call, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }

        setBodyLayout(R.layout.activity_user_nologin);
        setTitleResId(R.string.login);

        unloginView = (UserUnLogin) findViewById(R.id.unlogincontainer);
        unloginView.headerView.setDefaultHeader(R.drawable.user_default);

        loginButton = unloginView.loginButton;
        loginButton.setOnClickListener(loginClickListener);

        unloginView.exclaimIcon.setOnClickListener(registerClickListener);

        UserThirdPartyLoginView thirdParty = (UserThirdPartyLoginView) findViewById(R.id.thirdparty);
        // Field initialisers have already run by this point, so weiboLoginListener and the two
        // below, though declared later in the class, are not null here.
        thirdParty.sinaIcon.setOnClickListener(weiboLoginListener);
        thirdParty.fbIcon.setOnClickListener(facebookLoginListener);
        thirdParty.qqIcon.setOnClickListener(qqLoginListener);

        unloginView.userNameInput.setText(AppPrefs.getLastUserId(getApplicationContext()));
        // Enter on the password field goes to LoginEnterKeyListener, a second submit path beside
        // loginButton.
        unloginView.pwdInput.setOnEditorActionListener(new LoginEnterKeyListener(this));
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the base onDestroy, matching the registration in
        // onCreate.
        unregisterSafely(loginReceiver);
        super.onDestroy();
    }

    ShareListener thirdPartyCallback = new ThirdPartyLoginResultHandler(this);

    /**
     * Weibo, Facebook and QQ map to listener types 0, 1 and 2, ThirdPartyLogin's platform numbers.
     */
    private View.OnClickListener weiboLoginListener = new LoginThirdPartyType0Listener(this);

    private View.OnClickListener facebookLoginListener = new LoginThirdPartyType1Listener(this);

    private View.OnClickListener qqLoginListener = new LoginThirdPartyType2Listener(this);
}
