/*
 * Checks that the refresh broadcast turns into notifications whose taps open the right screens,
 * under Robolectric. A broadcast with the refresh action makes a receiver start a service.
 * Robolectric only records that start, so each test creates and starts the service by hand. It
 * then waits in real time for the service to post its notices and reads them by id from the
 * notification manager's shadow. Sending a notice's content intent records an activity start,
 * which Screens.follow or Screens.open brings up. The first test begins from a full first run to
 * Home; the second clears the foreground activity first.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bravovio.util.PreferenceUtil;
import com.sysato.kankan.UpdateService;
import com.sysato.kankan.WelcomeActivity;
import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.activity.HomeActivity;
import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.activity.myqianxun.FavoriteActivity;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.model.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job 1: the refresh alarm's broadcast starts the refresh; a favourite's new episodes and a push message become notifications whose taps open their screens. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Test
    public void refreshBroadcastPostsTheNextPushMessageWhoseTapOpensItsVideo() throws Exception {
        Activity home = Screens.home();
        VideoInfo favourite = new VideoInfo();
        favourite.videoId = 3;
        favourite.videoType = "tv";
        favourite.title = "Night Market";
        favourite.episodeCount = 2;
        // Saved before the broadcast, so the service has a stored favourite to compare with the
        // server's episode count.
        VideoDao.saveVideo(favourite);
        Application app = RuntimeEnvironment.getApplication();
        // Drops service starts recorded during the run to Home, so the next getNextStartedService
        // returns the one the receiver makes.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.sysato.phone.intent.action.refresh_data"));
        Screens.idle(100);
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver started no refresh", start);
        // Creating the service and calling startCommand with flags 0 and start id 1 runs its
        // onStartCommand, which the recorded start alone never does.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // Real clock time, so the service's background requests to the server started by
        // Screens.home can finish and post back to the main looper.
        Screens.idle(3000);

        // the server holds two messages: the first newer than none is shown and its id kept
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1499);
        assertNotNull("no push notification", n);
        assertEquals("New this week", shadowOf(n).getContentTitle().toString());
        // The first message's id, 1, is kept under this preference key.
        assertEquals(1, PreferenceUtil.getInt(app, "last_push_message_id", -1));
        assertNotNull("no next refresh alarm", shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // the favourite lags the server's four episodes
        Notification update = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1498);
        assertNotNull("no favourite update notification", update);
        // Sending the PendingIntent records an activity start that no activity made, so follow
        // finds it on the application after finding none on home.
        update.contentIntent.send();
        Screens.idle(200);
        Activity favourites = Screens.follow(home);
        assertEquals(FavoriteActivity.class, favourites.getClass());
        // The favourites screen receives the id the notice was posted under.
        assertEquals(1498, favourites.getIntent().getIntExtra("notification_id", -1));

        // The push notice is tapped while favourites is up; its message names video 4.
        n.contentIntent.send();
        Screens.idle(500);
        Activity shown = Screens.follow(favourites);
        assertEquals(VideoDetailActivity.class, shown.getClass());
        assertEquals(4, shown.getIntent().getIntExtra("video_id", -1));
    }

    /** The app is not running (a returning user's, skin chosen before): the push notice's tap opens the splash first, then Home, then the message's video. */
    @Test
    public void aPushTapWhileTheAppIsNotRunningOpensTheSplashFirstThenItsVideo() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        // With no foreground instance recorded, the push tap takes the path for an app that is not
        // running.
        ReflectionHelpers.setStaticField(BaseActivity.class, "foregroundInstance", null);
        // A stored skin type stands for a returning user, so the splash hands over straight to
        // Home instead of the skin choice.
        PreferenceUtil.putInt(app, "setting_skin_type", 0);
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.sysato.phone.intent.action.refresh_data"));
        Screens.idle(100);
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Screens.idle(3000);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1499);

        n.contentIntent.send();
        Screens.idle(100);
        // The tap's start is recorded on the application, since no activity sent it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        Activity splash = Screens.open(started);
        // The same 4000 ms wait that launch gives the splash to hand over.
        Screens.idle(4000);
        Activity home = Screens.follow(splash);
        assertEquals(HomeActivity.class, home.getClass());
        // Home opens the message's video by itself after this wait.
        Screens.idle(1500);
        Activity shown = Screens.follow(home);
        assertEquals(VideoDetailActivity.class, shown.getClass());
        assertEquals(4, shown.getIntent().getIntExtra("video_id", -1));
    }
}
