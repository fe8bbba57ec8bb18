/*
 * Splash screen shown at launch, and also when UpdateReceiver opens the app from a broadcast.
 * onCreate marks Kankan.welcomeActive, applies the saved language and registers for the
 * user-profile broadcast. It reads the launch extras (push URL, reopen flag, favorite or download
 * launch with notification ids), starts a loader thread, adds a timed ad and posts
 * NavigateHomeTask for three seconds later. The back key is swallowed so the screen cannot be
 * dismissed. paused and resumePending let onResume run the navigation task immediately after the
 * activity becomes visible again.
 */
package com.sysato.kankan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.api.HomeApi;
import com.sysato.kankan.api.MyQxApi;
import com.sysato.kankan.helper.NotificationHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.phone.R;
import com.bravovio.ad.AdListener;
import com.bravovio.ad.AdManager;
import com.bravovio.ad.TimedAdView;

import java.util.Locale;

public class WelcomeActivity extends Activity {
    private static final String TAG = WelcomeActivity.class.getName();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread even if they were posted
     * from the loader thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the value returned by VideoUtils.getStatusBarHeight.
     */
    int startupMode;
    FrameLayout welcomeLayout;
    String pushMessageUrl;
    /**
     * Comes from the welcome_reopen extra; when true, onCreate skips the download service sync.
     */
    boolean reopened;
    boolean adFinished;
    /**
     * Starts true and only turns false in onResume, so nothing treats the activity as visible
     * before it is.
     */
    boolean paused = true;
    //auto jump when resume if paused
    boolean resumePending = false;
    WelcomeLayout contentView;
    private TimedAdView adView;
    boolean openedFavorite;
    boolean openedDownload;

    private BroadcastReceiver profileReceiver = new UserProfileReceiver(this);
    private Runnable loaderRunnable = new WelcomeStartupTask(this);

    boolean timeoutReached = false;
    Runnable timeoutRunnable = new NavigateHomeTask(this);


    final void requestUserData() {
        HomeApi.loadFinishAd(new FinishAdCallback(this));
    }

    final void loadNetworkData() {
        MyQxApi.loadMyQx(new MyQxCallback(this));
    }

    final void startDataLoad() {
        HomeApi.loadHomeIcLinks(null);
    }


    /**
     * A negative lang keeps the current setting and stores nothing. Otherwise the choice is saved
     * and pushed into this Resources object, so later string lookups use it; for example, 2
     * selects traditional Chinese.
     */
    public void setLanguage(int lang) {
        if (lang >= 0) {
            AppPrefs.setSettingLanguage(this, lang);

            Resources resources = getResources();
            Configuration config = resources.getConfiguration();

            switch (lang) {
                // Sharing a label with case 0 makes any value above 3 fall back to the device
                // locale.
                default:
                case 0:
                    config.locale = Locale.getDefault();
                    break;
                case 1:
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 2:
                    config.locale = Locale.TRADITIONAL_CHINESE;
                    break;
                case 3:
                    config.locale = Locale.ENGLISH;
                    break;
            }

            DisplayMetrics metrics = resources.getDisplayMetrics();
            resources.updateConfiguration(config, metrics);
        }
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Consuming the down event of BACK keeps the splash from being closed before
                // navigation.
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    };

    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_user_profile_finish");
        this.registerReceiver(this.profileReceiver, filter);

        setLanguage(AppPrefs.getSettingLanguage(getApplicationContext()));
        Kankan.welcomeActive = true;

        // The profile is only fetched for a signed-in user; its completion arrives as the
        // broadcast profileReceiver is registered for.
        if (UserSession.getToken(getApplicationContext()) != null)
            UserSession.getProfile(this);


        startupMode = VideoUtils.getStatusBarHeight(this);


        contentView = new WelcomeLayout(this, this);
        setContentView(contentView);

        welcomeLayout = (FrameLayout) findViewById(R.id.welcome_layout);

        Intent intent = getIntent();
        if (intent != null) {
            pushMessageUrl = intent.getStringExtra("push_message_url");
            reopened = intent.getBooleanExtra("welcome_reopen", false);
            openedFavorite = intent.getBooleanExtra("launcher_favorite", false);
            if (openedFavorite) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // getInt yields 0 when the extra is missing, so notification id 0 is then
                    // cancelled.
                    int id = bundle.getInt("notification_id");
                    notificationManager.cancel(id);
                }
            }

            openedDownload = intent.getBooleanExtra("launcher_download", false);
            if (openedDownload) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    boolean show = bundle.getBoolean("show_download", false);
                    // The default here is -1, and the notification is only cancelled when
                    // show_download is true.
                    int id = bundle.getInt("notification_id", -1);
                    if(show) {
                        NotificationHelper.cancelNotification(this, id);
                    }
                }
            }

        }
        if (!reopened) {
            // Syncing downloads only on a fresh launch avoids repeating it when the screen is
            // reopened by a notification.
            DownloadManager.syncService(this);
        }

        // The startup task runs on its own thread so onCreate can return and show the splash.
        new Thread(this.loaderRunnable).start();

        // The ad view is told whether VIP is active.
        adView = new TimedAdView(this, AppPrefs.isVipActive(this));
        adView.setSlotId("welcome");
        contentView.addView(adView);
        adFinished = false;
        adView.setListener(new WelcomeAdListener(this));

        // Posts NavigateHomeTask to run 3000 ms from now on the main thread.
        mainHandler.postDelayed(timeoutRunnable, 3000L);
    }

    @Override
    public void onDestroy() {
        if (this.profileReceiver != null) {
            unregisterReceiver(this.profileReceiver);
        }
        if (adView != null) {
            // Dropping the listener stops ad callbacks from reaching this activity after it is
            // destroyed.
            adView.setListener((AdListener) null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        paused = true;
        AdManager.markShown(this, null, 4);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (resumePending) {
            // The pending delayed post is removed first, so the task is not run twice (now and
            // again when the delay expires).
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.post(timeoutRunnable);
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive sticky mode exists from KitKat on; it is reapplied each time focus returns,
        // because the system bars can come back while focus is away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
