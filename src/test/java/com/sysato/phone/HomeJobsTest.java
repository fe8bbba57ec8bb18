/*
 * Tests the splash start, Home and the Channels page, all driven from a launched activity. The
 * data comes from the servers behind StubServers, whose in-memory store some tests edit to shape
 * the answers. Most steps reach private views by field name through Taps.field, tap them, and then
 * advance the looper by fixed times with Screens.idle. Any delay in the code under test must
 * therefore fit inside those waits. The static helper wordShown checks an ImageView's current
 * bitmap, its placement and its contrast all together, and MoreJobsTest reuses it.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.WelcomeActivity;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.activity.ChannelsActivity;
import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.activity.myqianxun.DownloadActivity;
import com.sysato.kankan.activity.myqianxun.FavoriteActivity;
import com.sysato.kankan.activity.myqianxun.HistoryActivity;
import com.sysato.kankan.activity.player.PlayerActivity;
import com.sysato.kankan.api3.MainApi;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.layout.improve.HomeView;
import com.sysato.kankan.view.item.AccountListItem;
import com.sysato.kankan.view.item.VideoListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-3 of issue 14: the start, Home and Channels, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    @Test
    public void aFavouriteLaunchOnAFirstRunKeepsTheDarkChoiceAndReachesFavourites() {
        // The servers start before the splash opens, so its requests get answers.
        StubServers.start();
        // The launcher_favorite extra must carry through the first-run steps and end at the
        // favourites screen.
        Activity splash = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("launcher_favorite", true));
        Screens.idle(1000);
        // One second in, the splash has started nothing yet. After three more seconds it has moved
        // on to the skin choice.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Screens.idle(3000);
        Activity skin = Screens.follow(splash);
        ((View) Taps.field(Taps.field(Taps.field(skin, "tipView"), "list"), "darkItem")).performClick();
        // comfirm is the id as it is declared in the layout.
        skin.findViewById(R.id.comfirm).performClick();
        Activity home = Screens.follow(skin);
        // Skin type 1 is the dark choice. It must be both stored and applied as the home
        // activity's themeMode.
        assertEquals(1, AppPrefs.getSkinType(home));
        assertEquals(1, ((BaseActivity2) home).themeMode);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeBannerMovesOnePagePerTickAndAVideoTapOpensItsDetail() {
        Activity home = Screens.home();
        // The banner is the activity's private viewPager.
        ViewPager banner = Taps.field(home, "viewPager");
        int at = banner.getCurrentItem();
        // Waiting 5300 ms must move the banner exactly one page on from where it started.
        Screens.idle(5300);
        assertEquals(at + 1, banner.getCurrentItem());
        HomeView view = Taps.field(home, "homeLayout");
        view.historyEntry.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        view.cacheEntry.performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        view.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) Taps.field(view.refreshLayout, "mListener")).onRefresh();
        Screens.idle(1500);
        assertFalse(view.refreshLayout.isRefreshing());
        // "Desert Run" is a title from the servers' video list on Home. Tapping it opens its
        // detail screen, which shows the same title.
        Taps.text(home, "Desert Run");
        Screens.idle(1500);
        Activity detail = Screens.follow(home);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(detail).toString(), Screens.visibleTexts(detail).contains("Desert Run"));
    }

    @Test
    public void channelsPageByChannelFilterByYearAndKeepTheGridChoice() {
        Activity home = Screens.home();
        // The servers' video list is edited in place. Ten clones of item 3 are added with ids 100
        // to 109, titles "Extra 0" to "Extra 9", and play counts 100 down to 91.
        com.alibaba.fastjson.JSONArray videos = Taps.field(StubServers.start().store, "videos");
        for (int i = 0; i < 10; i++) {
            videos.add(videos.getJSONObject(3).clone().fluentPut("id", 100 + i).fluentPut("title", "Extra " + i).fluentPut("play_count", 100 - i));
        }
        // Taps.dock switches screens through the dock's channelIcon and returns the new activity.
        Activity channels = Taps.dock(home, "channelIcon");
        assertEquals(ChannelsActivity.class, channels.getClass());
        Screens.idle(1500);
        Taps.text(channels, "TV series");
        Taps.text(channels, "Filter");
        View filters = ((android.widget.PopupWindow) Taps.field(channels, "filterPopup")).getContentView();
        // Just after it opens, the filter popup shows its loading text and not its error text.
        assertTrue(filters.findViewById(R.id.loading_txt).isShown() && !filters.findViewById(R.id.error_txt).isShown());
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(channels);
        assertTrue(texts.toString(), texts.contains("Mountain Road") && texts.contains("Night Market"));
        // The current page's list is found by indexing the private pageItems array with
        // currentIndex and then taking that item's videoListView.
        android.widget.ListView list = Taps.field(((Object[]) Taps.field(channels, "pageItems"))[(Integer) Taps.field(channels, "currentIndex")], "videoListView");
        // After scrolling to the last row and waiting, the adapter must hold 12 rows.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.idle(1500);
        assertEquals(12, list.getAdapter().getCount());
        // The servers' list is cut down to its first seven items, so later loads get fewer videos.
        videos.subList(7, videos.size()).clear();
        list.setSelection(0);
        Screens.idle(300);
        Taps.longPress(channels, "Mountain Road");
        Screens.idle(300);
        // The long press opens a dialog. Its "Add to favorites" entry then stores video id 4.
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to favorites");
        Screens.idle(1500);
        assertTrue(VideoDao.hasVideo(4));
        // texts still holds the list read before the order change, so this checks that the default
        // order put "Night Market" above "Mountain Road".
        assertTrue(texts.indexOf("Night Market") < texts.indexOf("Mountain Road"));
        channels.findViewById(R.id.order_new).performClick();
        Screens.idle(1500);
        texts = Screens.visibleTexts(channels);
        assertTrue(texts.toString(), texts.indexOf("Mountain Road") >= 0 && texts.indexOf("Mountain Road") < texts.indexOf("Night Market"));
        // The newest-first choice is stored as channel order 3.
        assertEquals(3, AppPrefs.getLastChannelOrder(channels));
        channels.findViewById(R.id.order_mode).performClick();
        Screens.idle(1500);
        // The mode tap stores toplist style 1.
        assertEquals(1, AppPrefs.getToplistStyle(channels));
        Taps.text(channels, "Filter");
        Screens.idle(1500);
        // Filtering by 2016 keeps "Mountain Road" and drops "Night Market".
        Taps.text(((android.widget.PopupWindow) Taps.field(channels, "filterPopup")).getContentView(), "2016");
        Screens.idle(2000);
        texts = Screens.visibleTexts(channels);
        assertTrue(texts.toString(), texts.contains("Mountain Road") && !texts.contains("Night Market"));
    }

    /** After a switch of channel, the filter opened and closed while it loads shows the new channel's years once they came. */
    @Test
    public void filterClosedWhileLoadingAfterAChannelSwitchShowsThatChannelsYears() {
        Activity channels = Taps.dock(Screens.home(), "channelIcon");
        Screens.idle(1500);
        // The channel switch starts a load of that channel's filter years. The popup is then
        // opened and dismissed before that load ends.
        Taps.text(channels, "Cartoons");
        Taps.text(channels, "Filter");
        ((android.widget.PopupWindow) Taps.field(channels, "filterPopup")).dismiss();
        Screens.idle(1500);
        Taps.text(channels, "Filter");
        View filters = ((android.widget.PopupWindow) Taps.field(channels, "filterPopup")).getContentView();
        // Once the load has ended, the reopened filter must list 2013 and must not list 2012.
        assertTrue(Taps.find(filters, "2013") != null && Taps.find(filters, "2012") == null);
    }

    /** With no channels listed by the server, the channels page opens again from the kept list, with no channel chosen. */
    @Test
    public void channelsPageOpensAgainWhenTheServerListsNoChannels() {
        Activity home = Screens.home();
        com.alibaba.fastjson.JSONObject catalogue = Taps.field(StubServers.start().store, "catalogue");
        // put returns the previous value. It is kept in listed so the finally block can restore
        // it.
        Object listed = catalogue.put("channels", new com.alibaba.fastjson.JSONArray());
        try {
            // The first visit fetches the channels while the server lists none. The page is then
            // left right away.
            Screens.leave(Taps.dock(home, "channelIcon"));
            Screens.idle(1500);
            Activity channels = Screens.open(new Intent(home, ChannelsActivity.class));
            // A currentIndex of -1 means the reopened page has no channel chosen.
            assertEquals(-1, (int) (Integer) Taps.field(channels, "currentIndex"));
        } finally {
            // Restoring the list and requesting the channels again leaves a full channel list for
            // the tests that run later in the same JVM.
            catalogue.put("channels", listed);
            MainApi.requestChannels();
            Screens.idle(1500);
        }
    }

    /** Home's title shows, and its History and Downloads entries show their words at their own shape on both skins, apart, and a tap opens each. */
    @Test
    public void homeTopBarShowsTheTitleAndHistoryAndDownloadsInWordsOnBothSkinsAndATapOpensEach() {
        Activity home = Screens.home();
        HomeView view = Taps.field(home, "homeLayout");
        // On the light skin both entries show their _wh images.
        assertTrue(wordShown(view.historyEntry, R.drawable.home_history_wh) && wordShown(view.cacheEntry, R.drawable.home_cache_wh));
        assertTrue(wordShown((ImageView) view.findViewById(R.id.home_titile), R.drawable.home_title));
        for (ImageView entry : new ImageView[] {view.historyEntry, view.cacheEntry}) {
            Drawable image = entry.getDrawable();
            // boxShape is the entry's content width divided by its content height, with padding
            // left out. It must match the image's own aspect within 0.05. For example, a 200 by
            // 100 content box holding a 96 by 48 image gives 2.0 both ways.
            float boxShape = (entry.getWidth() - entry.getPaddingLeft() - entry.getPaddingRight()) / (float) (entry.getHeight() - entry.getPaddingTop() - entry.getPaddingBottom());
            assertEquals(image.getIntrinsicWidth() / (float) image.getIntrinsicHeight(), boxShape, 0.05);
        }
        // The downloads entry sits wholly to the left of the history entry, and the history entry
        // ends inside Home's width.
        assertTrue(view.cacheEntry.getRight() <= view.historyEntry.getLeft() && view.historyEntry.getRight() <= view.getWidth());
        // While the finger is down the entry shows its _hl image. On release it returns to _wh,
        // and the click opens the history screen.
        Taps.touch(view.historyEntry, MotionEvent.ACTION_DOWN);
        assertTrue(wordShown(view.historyEntry, R.drawable.home_history_hl));
        Taps.touch(view.historyEntry, MotionEvent.ACTION_UP);
        Screens.idle(100);
        assertTrue(wordShown(view.historyEntry, R.drawable.home_history_wh));
        Activity history = Screens.follow(home);
        assertEquals(HistoryActivity.class, history.getClass());
        view.cacheEntry.performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AppPrefs.setSkinType(home, 1);
        // Reopening Home with its own intent after storing skin 1 builds a new HomeView, whose
        // entries show the _bl images.
        HomeView dark = Taps.field(Screens.open(home.getIntent()), "homeLayout");
        assertTrue(wordShown(dark.historyEntry, R.drawable.home_history_bl) && wordShown(dark.cacheEntry, R.drawable.home_cache_bl));
        assertTrue(wordShown((ImageView) dark.findViewById(R.id.home_titile), R.drawable.home_title));
    }

    /** A history row's play button says Play, uncovered, and plays the video. */
    @Test
    public void aHistoryRowsPlayButtonSaysPlayAndPlaysTheVideo() {
        Activity home = Screens.home();
        VideoDao.clearHistory();
        // Only one row is stored, so child 0 of the list is that row.
        VideoDao.saveHistory("tv", 2, 3, null, "Desert Run", "Episode 4", "site", null, 600000, 0, 0);
        ((HomeView) Taps.field(home, "homeLayout")).historyEntry.performClick();
        Activity history = Screens.follow(home);
        AccountListItem row = (AccountListItem) ((ListView) history.findViewById(R.id.data_list)).getChildAt(0);
        assertTrue(wordShown(row.playBtn, R.drawable.list_play_btn_normal_light));
        // The row's arrow is hidden, so it cannot cover the play button.
        assertFalse(row.findViewById(R.id.arrow_btn).isShown());
        Taps.finger(row.playBtn);
        assertEquals(PlayerActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    /** Channels: the mode button says the mode a tap turns to (pressed apart), and a row's play button says Play and opens the video. */
    @Test
    public void channelsModeButtonSaysGridOrListAndARowsPlayButtonOpensItsVideo() {
        Activity channels = Taps.dock(Screens.home(), "channelIcon");
        Screens.idle(1500);
        ImageView mode = channels.findViewById(R.id.order_mode);
        // In list mode the button shows the grid image, which is the mode that a tap switches to.
        assertTrue(wordShown(mode, R.drawable.channel_mode_grid));
        // The order_new label fits on one line, and the mode button ends before the filter button
        // starts.
        assertTrue(((TextView) channels.findViewById(R.id.order_new)).getLineCount() == 1 && mode.getRight() <= channels.findViewById(R.id.order_filter).getLeft());
        Taps.touch(mode, MotionEvent.ACTION_DOWN);
        assertTrue(wordShown(mode, R.drawable.channel_mode_grid_hl));
        Taps.touch(mode, MotionEvent.ACTION_UP);
        Screens.idle(1500);
        // After the tap, style 1 is stored and the button shows the list image instead.
        assertEquals(1, AppPrefs.getToplistStyle(channels));
        assertTrue(wordShown(mode, R.drawable.channel_mode_list));
        // A second tap goes back to list mode, so that a VideoListItemView row with its own play
        // button is on screen.
        mode.performClick();
        Screens.idle(1500);
        VideoListItemView row = Taps.ofType(channels.getWindow().getDecorView(), VideoListItemView.class);
        assertTrue(wordShown(row.playButton, R.drawable.list_play_btn_light));
        // The play button starts at or right of the title's right edge, so the two do not overlap.
        assertTrue(row.playButton.getLeft() >= row.titleView.getRight());
        row.playButton.performClick();
        Screens.idle(1500);
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the image view shows this image (its current state's), with a size, inside its parent: a word that reads on its shape. */
    static boolean wordShown(ImageView view, int image) {
        // The bounds check uses the parent's own size, because a view's left, top, right and
        // bottom are given in its parent's coordinates.
        View parent = (View) view.getParent();
        // getCurrent picks the drawable for the view's present state, such as pressed or normal.
        // The cast fails if that drawable is not a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        double contrast = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                // Every pixel is compared with the top-middle pixel, taken as the shape's colour,
                // and the highest ratio is kept. Black on white would give 21. calculateContrast
                // throws if that reference pixel is translucent.
                contrast = Math.max(contrast, ColorUtils.calculateContrast(shown.getPixel(x, y), shown.getPixel(shown.getWidth() / 2, 1)));
            }
        }
        // sameAs compares the bitmap's size, config and pixels with the expected resource decoded
        // from the same Resources. All the conditions must hold, and the best contrast must reach
        // 4.5.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getLeft() >= 0 && view.getTop() >= 0
                && view.getRight() <= parent.getWidth() && view.getBottom() <= parent.getHeight()
                && shown.sameAs(BitmapFactory.decodeResource(view.getResources(), image)) && contrast >= 4.5;
    }
}
