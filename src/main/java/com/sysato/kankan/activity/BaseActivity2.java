package com.sysato.kankan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.layout.improve.DockBar;
import com.sysato.phone.R;

/**
 * Applies the stored skin in onStart. Subclasses override the two apply methods. The dock screens
 * set dockBar and send their key events to handleBackKey; dialog 0 asks before leaving the app.
 * While a newer version is known (AppPrefs.adLoaded) and its notice is on, each resume of a dock
 * screen prompts for the update (dialog 1).
 */
public class BaseActivity2 extends BaseActivity implements ThemeAware {

    public int themeMode;

    public DockBar dockBar;

    /** True while a prompt of this screen is open; its listener clears it. */
    public boolean dialogShowing;

    /** Set when the user chose to leave the app. */
    public boolean exitRequested;

    /**
     * The back key (first press, not a repeat) opens the exit dialog; every other key event is
     * dispatched as usual.
     */
    public boolean handleBackKey(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                showDialog(0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessageText(getString(R.string.dialog_web_exit_msg, getString(R.string.app_name)));
            dialog.setConfirmText(R.string.try_exit);
            dialog.setCancelText(R.string.dialog_cancel);
            dialog.setCallback(new ExitDialogListener(this));
            dialog.showFinishAd(this);
            return dialog;
        }
        if (id == 1 && AppPrefs.adConfig != null) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessageText(AppPrefs.adConfig.versionName + "\n\n" + AppPrefs.adConfig.description);
            dialog.setConfirmText(R.string.update);
            dialog.setCancelText(R.string.no);
            dialog.setCallback(new PromptDialogListener(this));
            // A forced update offers no way to silence the notice.
            if (!AppPrefs.adConfig.forceUpdate) {
                dialog.setBigButton(R.string.no_notify_any_more, true);
                dialog.setBigListener(new RefreshDialogListener(this));
            }
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dockBar != null && AppPrefs.adLoaded && AppPrefs.isNotifyNewVersion(this) && !dialogShowing) {
            dialogShowing = true;
            showDialog(1);
        }
    }

    public void dispatchTheme(ThemeAware child) {
        // Does nothing before the first onStart, while themeMode is still -1.
        if (this.themeMode == 0) {
            child.applyLightTheme();
        } else if (this.themeMode == 1) {
            child.applyDarkTheme();
        }
    }

    @Override // com.sysato.kankan.ThemeAware
    public void applyLightTheme() {
    }

    @Override // com.sysato.kankan.ThemeAware
    public void applyDarkTheme() {
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 matches neither theme, so the first onStart always applies one.
        this.themeMode = -1;
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        int skinType = AppPrefs.getSkinType(this);
        // Re-checked on every start, so a skin changed elsewhere takes effect on return. Any
        // stored value other than 0 is treated as dark.
        if (skinType != this.themeMode) {
            if (skinType == 0) {
                this.themeMode = 0;
                applyLightTheme();
                return;
            }
            this.themeMode = 1;
            applyDarkTheme();
        }
    }
}
