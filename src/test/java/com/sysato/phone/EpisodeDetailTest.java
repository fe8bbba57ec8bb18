/*
 * Opens detail pages of videos in Home's last row and checks their episode lists. detail() scrolls
 * Home's list to the end, clicks the title's tap area and returns the VideoDetailActivity, while
 * above() compares on-screen positions so tests can check that the update line and header sit over
 * the episode list. One test plays an episode from the text list; the other opens the episode
 * screen from the header and starts the player.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.sysato.kankan.activity.detail.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A variety show (Sing Along, from Home's "Just updated") lists its episodes; the list's header opens the episode screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EpisodeDetailTest {

    /** The detail page of a video of Home's last row ("Just updated"), reached by tapping it. */
    static Activity detail(String video) {
        Activity home = Screens.home();
        ListView list = DetailTest.find(home.getWindow().getDecorView(), ListView.class, null);
        // Selecting the last position scrolls the list so the last row is laid out before the
        // title is searched.
        list.setSelection(list.getCount() - 1);
        Screens.idle(500);
        TextView title = DetailTest.find(home.getWindow().getDecorView(), TextView.class, video);
        ViewGroup grid = (ViewGroup) title.getParent();
        int i = grid.indexOfChild(title);
        // Walks back from the title to the nearest earlier sibling whose class is exactly View,
        // and clicks that one.
        while (grid.getChildAt(i).getClass() != View.class) {
            i--;
        }
        grid.getChildAt(i).performClick();
        Screens.idle(1000);
        Activity detail = Screens.follow(home);
        Screens.idle(1500);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        return detail;
    }

    /** Whether a is drawn above b on the screen. */
    static boolean above(View a, View b) {
        int[] at = new int[2], bt = new int[2];
        a.getLocationInWindow(at);
        b.getLocationInWindow(bt);
        // Compares a's bottom with b's top in window coordinates; touching edges count as above.
        return at[1] + a.getHeight() <= bt[1];
    }

    @Test
    public void aSportVideoListsItsEpisodesAsTextAndATapPlaysOne() {
        Activity detail = detail("Final Lap");
        List<String> texts = Screens.visibleTexts(detail);
        // Episode rows carry two leading spaces and a number, e.g. "  1.  Final Lap".
        assertTrue(texts.toString(), texts.contains("1-2") && texts.contains("  1.  Final Lap") && texts.contains("  2.  Podium"));
        assertTrue(above(DetailTest.find(detail.getWindow().getDecorView(), TextView.class, "Updated to episode 2"),
                DetailTest.find(detail.getWindow().getDecorView(), TextView.class, "  1.  Final Lap")));
        Taps.text(detail, "  2.  Podium");
        Intent play = shadowOf(detail).getNextStartedActivity();
        // The tap on episode 2 starts an activity whose episode_id extra is 7002.
        assertEquals(7002, play.getIntExtra("episode_id", -1));
    }

    @Test
    public void theEpisodeListHeaderOpensTheEpisodeScreen() {
        Activity detail = detail("Sing Along");
        assertTrue(Screens.visibleTexts(detail).contains("Finals"));
        // The header is the parent of the update text, and that parent is what gets clicked.
        View header = (View) DetailTest.find(detail.getWindow().getDecorView(), TextView.class, "Updated to episode 2").getParent();
        assertTrue("the header heads its list", above(header, detail.findViewById(R.id.lists_layout)));
        header.performClick();
        Activity episodes = Screens.follow(detail);
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(episodes);
        assertTrue(texts.toString(), texts.contains("Auditions") && texts.contains("Sing Along, episode 2"));
        episodes.findViewById(R.id.play_btn).performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        assertEquals("com.sysato.kankan.activity.player.PlayerActivity", play.getComponent().getClassName());
    }

}
