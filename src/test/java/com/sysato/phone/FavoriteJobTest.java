/*
 * Follows one favourite through the app. It is added from the Channels list's context menu and
 * then seen on the Favourites screen opened from Me. Signing in from that list's prompt row syncs
 * it with the server, and removing it there syncs the removal. Finally the test signs out from the
 * profile edit screen and returns to the list. VideoDao holds the local favourites and
 * favouritesOf reads the server's copy, so each step compares the two sides.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.sysato.kankan.activity.ChannelsActivity;
import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.kankan.activity.myqianxun.FavoriteActivity;
import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.db.VideoDao;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Job 18.2: a favourite added from Channels shows on the Favourites tab (reached from Me) with the
 * login prompt while signed out; signed in, removing one syncs both ways with the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteJobTest {

    @Test
    public void addFromChannelsListWithLoginPromptThenSyncWithTheServerWhenSignedIn() throws Exception {
        Activity home = Screens.home();
        // Clears local favourites so that the later size check of 1 counts only the entry added
        // here.
        VideoDao.clearVideos();

        Activity channels = Taps.dock(home, "channelIcon");
        assertEquals(ChannelsActivity.class, channels.getClass());
        Screens.idle(2000);
        // shownList takes the first shown list that has rows, so the Channels list is found
        // without knowing its id.
        AbsListView videos = shownList(channels.getWindow().getDecorView());
        videos.showContextMenuForChild(videos.getChildAt(0));
        // Choosing menu item 2 on the first row is expected to save exactly one favourite.
        assertTrue(channels.onContextItemSelected(new RoboMenuItem(2)));
        Screens.idle(2000);
        List<FavoriteEntry> saved = VideoDao.getVideoHistoryList();
        assertEquals(1, saved.size());
        FavoriteEntry added = saved.get(0);

        Activity me = Taps.dock(home, "userIcon");
        // The child with id 1 inside myqx_three_btns is the button that opens Favourites, as the
        // next assertion checks.
        me.findViewById(R.id.myqx_three_btns).findViewById(1).performClick();
        Activity favorites = Screens.follow(me);
        assertEquals(FavoriteActivity.class, favorites.getClass());
        List<String> texts = Screens.visibleTexts(favorites);
        assertTrue(texts.toString(), texts.contains(added.title));

        // Signed out, the first row asks to log in; Alice logs in there, and her favourites and
        // the local one meet on both sides.
        ListView list = (ListView) favorites.findViewById(R.id.data_list);
        Taps.text(favorites, "Sign in to keep your favorites on every device");
        Activity login = Screens.follow(favorites);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.user_name)).setText("alice@videoapp.example");
        ((EditText) login.findViewById(R.id.pwd)).setText("alice-pass");
        login.findViewById(R.id.login).performClick();
        Screens.idle(3000);
        // The server keeps favourites per user id, and the first element of each value is 0 for a
        // live entry and 1 once it is deleted. The checks here and below rely on that.
        Map<Integer, long[]> server = favouritesOf("101");
        assertEquals(0, server.get(added.videoId)[0]);
        // After login both sides must agree: each server entry marked 0 exists locally, and each
        // entry marked 1 does not.
        for (Map.Entry<Integer, long[]> e : server.entrySet()) {
            assertEquals(e.getValue()[0] == 0, VideoDao.hasVideo(e.getKey()));
        }

        // Removing it on the list goes up to the server as deleted.
        list.showContextMenuForChild(list.getChildAt(1));
        assertTrue(favorites.onContextItemSelected(new RoboMenuItem(2)));
        Screens.idle(2000);
        // The removal must reach the server as 1 for that video id and also remove the local row
        // and its title.
        assertEquals(1, favouritesOf("101").get(added.videoId)[0]);
        assertFalse(VideoDao.hasVideo(added.videoId));
        assertFalse(Screens.visibleTexts(favorites).contains(added.title));

        // Favourites opened while signed in; Alice signs out on her profile and comes back to it.
        Screens.back(favorites, me);
        me.findViewById(R.id.myqx_three_btns).findViewById(1).performClick();
        favorites = Screens.follow(me);
        // Leaving Favourites and returning to Me sets up a list that was opened signed in and is
        // resumed after signing out.
        Screens.leave(favorites);
        Screens.comeBack(me);
        ((View) Taps.field(Taps.field(me, "contentView"), "vipIcon")).performClick();
        Activity account = Screens.follow(me);
        Screens.idle(1500);
        AccountTest.header(account).edit.performClick();
        Activity edit = Screens.follow(account);
        Screens.idle(1500);
        ((View) Taps.field(edit, "exitButton")).performClick();
        Screens.follow(edit);
        Screens.comeBack(favorites);
        Screens.idle(1000);
        // Choosing the first entry of the Filter popup reloads the list, and the reloaded list
        // must show the sign-in prompt row again.
        Taps.text(favorites, "Filter");
        shadowOf(favorites.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv).performClick();
        Screens.idle(1000);
        assertTrue(Screens.visibleTexts(favorites).contains("Sign in to keep your favorites on every device"));
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, long[]> favouritesOf(String user) throws Exception {
        // Reflection reads the private favourites map of the store held by the running server from
        // StubServers.start().
        Field held = StubServers.start().store.getClass().getDeclaredField("favourites");
        held.setAccessible(true);
        return ((Map<String, Map<Integer, long[]>>) held.get(StubServers.start().store)).get(user);
    }

    /**
     * A depth-first search that returns the first shown AbsListView with at least one child. It
     * returns null when there is none.
     */
    static AbsListView shownList(View view) {
        if (view instanceof AbsListView && view.isShown() && ((AbsListView) view).getChildCount() > 0) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
