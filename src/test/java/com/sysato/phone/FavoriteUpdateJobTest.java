/*
 * Seeds two local favourites, runs the update check that Home starts, and expects exactly one of
 * them to be marked as updated. It then follows that mark from the Me badge and from the
 * notification to the Favourites screen. There it opens the marked entry, clears the whole list
 * through its confirm dialog, and adds the entry back from the detail page that opened. Local
 * state is read through VideoDao at each step.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.sysato.kankan.UpdateService;
import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.activity.myqianxun.FavoriteActivity;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.model.VideoInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 18.3: a favourite whose series gained episodes on the server is marked at the start's
 * update check: the Me page's favourites badge, and the notification that opens the tab; there,
 * opening it clears the mark and shows its page, whose button adds it back; clearing all asks first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteUpdateJobTest {

    @Test
    public void newEpisodesOnTheServerGiveTheBadgeAndTheNotificationThatOpensFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoDao.clearVideos();
        // The test expects exactly one of these two entries to be marked after the update check.
        VideoDao.saveVideo(favourite(3, "tv", "Night Market", 2));
        VideoDao.saveVideo(favourite(4, "tv", "Mountain Road", 3));

        Activity home = Screens.home();
        Intent refresh;
        // Drains the started services until UpdateService's intent comes up, skipping any other
        // service Home started. A null result means it was never started.
        while ((refresh = shadowOf(app).getNextStartedService()) != null
                && !UpdateService.class.getName().equals(refresh.getComponent().getClassName())) {
        }
        assertNotNull(refresh);
        // The service is built from that same intent, so it receives whatever extras Home put in
        // it.
        Robolectric.buildService(UpdateService.class, refresh).create().startCommand(0, 1);
        Screens.idle(2000);
        assertEquals(1, VideoDao.countUpdatedVideos());

        Activity me = Taps.dock(home, "userIcon");
        List<String> texts = Screens.visibleTexts(me);
        // A visible "1" on Me is the badge for the one updated favourite.
        assertTrue(texts.toString(), texts.contains("1"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by this id, and it must be gone once its content intent
        // has opened Favourites.
        Notification notice = shadowOf(manager).getNotification(1498);
        assertNotNull(notice);
        notice.contentIntent.send();
        Screens.idle(200);
        Activity favorites = Screens.follow(me);
        assertEquals(FavoriteActivity.class, favorites.getClass());
        assertNull(shadowOf(manager).getNotification(1498));
        texts = Screens.visibleTexts(favorites);
        // The updated entry, Night Market, must be listed above Mountain Road.
        assertTrue(texts.toString(), texts.indexOf("Night Market") >= 0
                && texts.indexOf("Night Market") < texts.indexOf("Mountain Road"));

        // Opening it clears its mark and shows its page; clearing all asks first, then empties the list.
        ListView list = (ListView) favorites.findViewById(R.id.data_list);
        // Clicking list position 1 must clear the update mark and start the detail page for video
        // id 3, the updated entry.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Screens.idle(2000);
        assertEquals(0, VideoDao.countUpdatedVideos());
        Intent detail = shadowOf(favorites).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("video_id", 0));
        // Clear all only takes effect after the confirm button in its dialog; then the store and
        // the list are both empty.
        Taps.text(favorites, "Clear all");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Screens.idle(100);
        assertTrue(VideoDao.getVideoHistoryList().isEmpty());
        assertFalse(Screens.visibleTexts(favorites).contains("Mountain Road"));

        // The detail page it opened adds it back.
        Activity page = Screens.open(detail);
        Screens.idle(1000);
        Taps.text(page, page.getString(R.string.favorite));
        assertTrue(VideoDao.hasVideo(3));
    }

    /**
     * Builds the minimal VideoInfo that these checks need: id, type, title and episode count.
     */
    private static VideoInfo favourite(int id, String type, String title, int episodes) {
        VideoInfo video = new VideoInfo();
        video.videoId = id;
        video.videoType = type;
        video.title = title;
        video.episodeCount = episodes;
        return video;
    }
}
