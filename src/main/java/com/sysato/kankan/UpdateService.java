/*
 * Background refresh service with two throttles. requestRefresh starts it only when 12 hours (1
 * hour for a non-normal request) have passed since the stored last refresh time and a network is
 * available. onStartCommand then drops any start within a minute of that time. A run starts a
 * video update check and, if push notifications are enabled, a push message fetch, counting each
 * as a running task. finishTask stops the service and releases app resources when the count
 * reaches zero. Creation marks Kankan.updateRunning, and destruction broadcasts the exit action so
 * ExitReceiver may end the process.
 */
package com.sysato.kankan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import com.sysato.kankan.api3.MainApi;
import com.sysato.kankan.helper.UpdateHelper;
import com.bravovio.util.NetworkUtils;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.ResponseListener;

import java.util.concurrent.locks.ReentrantLock;

public class UpdateService extends Service {
    /**
     * 12 hours in milliseconds; this is both the normal request throttle and the delay of the next
     * alarm.
     */
    private static final long REFRESH_FREQUENCY = 43200000;
    /**
     * One minute: the shortest gap onStartCommand accepts between two refresh runs.
     */
    private static final long HOUSE_KEEPING_INTERVAL = 60000;

    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Static and guarded by the static lock, so the count is shared across service instances and
     * callback threads.
     */
    private static int runningTasks = 0;

    private BroadcastReceiver finishReceiver = new UpdateFinishReceiver(this);
    private ResponseListener pushCallback = new PushMessageCallback(this);

    private void scheduleNextRefresh() {
        Intent intent = new Intent("com.sysato.phone.intent.action.refresh_data");
        // Same action and request code 0 give the same PendingIntent, so each new alarm replaces
        // the previous one instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        long firstTime = SystemClock.elapsedRealtime();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        firstTime += REFRESH_FREQUENCY;
        // ELAPSED_REALTIME does not wake the device; the broadcast goes out at the first wake
        // after the 12 hours have passed.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, firstTime, sender);
    }

    private void adjustTaskCount(int v) {
        lock.lock();
        runningTasks += v;
        lock.unlock();
    }


    static public void requestRefresh(Context context, boolean normal) {
        long last = PreferenceUtil.getLong(context, "last_refresh_time", 0);
        // For example, if the last refresh was 5 hours ago, a normal request is refused and a
        // non-normal one proceeds.
        long freq = normal ? REFRESH_FREQUENCY : 3600000L;
        if (System.currentTimeMillis() >= last + freq && NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.setAction("com.sysato.phone.intent.action.refresh_data");
            context.startService(intent);
        }
    }

    private void startTask() {
        adjustTaskCount(1);
    }

    /**
     * Decrement and zero check share one lock hold, so two tasks ending together cannot both reach
     * zero or both miss it.
     */
    final void finishTask() {
        lock.lock();
        --runningTasks;

        if (runningTasks == 0) {
            stopSelf();
            Kankan.releaseResources(this);
        }
        lock.unlock();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Kankan.updateRunning = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.finish_update");

        registerReceiver(this.finishReceiver, filter);
    }

    @Override
    public void onDestroy() {
        try {
            this.unregisterReceiver(this.finishReceiver);
        } catch (IllegalArgumentException x) {

        }
        // By the time this runs, releaseResources has cleared updateRunning, so ExitReceiver kills
        // the process unless the welcome screen is active.
        sendBroadcast(new Intent("com.sysato.phone.intent.action.exit_app"));
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without the refresh action does nothing but stop, and still releases resources
        // so updateRunning is reset.
        if (intent == null || !"com.sysato.phone.intent.action.refresh_data".equals(intent.getAction())) {
            stopSelf();
            Kankan.releaseResources(this);
            return super.onStartCommand(intent, flags, startId);
        }

        long last = PreferenceUtil.getLong(this, "last_refresh_time", 0);
        long now = System.currentTimeMillis();
        long requestFreq = HOUSE_KEEPING_INTERVAL;
        // Guards against back-to-back starts, for example an alarm and a connectivity event
        // arriving together.
        if (now < last + requestFreq) {
            stopSelf();
            Kankan.releaseResources(this);
            return super.onStartCommand(intent, flags, startId);
        }

        UpdateHelper.checkVideoUpdates(this);
        startTask();

        if (AppPrefs.isNotifyPush(this)) {
            int lastId = PreferenceUtil.getInt(this, "last_push_message_id", -1);
            MainApi.fetchPushMessages(lastId, this.pushCallback);
            startTask();
        }

        // The time is stamped as soon as the tasks start, so the throttles count from the start of
        // the run, not its end.
        PreferenceUtil.putLong(this, "last_refresh_time", now);
        scheduleNextRefresh();

        return super.onStartCommand(intent, flags, startId);
    }

}
