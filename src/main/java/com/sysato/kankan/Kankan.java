/*
 * Application object that owns process-wide startup and cleanup. onCreate sets up crash reporting,
 * data providers, preferences, ads, scripts and saved downloads, then registers an ExitReceiver
 * for the exit broadcast. The static flags welcomeActive, updateRunning and appRunning are shared
 * with WelcomeActivity, UpdateService and ExitReceiver. finishActivity clears caches and pauses
 * downloads only while no update runs, and releaseResources does so only while the welcome screen
 * is not active. Network changes are forwarded to an optional listener, and downloads are
 * throttled or resumed depending on whether the connection is wifi.
 */
package com.sysato.kankan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.cache.CacheManager;
import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.db.UserDataProvider;
import com.sysato.kankan.db.VideoDataProvider;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.helper.SiteResultCache;
import com.sysato.kankan.helper.WebLinesConfig;
import com.sysato.phone.R;
import com.bravovio.AppContext;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.libtorrent.LibTorrent;
import com.bravovio.script.ScriptUtils;
import com.bravovio.util.PreferenceUtil;

import io.fabric.sdk.android.Fabric;

public class Kankan extends AppContext {
	
	private static final String TAG = Kankan.class.getName();
	
    /**
     * Set in WelcomeActivity.onCreate and cleared by finishActivity; while true, releaseResources
     * skips cleanup and ExitReceiver does not kill the process.
     */
    static public boolean welcomeActive = false;
    /**
     * Set in UpdateService.onCreate and cleared by releaseResources; while true, finishActivity
     * leaves caches and downloads alone and ExitReceiver ignores the exit broadcast.
     */
    static public boolean updateRunning = false;
    /**
     * Set at the end of onCreate and cleared by releaseResources; the wifi-only download pause in
     * onNetworkChanged applies only while it is true.
     */
    static public boolean appRunning = false;
    static public boolean exitPending = false;
	public static long lastNetworkCheck = 0;
	public static long lastWelcomeTime = 0;

    private BroadcastReceiver exitReceiver = new ExitReceiver(this);
    
    
    /**
     * Runs the cleanup only when no update is running. It writes -1 as the start time so the next
     * onCreate stamps a fresh one, clears both caches and pauses downloads. The activity is
     * finished with RESULT_OK either way.
     */
    static public void finishActivity(Activity activity) {
        welcomeActive = false;

        if (!updateRunning) {
            if (AppPrefs.getStartTime(activity) > 0) {
                AppPrefs.setStartTime(activity, -1);
            }
            CacheManager.clearAll();
            SiteResultCache.clearCache();

            DownloadManager.pauseAll(activity);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
    /**
     * Update-side counterpart of finishActivity: always clears updateRunning, but clears caches,
     * pauses downloads and drops appRunning only if the welcome screen is not active.
     */
    static public void releaseResources(Context context) {
        updateRunning = false;

        if (!welcomeActive) {
            CacheManager.clearAll();
            SiteResultCache.clearCache();

            DownloadManager.pauseAll(context);
            appRunning = false;
        }
    }
    
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * catching it makes a repeated call harmless.
     */
    private void unregisterExitReceiver() {
        try {
            this.unregisterReceiver(this.exitReceiver);
        } catch (IllegalArgumentException e) {
        }
    }
	
	private NetworkListener listener;
	/**
	 * Becomes true on the first wifi event, so that first connection does not trigger the resume
	 * sync and toast; later wifi reconnects do.
	 */
	public static boolean wifiConnectedBefore = false;

	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	
	
	/**
	 * Has three branches. When disconnected, the listener is told sync is complete. On a non-wifi
	 * connection, the listener gets false, and if downloads are wifi-only, the app is running and
	 * something is downloading, torrent upload is limited, downloads are synced and a toast is
	 * shown. On wifi, the listener gets true, the upload limit is lifted and pending downloads are
	 * restarted.
	 */
	@Override
	protected void onNetworkChanged(boolean isConnected, boolean isWifi, String extra) {

		if (!isConnected) {
            if (listener != null)
                listener.onSyncComplete();
        } else if (!isWifi) {
            if (listener != null)
                listener.onNetworkStateChanged(false);
            
            if (AppPrefs.isOnlyWifiDownload(this) && appRunning
                    && DownloadManager.isAnyDownloading()) {
                LibTorrent.limitTorrentUpload();
                DownloadManager.syncAll(this);
                
                Toast.makeText(this, R.string.unwifi_stop_download,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (listener != null)
                listener.onNetworkStateChanged(true);

            LibTorrent.cancelLimitTorrentUpload();
            if (wifiConnectedBefore && DownloadManager.hasPending()) {
                DownloadManager.syncService(getApplicationContext());

                Toast.makeText(this, R.string.restart_wifi_download,
                        Toast.LENGTH_SHORT).show();
            }
            wifiConnectedBefore = true;
        }
		
	}

	@Override
    protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // MultiDex must be installed here, before onCreate or any class from a secondary dex file
	    // is loaded.
	    MultiDex.install(this);
	}

	@Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // Only a negative stored start time, such as the -1 written by finishActivity, is replaced
        // with now; a positive one is kept.
        if (AppPrefs.getStartTime(this) < 0)
            AppPrefs.setStartTime(this, System.currentTimeMillis());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.exit_app");
        // This registration is removed in onTerminate through unregisterExitReceiver.
        registerReceiver(this.exitReceiver, filter);

        VideoDataProvider.init(this);
        UserDataProvider.init(this);

        PreferenceUtil.init("com.sysato.kankan_preferences");

        AppPrefs.init(this);
        AdEventReporter.init(this);
        AdEventReporter.setAppKey(this, "YOUR_AD_APP_KEY");

		ScriptUtils.init(true, true);
		DownloadManager.loadAll(this);

		appRunning = true;

		ChatClient.getInstance().setContext(getApplicationContext());
		DomainManager.loadSavedDomain();
		WebLinesConfig.initWebLines(this);
    }

    @Override
    public void onTerminate() {
        unregisterExitReceiver();
        super.onTerminate();
    }

}
