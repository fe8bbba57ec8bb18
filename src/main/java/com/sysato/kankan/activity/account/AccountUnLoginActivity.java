/*
 * Shows the sign-in screen: a user name and password form plus three third-party login icons.
 * onCreate registers a receiver for the login and third-party login result actions, sets the
 * theme, and then inflates the form and wires its listeners. The user name field is pre-filled
 * with the last user id. Loading dialog 5 can be cancelled and hands cancellation to
 * cancelListener3. The receiver is unregistered in onDestroy.
 */
package com.sysato.kankan.activity.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.view.user.UserThirdPartyLoginView;
import com.sysato.kankan.view.user.UserUnLogin;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyCallback;

public class AccountUnLoginActivity extends BaseLayoutActivity {
    UserUnLogin loginView;
    TextView loginButton;
    boolean loginInProgress;
    private BroadcastReceiver loginReceiver = new LoginResultReceiver(this);
    ThirdPartyCallback thirdPartyCallback = new UnLoginThirdPartyErrorListener(this);
    private DialogInterface.OnCancelListener cancelListener3 = new LoginCancelListener(this);
    private View.OnClickListener loginClickListener = new UnLoginSubmitClickListener(this);
    private View.OnClickListener registerClickListener = new ExclaimClickListener(this);
    ShareListener thirdPartyLoginListener = new UnLoginCallback(this);
    private View.OnClickListener sinaClickListener = new LoginClickListener(this);
    private View.OnClickListener qqClickListener = new UnLoginClickListener(this);
    private View.OnClickListener facebookClickListener = new ThirdPartyLoginClickListener(this);

    @Override
    public void applyLightTheme() {
        // Light theme uses a black label on the light button and a zero background color on the
        // form, replacing the dark_grey resource set by applyDarkTheme.
        this.loginButton.setBackgroundResource(R.drawable.btn_login_bg_light);
        this.loginButton.setTextColor(getResources().getColor(R.color.black));
        this.loginView.setBackgroundColor(0);
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        // Dark theme uses a gold label on the dark button and a dark_grey form background.
        this.loginButton.setBackgroundResource(R.drawable.btn_login_bg);
        this.loginButton.setTextColor(getResources().getColor(R.color.gold));
        this.loginView.setBackgroundResource(R.color.dark_grey);
        super.applyDarkTheme();
    }

    @Override
    protected Dialog createLoadingDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Id 5 shows the login_message progress dialog. It can be cancelled, and cancelling
            // runs cancelListener3.
            case 5:
                dialog = createDialog(R.string.login_message, true, this.cancelListener3);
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
        getWindow().setSoftInputMode(16);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.login");
        filter.addAction("com.sysato.phone.intent.action.login_by_thirthparty");
        // From API 33, registerReceiver needs an export flag. RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering these actions to this receiver, and older versions use the
        // unflagged call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.loginReceiver, filter);
        }
        // The theme is picked before setBodyLayout so the inflated form uses the chosen style.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }
        setBodyLayout(R.layout.activity_user_nologin);
        this.titleView.setText(getString(R.string.login));
        // The button, header, input fields and exclaim icon are public fields of the UserUnLogin
        // container view, not separate findViewById lookups.
        this.loginView = (UserUnLogin) findViewById(R.id.unlogincontainer);
        this.loginView.headerView.setDefaultHeader(R.drawable.user_default);
        this.loginButton = this.loginView.loginButton;
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.loginView.exclaimIcon.setOnClickListener(this.registerClickListener);
        // Each icon gets exactly the listener named on its line.
        UserThirdPartyLoginView thirdPartyContainer = (UserThirdPartyLoginView) findViewById(R.id.thirdparty);
        thirdPartyContainer.qqIcon.setOnClickListener(this.facebookClickListener);
        thirdPartyContainer.sinaIcon.setOnClickListener(this.sinaClickListener);
        thirdPartyContainer.fbIcon.setOnClickListener(this.qqClickListener);
        // Reads the stored last user id through the application context.
        this.loginView.userNameInput.setText(AppPrefs.getLastUserId(getApplicationContext()));
        // The password field's editor action goes to LoginEditorActionListener.
        this.loginView.pwdInput.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(this.loginReceiver);
        super.onDestroy();
    }
}
