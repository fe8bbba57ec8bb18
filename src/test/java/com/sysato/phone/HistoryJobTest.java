/*
 * Drives the history screen end to end: two rows are stored through VideoDao, the screen is opened
 * from Home's history entry, and then the test checks the order, the play button, the category
 * filter, deleting one row and clearing all rows. Each check reads both the visible texts and the
 * stored table. All the steps share one HistoryActivity, so each later step works on the rows that
 * the earlier steps left behind.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.kankan.activity.myqianxun.HistoryActivity;
import com.sysato.kankan.activity.player.PlayerActivity;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.layout.improve.HomeView;
import com.sysato.kankan.view.item.AccountListItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Job 18.1: the History tab from Home's history entry: newest first with positions; play one; filter; delete one; clear all. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryJobTest {

    @Test
    public void historyListsNewestFirstDeletesOneAndClearsAllAfterConfirming() throws Exception {
        Activity home = Screens.home();
        // The table is emptied first so that the order and count checks see only the two rows
        // saved here.
        VideoDao.clearHistory();
        VideoDao.saveHistory("movie", 1, 0, null, "Harbor Lights", null, "site", null, 5400000, 0, 0);
        // The pause puts the second save after the first, so "Desert Run" is the newest row and
        // has to be listed above "Harbor Lights".
        Thread.sleep(1100);
        // The 2 and 3 given here come back later as the video_id and episode_id extras of the play
        // intent. The 600000 is the value behind the "10" that is looked for in the row text.
        VideoDao.saveHistory("tv", 2, 3, null, "Desert Run", "Episode 4", "site", null, 600000, 0, 0);

        // Home's content root holds a HomeView as its first child. The cast gives access to its
        // public historyEntry.
        HomeView homeView = (HomeView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        homeView.historyEntry.performClick();
        Activity history = Screens.follow(home);
        assertEquals(HistoryActivity.class, history.getClass());
        ListView dl = (ListView) history.findViewById(R.id.data_list);
        List<String> texts = Screens.visibleTexts(history);
        int desert = texts.indexOf("Desert Run");
        int harbor = texts.indexOf("Harbor Lights");
        // Newest first means "Desert Run" must appear, and "Harbor Lights" must come after it. On
        // failure the whole text list is printed.
        assertTrue(texts.toString(), desert >= 0 && harbor > desert);
        // The text right after the newest title carries its position and must contain "10".
        assertTrue(texts.toString(), texts.get(desert + 1).contains("10"));

        // Its play button resumes the newest at its episode.
        ListView rows = (ListView) history.findViewById(R.id.data_list);
        ((AccountListItem) rows.getChildAt(0)).playBtn.performClick();
        // Robolectric records the intent that the play tap started without launching the player.
        // The next three checks read that intent.
        Intent play = shadowOf(history).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("video_id", 0));
        assertEquals(3, play.getIntExtra("episode_id", 0));

        // The filter shows one category: TV only, then all again.
        history.findViewById(R.id.account_sub).findViewById(R.id.filter).performClick();
        // The filter opens as a popup window. The application shadow's latest popup holds the
        // category buttons.
        View filters = shadowOf(history.getApplication()).getLatestPopupWindow().getContentView();
        filters.findViewById(R.id.tv).performClick();
        // The list needs a moment to refilter before its texts are read again.
        Screens.idle(100);
        texts = Screens.visibleTexts(history);
        assertTrue(texts.toString(), texts.contains("Desert Run") && !texts.contains("Harbor Lights"));
        filters.findViewById(R.id.filter_all).performClick();
        Screens.idle(100);
        assertTrue(Screens.visibleTexts(history).contains("Harbor Lights"));

        // Long-press the newest row and delete it.
        ListView list = rows;
        // The context menu is opened for the top row, which is "Desert Run". Menu item id 3
        // deletes that row, and a return value of true shows the selection was handled.
        list.showContextMenuForChild(list.getChildAt(0));
        assertTrue(history.onContextItemSelected(new RoboMenuItem(3)));
        Screens.idle(100);
        texts = Screens.visibleTexts(history);
        assertFalse(texts.toString(), texts.contains("Desert Run"));
        assertTrue(texts.toString(), texts.contains("Harbor Lights"));

        // Clear all: the button says so; the dialog asks first with OK and Cancel (issue 44); Cancel keeps
        // the list, OK empties the list and the table.
        Taps.text(history, "Clear all");
        // The latest dialog is the confirmation opened by the "Clear all" tap, not one from an
        // earlier step.
        Dialog ask = ShadowDialog.getLatestDialog();
        Screens.idle(100);
        for (int id : new int[] {R.id.confirm, R.id.cancel}) {
            TextView button = (TextView) ask.findViewById(id);
            // Both buttons must have text and show it without clipping.
            assertTrue(button.getText().length() > 0 && Screens.showsWhole(button));
        }
        Taps.text(ask.getWindow().getDecorView(), history.getString(R.string.dialog_cancel));
        // This asserts that both parts are false: the dialog has closed, and the stored history
        // still holds a row.
        assertFalse(ask.isShowing() || VideoDao.getRecentHistory().isEmpty());
        Taps.text(history, "Clear all");
        Screens.idle(100);
        // A second "Clear all" opens a new dialog, so the latest dialog is fetched again before OK
        // is tapped.
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.dialog_ok));
        Screens.idle(100);
        assertTrue(VideoDao.getRecentHistory().isEmpty());
        // After OK the table is empty, and the remaining row has gone from the screen as well.
        assertFalse(Screens.visibleTexts(history).contains("Harbor Lights"));

        // The harmless mistake: clearing an empty history asks nothing.
        ShadowDialog.reset();
        // The account_sub header's scanner button is tapped while nothing is stored, and it must
        // open no dialog.
        history.findViewById(R.id.account_sub).findViewById(R.id.scanner).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
