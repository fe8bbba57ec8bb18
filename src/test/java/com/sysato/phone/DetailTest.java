/*
 * Drives the video detail screen under Robolectric with native graphics on a fixed 360x640dp xhdpi
 * screen, so view sizes and drawn pixels are real and can be asserted. Every test starts from
 * detail(), which opens Home, taps the first grid cell and follows the activity it starts. The
 * tests then check the episode grid and playing, the recommendation strip, reviews, rating and
 * favourites, a person's page, sharing and tags. Helpers find views by type and text, compare
 * drawn bitmaps against drawables, and reach into the StubServers store by reflection to sign
 * users in, read favourite records or seed scores and tags.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravovio.util.PreferenceUtil;
import com.sysato.kankan.activity.detail.DoubanListActivity;
import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.activity.player.PlayerActivity;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.layout.improve.HomeVideoGridView;
import com.sysato.kankan.view.detail.DoubanReviewsView;
import com.sysato.kankan.view.detail.TagsView;
import com.sysato.kankan.view.item.GridVideoItem;
import com.sysato.kankan.view.item.RecommendVideoItemView;
import com.sysato.kankan.view.item.SourceItemView;
import com.sysato.kankan.view.item.StarFeedItemView;
import com.sysato.kankan.view.people.PeopleHeaderView;
import com.sysato.kankan.view.people.PeopleToggleView;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video detail page, reached from Home by tapping the first video (Night Market, 4 episodes). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailTest {

    static Activity detail() {
        Activity home = Screens.home();
        // Child 0 of the Home grid is the first video, which the page is expected to open.
        Taps.ofType(home.getWindow().getDecorView(), HomeVideoGridView.class).getChildAt(0).performClick();
        Screens.idle(1000);
        // follow returns the activity that Home started, so detail is the page opened by the tap,
        // not Home itself.
        Activity detail = Screens.follow(home);
        Screens.idle(1500);
        // The class check fails early if the tap opened some other screen, before any text
        // assertion would give a less clear failure.
        assertEquals(VideoDetailActivity.class, detail.getClass());
        return detail;
    }

    /** The first view of the type under root, with the given text when text is not null. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // The search is depth-first with the root tested before its children, so the first match
        // in layout order wins; a non-null text casts the match to TextView, so it can be used
        // only with TextView types.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        // null means nothing matched; tap and the chained calls in the tests dereference the
        // result directly and would throw NullPointerException.
        return null;
    }

    /** The colour drawn at a view's top left corner. */
    static int corner(View view) {
        // Reads the pixel at (1, 1) of the bitmap Screens.drawn returns for the view, which gives
        // the background colour of tags and episode cells.
        return Screens.drawn(view).getPixel(1, 1);
    }

    /** Whether an image view shows, with a size, this drawable (its current state's image). */
    static boolean shows(ImageView view, int drawable) {
        // getCurrent picks the image of a state-list drawable's current state, so the selected and
        // unselected pictures of one button compare differently; sameAs compares pixels, and both
        // drawables must be BitmapDrawable or the cast throws.
        return view.isShown() && view.getWidth() > 0 && ((BitmapDrawable) view.getDrawable().getCurrent()).getBitmap()
                .sameAs(((BitmapDrawable) view.getResources().getDrawable(drawable, null)).getBitmap());
    }

    /**
     * Waits 800 after the click and returns the tapped view so callers can climb to its parents.
     */
    static View tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), TextView.class, text);
        v.performClick();
        Screens.idle(800);
        return v;
    }

    /** Signs a user of the stand-in server in, as a finished login leaves it. */
    static void signIn(Activity a, String userId) throws Exception {
        // login is a private method of the store that returns a token for the user id; saving it
        // as the sysato_token preference puts the app in the signed-in state a login leaves.
        Method login = StubServers.start().store.getClass().getDeclaredMethod("login", String.class);
        login.setAccessible(true);
        PreferenceUtil.putString(a, "sysato_token", (String) login.invoke(StubServers.start().store, userId));
    }

    /** The stand-in server's favourite record of a user's video: {deleted 0/1, time}. */
    @SuppressWarnings("unchecked")
    static long[] serverFavourite(String userId, int videoId) throws Exception {
        // favs is the store's private per-user map from video id to {deleted 0/1, time}; a video
        // with no record gives null, and indexing [0] would then throw.
        Method favs = StubServers.start().store.getClass().getDeclaredMethod("favs", String.class);
        favs.setAccessible(true);
        return ((java.util.Map<Integer, long[]>) favs.invoke(StubServers.start().store, userId)).get(videoId);
    }

    @Test
    public void detailShowsTheVideoItsEpisodePagesAndRelatedVideosAndAnEpisodeTapPlaysIt() {
        Activity detail = detail();
        List<String> texts = Screens.visibleTexts(detail);
        for (String t : new String[] {"Night Market", "2014", "Region: Taiwan", "4 episodes", "Tags: Romance Comedy", "9.0",
                "A family runs a noodle stall at the busiest night market in town.", "1-4", "1", "4",
                "Viewers also liked", "Harbor Lights", "Paper Robots", "Rating:", "Sources:"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // showsWhole checks that the Rate and Sources labels are not clipped in the fixed screen
        // size.
        assertTrue(Screens.showsWhole((TextView) detail.findViewById(R.id.rate)) && Screens.showsWhole((TextView) detail.findViewById(R.id.source)));
        ImageView more = (ImageView) detail.findViewById(R.id.content_btn);
        assertTrue(shows(more, R.drawable.detail_content_more_radio_bg_bl));
        more.performClick();
        // Expanding lifts the description to Integer.MAX_VALUE lines and switches the button to
        // its less image; collapsing returns it to 3 lines.
        assertEquals(Integer.MAX_VALUE, ((TextView) detail.findViewById(R.id.content_desception)).getMaxLines());
        assertTrue(shows(more, R.drawable.detail_content_less));
        more.performClick();
        assertEquals(3, ((TextView) detail.findViewById(R.id.content_desception)).getMaxLines());
        // The grid's numbers show whole and its order button shows with its word and takes a tap.
        TextView two = find(detail.getWindow().getDecorView(), TextView.class, "2");
        // Top padding plus text layout height plus bottom padding must fit in the view's height,
        // so the digit is not cut off vertically.
        assertTrue(two.getPaddingTop() + two.getLayout().getHeight() + two.getPaddingBottom() <= two.getHeight());
        // episodeOrderBtn is read as a private field of the activity, because the button is found
        // by its role, not by its text.
        View order = Taps.field(detail, "episodeOrderBtn");
        assertTrue(order.getWidth() > 0 && order.getHeight() > 0);
        // Tapping the sort word selects the order button, which the next assertion checks.
        Taps.text(detail, detail.getString(R.string.sort));
        assertTrue(order.isSelected());
        tap(detail, "2");
        // Tapping episode 2 must start the player with that episode's title, "Night Market The
        // rival stall".
        Activity player = PlayerTest.started(detail);
        assertTrue(Screens.visibleTexts(player).toString(), Screens.visibleTexts(player).contains("Night Market The rival stall"));
        // Back on the page, the played episode is marked.
        Screens.back(player, detail);
        // Both cells are looked up again after coming back, so the check reads the grid as it
        // stands on return.
        TextView played = find(detail.getWindow().getDecorView(), TextView.class, "2");
        TextView next = find(detail.getWindow().getDecorView(), TextView.class, "3");
        assertTrue(played.isSelected());
        assertFalse(next.isSelected());
        // Comparing the corner colours of a played cell and an unplayed cell shows the selected
        // state is drawn differently, not just flagged.
        assertTrue("the played episode looks like the others", corner(played) != corner(next));
        // The play button over the poster and the source (the stand-in's unknown site shows "Site", in its row) show their words and play.
        ImageView play = (ImageView) detail.findViewById(R.id.detail_play);
        assertTrue(shows(play, R.drawable.detail_play_btn));
        play.performClick();
        // getNextStartedActivity consumes the intent, so the source tap below is checked against
        // its own intent instead of this one.
        assertEquals(PlayerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        SourceItemView source = Taps.ofType(detail.getWindow().getDecorView(), SourceItemView.class);
        // The source item's height must not exceed source_scroll's height, so the row holds it
        // without clipping.
        assertTrue(shows(source.sourceImage, R.drawable.video_sources_default) && source.getHeight() <= detail.findViewById(R.id.source_scroll).getHeight());
        source.sourceBg.performClick();
        // The site_type extra carries the source's site value, "stub".
        assertEquals("stub", shadowOf(detail).getNextStartedActivity().getStringExtra("site_type"));
    }

    @Test
    public void theRecommendedStripShowsTheVideosPickedWithItAndATapOpensOne() {
        Activity detail = detail();
        View strip = detail.findViewById(R.id.video_recommend_container);
        assertTrue(strip.isShown());
        // Both recommended titles must be inside the strip itself, not elsewhere on the page.
        assertTrue(find(strip, TextView.class, "Harbor Lights") != null && find(strip, TextView.class, "Paper Robots") != null);
        ((RecommendVideoItemView) find(strip, TextView.class, "Paper Robots").getParent()).itemLayer.performClick();
        Screens.idle(1500);
        Activity next = Screens.follow(detail);
        Screens.idle(1500);
        assertEquals(VideoDetailActivity.class, next.getClass());
        // The new page must be another VideoDetailActivity showing the chosen video's title.
        assertTrue(Screens.visibleTexts(next).contains("Paper Robots"));
    }

    @Test
    public void reviewsShowThreeThenAllAndTheListOpensAReview() {
        Activity detail = detail();
        List<String> texts = Screens.visibleTexts(detail);
        // Only the first three reviews show at first, so "lanterns" appears only once the arrow
        // has been tapped.
        assertTrue(texts.toString(), texts.contains("noodles") && texts.contains("typhoon"));
        assertFalse(texts.toString(), texts.contains("lanterns"));
        ImageView arrow = (ImageView) detail.findViewById(R.id.douban_arrow);
        assertTrue(shows(arrow, R.drawable.douban_arrow_more));
        arrow.performClick();
        Screens.idle(300);
        assertTrue(Screens.visibleTexts(detail).contains("lanterns") && shows(arrow, R.drawable.douban_arrow_less));

        // Tapping the reviews view opens the full review list as a new activity.
        Taps.ofType(detail.getWindow().getDecorView(), DoubanReviewsView.class).performClick();
        Activity list = Screens.follow(detail);
        Screens.idle(1500);
        assertEquals(DoubanListActivity.class, list.getClass());
        texts = Screens.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("Made me hungry") && texts.contains("Warm"));
        ListView rows = (ListView) list.findViewById(R.id.douban_list);
        // The row at position 1 is clicked; the intent's data ends in review id 4, so it comes
        // from that row's review and not from the id argument of 1.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertTrue(open.getDataString(), open.getDataString().endsWith("/doubanReviewClick/4"));
    }

    @Test
    public void aChosenScoreIsSentAndShownAndTheFavouriteTogglesInTheDatabase() throws Exception {
        // Clearing the saved videos makes hasVideo(3) false before the favourite tap.
        VideoDao.clearVideos();
        Activity detail = detail();
        // User 103 is signed in so that the score and the favourite reach the server under that
        // user.
        signIn(detail, "103");
        tap(detail, "Rate");
        Screens.idle(1000);
        Dialog rate = ShadowDialog.getLatestDialog();
        ListView items = (ListView) rate.findViewById(R.id.list);
        // Child 4 is the fifth score in the dialog's list; after the server answers, the shown
        // average becomes 7.6.
        items.getChildAt(4).performClick();
        Screens.idle(1500);
        assertEquals(detail.getString(R.string.finish_rate), ShadowToast.getTextOfLatestToast());
        TextView average = (TextView) detail.findViewById(R.id.rate_num);
        assertEquals("7.6", average.getText().toString());
        tap(detail, "Rate");
        Screens.idle(1000);
        // A second Rate tap by the same user gives the already-rated toast instead of the dialog.
        assertEquals("You have rated this already", ShadowToast.getTextOfLatestToast());

        tap(detail, "Favorite");
        // hasVideo is checked before any idle, so the local row is written at once; the server
        // record is read only after the wait.
        assertTrue(VideoDao.hasVideo(3));
        Screens.idle(1000);
        // A first element of 0 means the server holds the favourite as not deleted; after removal
        // it becomes 1.
        assertEquals(0, serverFavourite("103", 3)[0]);
        tap(detail, "Remove favorite");
        assertFalse(VideoDao.hasVideo(3));
        Screens.idle(1000);
        assertEquals(1, serverFavourite("103", 3)[0]);
    }

    @Test
    public void theDirectorLinkOpensTheirPageWithTheirVideosAndAFlowerIsCounted() throws Exception {
        Activity detail = detail();
        TextView director = (TextView) detail.findViewById(R.id.content_director);
        ((Spanned) director.getText()).getSpans(0, director.length(), ClickableSpan.class)[0].onClick(director);
        Screens.idle(1500);
        Activity person = Screens.follow(detail);
        Screens.idle(1000);
        List<String> texts = Screens.visibleTexts(person);
        // The person page shows the name, a flower count of 12 and the person's videos.
        assertTrue(texts.toString(), texts.contains("Lin Wei") && texts.contains("12"));
        assertTrue(texts.toString(), texts.contains("Harbor Lights") && texts.contains("Night Market"));
        // The text's More/Less button shows the whole text and back.
        PeopleToggleView toggle = Taps.view(person, PeopleToggleView.class);
        // The collapsed text length is kept so that the expanded text can be shown to be longer.
        int partial = toggle.textView.length();
        assertTrue(shows(toggle.toggleButton, R.drawable.detail_content_more_radio_bg_bl));
        toggle.toggleButton.performClick();
        Screens.idle(300);
        // The toggle is looked up again after the tap, so the check reads the view shown now.
        toggle = Taps.view(person, PeopleToggleView.class);
        assertTrue(toggle.textView.length() > partial && shows(toggle.toggleButton, R.drawable.detail_content_less));
        // The grid's cells stand side by side on the screen, and a cell's Play plays its video.
        GridVideoItem cell = (GridVideoItem) find(person.getWindow().getDecorView(), TextView.class, "Night Market").getParent();
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // The cell's left edge plus its width must stay within the root view's width, so the cell
        // is fully on screen.
        assertTrue(at[0] + cell.getWidth() <= cell.getRootView().getWidth() && shows(cell.playBtn, R.drawable.detail_play_btn));
        cell.playBtn.performClick();
        Screens.idle(1000);
        assertEquals(PlayerActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        // User 102 is signed in before the flower tap so the send is counted for a user.
        signIn(person, "102");
        PeopleHeaderView header = Taps.view(person, PeopleHeaderView.class);
        assertTrue(shows(header.flowerImage, R.drawable.flower_unsend));
        header.flowerButton.performClick();
        Screens.idle(2500);
        assertEquals(person.getString(R.string.send_flower_success), ShadowToast.getTextOfLatestToast());
        // After a send the count goes from 12 to 13 and the header switches to the sent flower
        // image.
        assertTrue(Screens.visibleTexts(person).contains("13") && shows(Taps.view(person, PeopleHeaderView.class).flowerImage, R.drawable.flower_send));
    }

    @Test
    public void sharingToQqGoesThroughTheStandInAndItsResultIsShown() {
        Activity detail = detail();
        tap(detail, "Share");
        Dialog share = ShadowDialog.getLatestDialog();
        ((CheckBox) share.findViewById(R.id.share_qq)).setChecked(true);
        ((EditText) share.findViewById(R.id.dialog_editer)).setText("Watch this");
        AccountTest.spansItsParent(share.findViewById(R.id.dialog_editer));
        share.findViewById(R.id.confirm).performClick();
        Screens.idle(500);
        assertFalse(share.isShowing());
        // The toast is the share_fail string formatted with "QQ", followed by the message returned
        // for the QQ share, "QQ is not available".
        assertEquals(detail.getString(R.string.share_fail, "QQ") + "QQ is not available", ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void tagsAreUpVotedAndWrittenWithinTheLimitAndTheUsersFeedOpens() throws Exception {
        // scores is keyed by user id and video id joined by a colon, so 101:3 and 102:3 give video
        // 3 scores from two users before the page loads.
        java.lang.reflect.Field scores = StubServers.start().store.getClass().getDeclaredField("scores");
        scores.setAccessible(true);
        ((java.util.Map<String, Integer>) scores.get(StubServers.start().store)).put("101:3", 4);
        ((java.util.Map<String, Integer>) scores.get(StubServers.start().store)).put("102:3", 5);
        java.util.Map<Integer, java.util.Map<Integer, Object>> videoTags = Taps.field(StubServers.start().store, "videoTags");
        // Sixteen extra tags, ids 101 to 116 with no up votes, push the tag list past three rows,
        // so Label 16 starts hidden.
        for (int i = 1; i <= 16; i++) {
            videoTags.get(3).put(100 + i, new com.alibaba.fastjson.JSONObject().fluentPut("tag_id", 100 + i).fluentPut("name", "Label " + i).fluentPut("up_count", 0));
        }
        Activity detail = detail();
        // Hot tags read on their background and stand apart; the order button shows and a tap shows or hides the rows past three.
        TextView hot = find(detail.getWindow().getDecorView(), TextView.class, "Romance");
        // The hot tag's text colour against its background colour must have a contrast ratio of at
        // least 4.5.
        assertTrue(ColorUtils.calculateContrast(hot.getCurrentTextColor(), corner(hot)) >= 4.5);
        int[] left = new int[2], right = new int[2];
        hot.getLocationInWindow(left);
        find(detail.getWindow().getDecorView(), TextView.class, "Comedy").getLocationInWindow(right);
        // Romance's right edge lies strictly left of where Comedy starts, so the two tags do not
        // touch.
        assertTrue(left[0] + hot.getWidth() < right[0]);
        TagsView tags = Taps.view(detail, TagsView.class);
        TextView last = find(tags, TextView.class, "Label 16");
        assertTrue(shows(tags.orderButton, R.drawable.tagview_order_more) && !last.isShown());
        tags.orderButton.performClick();
        Screens.idle(300);
        assertTrue(last.isShown() && tags.orderButton.isSelected() && shows(tags.orderButton, R.drawable.tagview_order_less));
        tags.orderButton.performClick();
        Screens.idle(300);
        assertFalse(last.isShown() || tags.orderButton.isSelected());
        // tap returns the Romance label; its grandparent is the tag item whose click sends the up
        // vote, after which the count shown right after the tag name is 2.
        View romance = tap(detail, "Romance");
        ((View) romance.getParent().getParent()).performClick();
        Screens.idle(1000);
        List<String> texts = Screens.visibleTexts(detail);
        assertEquals("2", texts.get(texts.indexOf("Romance") + 1));

        detail.findViewById(R.id.tag_add).performClick();
        Screens.idle(500);
        EditText input = (EditText) detail.findViewById(R.id.tag_content);
        // Twenty-one letters are cut to twenty, and the tag_20words toast explains the limit.
        input.setText("abcdefghijklmnopqrstu");
        assertEquals("abcdefghijklmnopqrst", input.getText().toString());
        assertEquals(detail.getString(R.string.tag_20words), ShadowToast.getTextOfLatestToast());
        // An eleven-character string of these characters is cut to ten, a tighter limit than the
        // twenty allowed for letters.
        input.setText("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e");
        assertEquals(10, input.length());
        // After a short wait, typing "Dr" shows the suggestion "Drama".
        input.setText("Dr");
        Screens.idle(800);
        assertTrue(Screens.visibleTexts(detail).contains("Drama"));
        input.setText("Sweet");
        assertTrue("the confirm button shows its word", shows((ImageView) detail.findViewById(R.id.tag_ok), R.drawable.tag_ok_btn));
        detail.findViewById(R.id.tag_ok).performClick();
        Screens.idle(1000);
        texts = Screens.visibleTexts(detail);
        // lastIndexOf finds the newly added Sweet tag, and the text after it is its count, 1.
        assertEquals("1", texts.get(texts.lastIndexOf("Sweet") + 1));

        ImageView moreUser = (ImageView) detail.findViewById(R.id.moreuser);
        assertTrue(shows(moreUser, R.drawable.detail_more_user));
        moreUser.performClick();
        Activity feed = Screens.follow(detail);
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(feed).contains("Bob scored Night Market"));
        // Each row is tall enough for its name and first line beside the avatar.
        StarFeedItemView row = Taps.view(feed, StarFeedItemView.class);
        // A row's name and first line must each be at least as tall as their text layouts, so
        // neither is clipped next to the avatar.
        assertTrue(row.name.getHeight() >= row.name.getLayout().getHeight() && row.line1.getHeight() >= row.line1.getLayout().getHeight());
    }

}
