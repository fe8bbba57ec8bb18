/*
 * Robolectric tests that drive the finding screens against the server run by StubServers. They
 * cover the Place page with its posters, recommends and category link; Search with its
 * suggestions, paging and history; Discovery's short videos; and links routed by UriRouter or
 * handleUrl. Screens and Taps open activities, wait with idle, and find views by text or by field
 * name. viewLink turns a link action into a ViewActivity intent, throughTheStart follows that
 * intent through the splash and Home to the page it names, and shown counts visible views of a
 * type.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.activity.CategoryActivity;
import com.sysato.kankan.activity.ChannelsActivity;
import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.kankan.activity.account.OtherUserDetailActivity;
import com.sysato.kankan.activity.more.MoreFeedbackActivity;
import com.sysato.kankan.activity.square.ShakeActivity;
import com.sysato.kankan.activity.square.SquareActivity;
import com.sysato.kankan.activity.square.SquareSubActivity;
import com.sysato.kankan.activity.square.SquareWebActivity;
import com.sysato.kankan.helper.UriRouter;
import com.sysato.profit.ProfitActivity;
import com.sysato.kankan.activity.DiscoveryActivity;
import com.sysato.kankan.activity.PlaceActivity;
import com.sysato.kankan.activity.SearchActivity;
import com.sysato.kankan.activity.ViewActivity;
import com.sysato.kankan.activity.detail.PeopleDetailActivity;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.detail.EpisodeItemView;
import com.sysato.kankan.activity.player.PlayerActivity;
import com.sysato.kankan.layout.improve.DiscoveryItem;
import com.sysato.kankan.view.item.VideoItemView;
import com.sysato.kankan.activity.detail.VideoDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 4-8 of issue 14: a category link, Search, the Place page, Discovery and deep links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindJobsTest {

    @Test
    public void placeShowsItsIconsAndRecommendsAndItsCategoryLinkListsThatCategory() {
        // Place is reached from Home's dock, and its data must arrive within the idle period that
        // follows.
        Activity place = Taps.dock(Screens.home(), "placeIcon");
        assertEquals(PlaceActivity.class, place.getClass());
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(place);
        System.out.println("Place shows: " + texts);
        assertTrue(texts.toString(), texts.contains("Tile Match") && texts.contains("Harbor Lights"));
        // Each icon's name on its one line, whole or ended with an ellipsis; the search bar's magnifier shows.
        for (String name : new String[] {"Tile Match", "Comic Reader"}) {
            TextView shown = (TextView) Taps.find(place.getWindow().getDecorView(), name);
            assertTrue(name, shown.getLineCount() == 1 && (Screens.showsWhole(shown) || shown.getLayout().getEllipsisCount(0) > 0));
        }
        android.widget.ImageView magnifier = place.findViewById(R.id.home_search_ic);
        assertTrue(magnifier.getWidth() > 0 && magnifier.getDrawable() != null);
        // posterPager is read by field name, and its page must advance by exactly one within 5.3
        // seconds of idle time.
        android.support.v4.view.ViewPager posters = Taps.field(place, "posterPager");
        int at = posters.getCurrentItem();
        Screens.idle(5300);
        assertEquals(at + 1, posters.getCurrentItem());
        View poster = posters.getChildAt(0);
        // Some pager children carry no tag, so the loop takes the first tagged poster, which is
        // the one expected to open a detail page.
        for (int i = 1; poster.getTag() == null; i++) {
            poster = posters.getChildAt(i);
        }
        poster.performClick();
        Screens.idle(1500);
        assertEquals(VideoDetailActivity.class, Screens.follow(place).getClass());
        Taps.text(place, "Search");
        // Only the target class of the started Search intent is compared; the activity itself is
        // not opened.
        assertEquals(SearchActivity.class.getName(), org.robolectric.Shadows.shadowOf(place).getNextStartedActivity().getComponent().getClassName());
        android.widget.ListView recommends = Taps.field(place, "listView");
        // Scrolling to the last recommend brings the Desert Run row on screen before it is tapped
        // by its text. Scrolling back to 0 later does the same for the Drama link.
        recommends.setSelection(recommends.getCount() - 1);
        Screens.idle(100);
        Taps.text(place, "Desert Run");
        Screens.idle(1500);
        assertEquals(VideoDetailActivity.class, Screens.follow(place).getClass());
        recommends.setSelection(0);
        Screens.idle(100);
        Taps.text(place, "Drama");
        Activity category = Screens.follow(place);
        // The Drama link must open CategoryActivity, which needs a longer wait before its list is
        // read.
        assertEquals(CategoryActivity.class, category.getClass());
        Screens.idle(3000);
        texts = Screens.visibleTexts(category);
        System.out.println("Category shows: " + texts);
        assertTrue(texts.toString(), texts.contains("Harbor Lights"));
        // The score shows whole beside the stars.
        assertTrue(Screens.showsWhole((TextView) Taps.find(category.getWindow().getDecorView(), "8.7")));
        // The count's sub-title bar spans the list's width.
        assertEquals(category.findViewById(R.id.search_result_list).getWidth(), category.findViewById(R.id.search_result_text).getWidth());
    }

    @Test
    public void placeThatFirstFailedToLoadShowsItsIconsAndRecommendsAfterAPullToRefresh() throws Exception {
        Activity home = Screens.home();
        // Stopping the server before opening Place makes the first load fail, so no icon names may
        // show until the pull after the restart.
        StubServers.stop();
        Activity place = Taps.dock(home, "placeIcon");
        Screens.idle(1500);
        assertFalse(Screens.visibleTexts(place).contains("Tile Match"));
        StubServers.start();
        // Pulling the refreshLayout field triggers the reload that must now succeed against the
        // restarted server.
        Taps.pull(Taps.field(place, "refreshLayout"));
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(place);
        assertTrue(texts.toString(), texts.contains("Tile Match") && texts.contains("Harbor Lights"));
    }

    @Test
    public void searchRefusesAnEmptyKeywordThenFindsAndRemembersOne() {
        Activity home = Screens.home();
        // Edits the server store's videos in place. Ten copies of entry 2, with ids 100 to 109 and
        // titles Night Extra 0 to 9, each with an empty tag map, give the keyword enough matches
        // to need a second page.
        com.alibaba.fastjson.JSONArray videos = Taps.field(StubServers.start().store, "videos");
        for (int i = 0; i < 10; i++) {
            videos.add(videos.getJSONObject(2).clone().fluentPut("id", 100 + i).fluentPut("title", "Night Extra " + i));
            ((java.util.Map<Integer, Object>) Taps.field(StubServers.start().store, "videoTags")).put(100 + i, java.util.Collections.emptyMap());
        }
        Taps.text(home, "Search");
        Activity search = Screens.follow(home);
        assertEquals(SearchActivity.class, search.getClass());
        Screens.idle(1500);
        System.out.println("Search shows: " + Screens.visibleTexts(search));
        // With the box still empty, tapping search must leave the Suggested view in place; this is
        // the refusal being tested.
        search.findViewById(R.id.search_btn_view).performClick();
        assertTrue(Screens.visibleTexts(search).contains("Suggested"));
        ((TextView) search.findViewById(R.id.search_text)).setText("night");
        Screens.idle(1500);
        assertEquals("Night Market", ((BaseAdapter) Taps.field(search, "suggestAdapter")).getItem(0));
        search.findViewById(R.id.search_btn_view).performClick();
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(search);
        System.out.println("Search found: " + texts);
        assertTrue(texts.toString(), texts.contains("Night Market") && texts.contains("9.0"));
        // The results replace the suggestions, their count under the one search bar.
        assertFalse(texts.contains("Suggested"));
        // shown counts SearchEditView instances that are on screen, so the results must not bring
        // in a second search bar.
        assertEquals(1, shown(search.getWindow().getDecorView(), com.sysato.kankan.view.SearchEditView.class));
        int bar = texts.indexOf("night");
        // In visible order the result count text must come after the typed keyword, that is, below
        // the bar.
        assertTrue(texts.toString(), bar >= 0 && texts.indexOf(((TextView) search.findViewById(R.id.search_result_text_view)).getText().toString()) > bar);
        android.widget.ListView results = search.findViewById(R.id.search_result_list);
        // Selecting the last row loads the next page: the 3 original matches plus the 10 copies
        // give 13 rows.
        results.setSelection(results.getAdapter().getCount() - 1);
        Screens.idle(1500);
        assertEquals(13, results.getAdapter().getCount());
        // Drops every video from index 7 onward from the shared store.
        videos.subList(7, videos.size()).clear();

        ((TextView) search.findViewById(R.id.search_text)).setText("");
        Screens.idle(500);
        BaseAdapter history = Taps.field(search, "suggestAdapter");
        assertEquals("night", history.getItem(0));
        // The last history row is built with getView and clicked; afterwards no recent keywords
        // remain, so that row clears the history.
        history.getView(history.getCount() - 1, null, new FrameLayout(search)).performClick();
        assertEquals(0, UserDataDao.getRecentKeywords().length);

        ((TextView) search.findViewById(R.id.search_text)).setText("Lin Wei");
        search.findViewById(R.id.search_btn_view).performClick();
        Screens.idle(2000);
        assertEquals(PeopleDetailActivity.class, Screens.follow(search).getClass());
    }

    /** How many views of this type are shown under view. */
    static int shown(View view, Class<?> type) {
        // A view counts only if it is shown and laid out with a height above zero, so hidden or
        // collapsed views are skipped. Counts from its children are added recursively.
        int n = view.isShown() && view.getHeight() > 0 && type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            n += shown(((android.view.ViewGroup) view).getChildAt(i), type);
        }
        return n;
    }

    @Test
    public void discoveryListsShortVideosLoadsMoreAndATapOpensTheShortVideo() {
        Activity discovery = Taps.dock(Screens.home(), "discoveryIcon");
        assertEquals(DiscoveryActivity.class, discovery.getClass());
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(discovery);
        System.out.println("Discovery shows: " + texts);
        assertTrue(texts.toString(), texts.contains("Night Market: best bites"));
        // The dock stands under the list; a pull on the list refreshes it: the spinner turns until the reloaded list comes.
        android.support.v4.widget.SwipeRefreshLayout refresh = discovery.findViewById(R.id.discovery_refresh);
        // The dock's top must be at or below the refresh layout's bottom, so the two never
        // overlap.
        assertTrue(((View) Taps.field(discovery, "dockBar")).getTop() >= refresh.getBottom());
        Taps.pull(refresh);
        // isRefreshing must be true right after the pull and false once the reload has finished
        // within the idle period.
        assertTrue(refresh.isRefreshing());
        Screens.idle(1500);
        assertFalse(refresh.isRefreshing());
        assertTrue(Screens.visibleTexts(discovery).contains("Night Market: best bites"));
        android.widget.ListView list = discovery.findViewById(R.id.discovery_list);
        // Selecting the last row asks for more items; a second selection after the wait reaches
        // the rows that the load appended.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.idle(1500);
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.idle(300);
        // itemCount, read by field name from the adapter, must be 4 once the extra items are in.
        assertEquals(4, (int) Taps.<Integer>field(list.getAdapter(), "itemCount"));
        assertTrue(Screens.visibleTexts(discovery).toString(), Screens.visibleTexts(discovery).contains("Harbor Lights: trailer"));
        ((View) Taps.field(list.getChildAt(list.getChildCount() - 1), "coverView")).performClick();
        Screens.idle(1500);
        Activity player = PlayerTest.started(discovery);
        System.out.println("Short video shows: " + Screens.visibleTexts(player));
        // The player must receive the clip's id, be in play state 2, and have the expected media
        // address as its first url.
        assertEquals(1000000001, player.getIntent().getIntExtra("video_id", 0));
        assertEquals(2, PlayerTest.get(player, "playState"));
        assertEquals("http://kankan.videoapp.example/media/1000000001/0/normal/1.mp4", ((String[]) PlayerTest.get(player, "urls"))[0]);
    }

    @Test
    public void aViewLinkWithAnActionOpensTheVideoItNames() {
        Activity home = Screens.home();
        // The link names video 3; with Home in front, the detail page opens directly from it.
        viewLink("truecolor-kankan://videos/3");
        Screens.idle(1500);
        Activity detail = Screens.follow(home);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(detail).contains("Night Market"));

        // With the app in the background, a person's or a video's link goes through the start to its page.
        Screens.leave(detail);
        // With the app left, a person link must pass through the splash and Home before the page
        // it names appears.
        Activity person = throughTheStart("truecolor-kankan://people/4");
        assertTrue(Screens.visibleTexts(person).toString(), Screens.visibleTexts(person).contains("Sam Ford"));
        Screens.leave(person);
        Activity video = throughTheStart("truecolor-kankan://videos/7");
        assertEquals(VideoDetailActivity.class, video.getClass());
        assertTrue(Screens.visibleTexts(video).toString(), Screens.visibleTexts(video).contains("Final Lap"));
    }

    @Test
    public void aSearchLinkWithTheAppInTheBackgroundGoesThroughTheStartToItsResults() {
        Screens.leave(Screens.home());
        Activity found = throughTheStart("truecolor-kankan://search/night");
        assertEquals(SquareActivity.class, found.getClass());
        // The search word from the link reaches SquareActivity as the search_word extra.
        assertEquals("night", found.getIntent().getStringExtra("search_word"));
        // a word with a percent sign comes through as written
        Screens.leave(found);
        // %25 is the percent-encoding of %, so the extra must read 100%.
        found = throughTheStart("truecolor-kankan://search/100%25");
        assertEquals("100%", found.getIntent().getStringExtra("search_word"));
    }

    @Test
    public void theSearchCountColoursJustItsNumberAndAnEmptyResultOffersATryAgain() {
        Activity home = Screens.home();
        Taps.text(home, "Search");
        Activity search = Screens.follow(home);
        Screens.idle(1500);
        ((TextView) search.findViewById(R.id.search_text)).setText("night");
        search.findViewById(R.id.search_btn_view).performClick();
        Screens.idle(1500);
        android.text.Spanned count = (android.text.Spanned) ((TextView) Taps.field(search, "resultText")).getText();
        // The count text carries at least two ForegroundColorSpans, and the second one must cover
        // only the number.
        Object number = count.getSpans(0, count.length(), android.text.style.ForegroundColorSpan.class)[1];
        assertEquals("» 3 hits", count.toString());
        // In the text of 3 hits, that second span must cover exactly the character 3.
        assertEquals("3", count.subSequence(count.getSpanStart(number), count.getSpanEnd(number)).toString());

        ((TextView) search.findViewById(R.id.search_text)).setText("nothing like it");
        search.findViewById(R.id.search_btn_view).performClick();
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(search);
        // An empty result must show both the reworded count line and the tap-to-retry message.
        assertTrue(texts.toString(), texts.contains("» 0 hits. Reword?") && texts.contains("Nothing to show. Tap to try again"));
    }

    static void viewLink(String action) {
        // The action string is put into a JSON object with the single key action, URI-encoded as
        // the data query parameter, and the intent is addressed to ViewActivity explicitly.
        Screens.open(new Intent(Intent.ACTION_VIEW, Uri.parse("truecolor-kankan://view?data="
                + Uri.encode("{\"action\":\"" + action + "\"}"))).setClass(RuntimeEnvironment.getApplication(), ViewActivity.class));
    }

    /** The link opens the splash, which hands over to Home, which opens the page the link names. */
    static Activity throughTheStart(String action) {
        viewLink(action);
        Screens.idle(100);
        // The activity that the link started is taken from the application and opened as the
        // splash.
        Activity splash = Screens.open(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.idle(4000);
        // Each Screens.follow opens the activity the previous screen started, so the steps must
        // run in this order: splash, Home, then the page.
        Activity home = Screens.follow(splash);
        Screens.idle(1500);
        Activity page = Screens.follow(home);
        Screens.idle(1500);
        return page;
    }

    @Test
    public void eachLinkTakesItsRouteAndACategoryThatFailsToLoadOffersARetryThatWorks() throws Exception {
        Activity home = Screens.home();
        ((BaseActivity) home).handleUrl("truecolor-kankan://people/2");
        Screens.idle(1500);
        // handleUrl on a people link must start PeopleDetailActivity carrying a parcelled
        // AppDetail with that person's name.
        Intent people = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PeopleDetailActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("Chan Ho", ((AppDetail) people.getParcelableExtra("detail_people")).name);
        ((BaseActivity) home).handleUrl("truecolor-kankan://search/night");
        Screens.idle(1500);
        Intent found = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SquareActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("night", found.getStringExtra("search_word"));
        // Each row holds the link, the expected target class or null for none, the extra key to
        // check or null to compare the data string instead, and the expected value.
        String[][] routes = {
            {"http://a.example/x", SquareWebActivity.class.getName(), "show_web", "http://a.example/x"},
            {"truecolor-kankan://open/http://a.example/y", SquareWebActivity.class.getName(), "show_web", "http://a.example/y"},
            {"truecolor-kankan://feedbacks", MoreFeedbackActivity.class.getName(), "show_feedback", "true"},
            {"truecolor-kankan://squares/2", SquareSubActivity.class.getName(), "show_square", "2"},
            {"truecolor-kankan://shake", ShakeActivity.class.getName(), null, null},
            {"truecolor-kankan://users/u7", OtherUserDetailActivity.class.getName(), "user_id", "u7"},
            {"truecolor-kankan://login", LoginActivity.class.getName(), null, null},
            {"truecolor-kankan://profit?exchange=true", ProfitActivity.class.getName(), "show_exchange", "true"},
            {"outhttp://a.example/z", null, null, "http://a.example/z"},
            {"truecolor-kankan://categories/1", CategoryActivity.class.getName(), "show_category", "1"},
            {"truecolor-kankan://toplist/tv/2", ChannelsActivity.class.getName(), "order", "2"},
        };
        Intent sent = null, category = null;
        for (String[] r : routes) {
            UriRouter.route(home, r[0]);
            sent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            // A null component means an implicit intent, as for the outhttp link, which is
            // expected to carry its plain address as data.
            assertEquals(r[0], r[1], sent.getComponent() == null ? null : sent.getComponent().getClassName());
            // Keeps the first category intent so it can be reopened later with the server stopped.
            category = category == null && r[0].contains("categories") ? sent : category;
            assertEquals(r[0], r[3], r[2] == null ? r[3] == null ? null : sent.getDataString() : String.valueOf(sent.getExtras().get(r[2])));
        }
        // UriRouter.route is expected to return 2 for an empty link.
        assertEquals(2, UriRouter.route(home, ""));
        StubServers.stop();
        // With the server stopped, the reopened category must fail and offer network_error_reget
        // as the retry text.
        Activity list = Screens.open(category);
        Screens.idle(3000);
        assertTrue(Screens.visibleTexts(list).toString(), Screens.visibleTexts(list).contains(list.getString(R.string.network_error_reget)));
        // a refused request fails at once, at times before the screen has noted which request it waits for:
        // each retry must still end in the retry offer, not in "Loading…" for good
        String retry = list.getString(R.string.network_error_reget);
        // Sixty rounds, each waiting up to 2 seconds in 100 ms steps, give the early failure
        // described above many chances to happen.
        for (int i = 0; i < 60; i++) {
            Taps.text(list, retry);
            for (int wait = 0; wait < 20 && !Screens.visibleTexts(list).contains(retry); wait++) {
                Screens.idle(100);
            }
            assertTrue(i + ": " + Screens.visibleTexts(list), Screens.visibleTexts(list).contains(retry));
        }
        // With the server back, one more retry must load the category and show its video.
        StubServers.start();
        Taps.text(list, retry);
        Screens.idle(3000);
        assertTrue(Screens.visibleTexts(list).toString(), Screens.visibleTexts(list).contains("Harbor Lights"));
    }

    /** The play buttons of the episode list's, the category's and the square's rows say Play on either skin and play their video. */
    @Test
    public void listRowsPlayButtonsSayPlayOnEitherSkinAndPlayTheirVideo() {
        Activity detail = EpisodeDetailTest.detail("Sing Along");
        ((View) DetailTest.find(detail.getWindow().getDecorView(), TextView.class, "Updated to episode 2").getParent()).performClick();
        Activity episodes = Screens.follow(detail);
        Screens.idle(1500);
        ImageView play = Taps.view(episodes, EpisodeItemView.class).playButton;
        // The light-skin drawables are expected until the skin is switched below.
        assertTrue(HomeJobsTest.wordShown(play, R.drawable.list_play_btn_light));
        Taps.finger(play);
        // Taps.finger presses the play button, which must start PlayerActivity.
        assertEquals(PlayerActivity.class.getName(), org.robolectric.Shadows.shadowOf(episodes).getNextStartedActivity().getComponent().getClassName());

        ((BaseActivity) detail).handleUrl("truecolor-kankan://search/night");
        Screens.idle(1500);
        Activity square = Screens.follow(detail);
        Screens.idle(1500);
        play = Taps.view(square, VideoItemView.class).playButton;
        assertTrue(HomeJobsTest.wordShown(play, R.drawable.list_play_btn_light));
        play.performClick();
        Screens.idle(1500);
        // On the square's rows the play button opens the video's detail page rather than the
        // player.
        assertEquals(VideoDetailActivity.class.getName(), org.robolectric.Shadows.shadowOf(square).getNextStartedActivity().getComponent().getClassName());

        UriRouter.route(square, "truecolor-kankan://categories/1");
        Activity category = Screens.follow(square);
        Screens.idle(3000);
        play = category.findViewById(R.id.play_btn);
        assertTrue(HomeJobsTest.wordShown(play, R.drawable.list_play_btn_normal_light));
        play.performClick();
        Screens.idle(1500);
        assertEquals(PlayerActivity.class.getName(), org.robolectric.Shadows.shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        // Skin type 1 turns out to be the dark skin, as the dark play drawable on the reopened
        // screen confirms.
        AppPrefs.setSkinType(category, 1);
        // The category is reopened from its own intent so that the new skin applies from creation.
        Activity dark = Screens.open(category.getIntent());
        Screens.idle(3000);
        assertTrue(HomeJobsTest.wordShown((ImageView) dark.findViewById(R.id.play_btn), R.drawable.list_play_btn_dark));
    }

    /** The search screen's and the square's search boxes show a Clear button inside them that empties the box. */
    @Test
    public void theSearchBoxesClearButtonSaysClearAndEmptiesTheBox() {
        Activity home = Screens.home();
        Taps.text(home, "Search");
        Activity search = Screens.follow(home);
        Screens.idle(1500);
        TextView box = search.findViewById(R.id.search_text);
        box.setText("night");
        ImageView clear = search.findViewById(R.id.clear_search);
        assertTrue(HomeJobsTest.wordShown(clear, R.drawable.icon_search_clear_dark));
        // The clear button must lie inside the box's bounds, starting within its right padding so
        // it sits over the padded end of the field.
        assertTrue(clear.getLeft() >= box.getLeft() && clear.getRight() <= box.getRight() && clear.getTop() >= box.getTop() && clear.getBottom() <= box.getBottom());
        assertTrue(clear.getLeft() - box.getLeft() >= box.getWidth() - box.getPaddingRight());
        Taps.finger(clear);
        assertEquals("", box.getText().toString());

        ((BaseActivity) search).handleUrl("truecolor-kankan://search/night");
        Screens.idle(1500);
        Activity square = Screens.follow(search);
        Screens.idle(1500);
        clear = square.findViewById(R.id.clear_search);
        assertTrue(HomeJobsTest.wordShown(clear, R.drawable.icon_search_clear_dark));
        clear.performClick();
        Screens.idle(100);
        assertEquals("", ((TextView) square.findViewById(R.id.search_text)).getText().toString());
        // After the square's box is emptied, the clear button must no longer be shown.
        assertFalse(clear.isShown());
    }

    /** A Discover clip's share button says Share beside its title and opens the share dialog. */
    @Test
    public void aDiscoverClipsShareButtonSaysShareAndOpensTheShareDialog() {
        Activity discovery = Taps.dock(Screens.home(), "discoveryIcon");
        Screens.idle(1500);
        // Taps.view takes the first DiscoveryItem on screen, whose share view and title are
        // checked.
        DiscoveryItem clip = Taps.view(discovery, DiscoveryItem.class);
        assertTrue(HomeJobsTest.wordShown(clip.shareView, R.drawable.discovery_share));
        TextView title = Taps.field(clip, "titleView");
        // The measured width of the title text must end before the share button's content begins,
        // so the two cannot overlap.
        assertTrue(title.getLeft() + title.getPaint().measureText(title.getText().toString()) <= clip.shareView.getLeft() + clip.shareView.getPaddingLeft());
        clip.shareView.performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.sysato.kankan.dialog.ShareDialog);
    }
}
