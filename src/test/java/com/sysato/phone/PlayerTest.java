/*
 * Robolectric tests that open a video's detail page from home through its link, start the player
 * from there, and check what it does by reading the player's private fields through reflection
 * (playState, urls, segmentIndex, episodeId, siteType and others). The tests treat a playState of
 * 2 as playing and 3 as paused. detail() opens the page, play() presses its play button, and
 * started() then prepares the fake media and landscape screen, follows into the PlayerActivity,
 * raises its surface callbacks, dismisses the gesture guide and waits for state 2. tap() presses a
 * player control as a finger would. It first brings hidden controls back, then checks that the
 * control is drawn whole with visible contrast, and only then touches its middle.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.activity.player.PlayerActivity;
import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/** Jobs of issue 16: playing a video from the detail page, the history it leaves, failures and reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerTest {

    @Test
    public void playsAnEpisodeFromTheDetailPagePausesAndResumes() {
        Activity home = Screens.home();
        // The broadcast is sticky, so a receiver registered later still gets level 15; the player,
        // started only on the next line, therefore reads the low level.
        home.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED).putExtra("level", 15));
        Activity player = play(detail(home, 3));
        // The info bar's battery shows the phone's level: red when low, green when nearly full.
        ImageView battery = player.findViewById(R.id.battery_change_value);
        // Samples the centre pixel of the rendered battery image; at level 15 its red channel must
        // outweigh green, while at 80 further down the reverse must hold.
        int low = Screens.drawn(battery).getPixel(battery.getWidth() / 2, battery.getHeight() / 2);
        assertTrue(battery.isShown() && battery.getDrawable().getLevel() == 15 && android.graphics.Color.red(low) > android.graphics.Color.green(low));
        home.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        // After the wait, a tap at the middle of the window brings the controls back before the
        // battery is drawn again with level 80.
        Screens.idle(3500);
        View decor = player.getWindow().getDecorView();
        touch(decor, decor.getWidth() / 2f, decor.getHeight() / 2f);
        Screens.idle(300);
        int full = Screens.drawn(battery).getPixel(battery.getWidth() / 2, battery.getHeight() / 2);
        assertTrue(battery.getDrawable().getLevel() == 80 && android.graphics.Color.green(full) > android.graphics.Color.red(full));
        // urls holds one address per segment of the episode; episode 3001 of video 3 has two, and
        // the first is its normal-definition mp4.
        assertEquals(2, get(player, "playState"));
        assertEquals("http://kankan.videoapp.example/media/3/3001/normal/1.mp4", ((String[]) get(player, "urls"))[0]);
        assertEquals(2, ((String[]) get(player, "urls")).length);

        // A first press pauses: state 3, and the position read before and after a second of idle
        // time must be equal.
        player.findViewById(R.id.play_btn).performClick();
        Screens.idle(300);
        assertEquals(3, get(player, "playState"));
        int at = controller(player).getCurrentPosition();
        Screens.idle(1000);
        assertEquals(at, controller(player).getCurrentPosition());

        // The second press resumes, so one second later the position has moved past the paused
        // value.
        player.findViewById(R.id.play_btn).performClick();
        Screens.idle(1000);
        assertEquals(2, get(player, "playState"));
        assertTrue(controller(player).getCurrentPosition() > at);

        // Next goes on to the episode's second segment.
        player.findViewById(R.id.next_btn).performClick();
        Screens.idle(1000);
        assertEquals(1, get(player, "segmentIndex"));
        assertEquals(2, get(player, "playState"));

        // Dragging down a quarter of the screen on its left half dims the window by a quarter (from
        // the first run's 0.4); dragging up the whole height on the right half turns the sound full up.
        View screen = player.findViewById(R.id.player);
        // At x = a quarter of the width, the finger goes from half the height to three quarters, a
        // quarter of the height downwards; 0.4 − 0.25 gives the expected 0.15 brightness.
        drag(screen, screen.getWidth() / 4, screen.getHeight() / 2, screen.getHeight() * 3 / 4);
        assertEquals(0.15f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        // Stream 3 is AudioManager.STREAM_MUSIC; checking that it starts below the maximum makes
        // the next assertion prove that the drag changed it.
        android.media.AudioManager audio = (android.media.AudioManager) player.getSystemService(android.content.Context.AUDIO_SERVICE);
        assertTrue(audio.getStreamVolume(3) < audio.getStreamMaxVolume(3));
        // At three quarters of the width, the finger goes from the bottom edge to the top, the
        // whole height upwards, which must reach the maximum volume.
        drag(screen, screen.getWidth() * 3 / 4, screen.getHeight(), 0);
        assertEquals(audio.getStreamMaxVolume(3), audio.getStreamVolume(3));

        // A locked screen refuses back with a hint and keeps playing.
        player.findViewById(R.id.control_lock).performClick();
        // With the lock on, back must only raise the screen_tip toast and must not finish the
        // player.
        player.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(player.getString(R.string.screen_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!player.isFinishing());
    }

    @Test
    public void leavingThePlayerSavesThePositionALaterPlayResumesFrom() {
        Activity detail = detail(Screens.home(), 4);
        Activity player = play(detail);
        SeekBar seek = (SeekBar) player.findViewById(R.id.seek);
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(seek).getOnSeekBarChangeListener();
        // The seek bar's max goes into the failure message so a wrong duration shows up when
        // playback did not start.
        assertEquals("max " + seek.getMax(), 2, get(player, "playState"));
        // The start and stop tracking calls wrap setProgress as a user's drag would. 600_000 ms is
        // a third of the 1_800_000 ms that started() gives every media source.
        listener.onStartTrackingTouch(seek);
        seek.setProgress(600_000);
        listener.onStopTrackingTouch(seek);
        Screens.idle(1000);
        // Back asks for confirmation first; only the dialog's confirm button finishes the player.
        Taps.text(player, "Back");
        Screens.idle(300);
        ((MessageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm).performClick();
        Screens.idle(300);
        assertTrue(player.isFinishing());

        // History is keyed by video 4 and episode 4001. The upper bound of 610_000 leaves room for
        // the second of playback after the seek.
        DownloadTaskRecord saved = VideoDao.findHistory(4, 4001);
        assertNotNull(saved);
        assertTrue("saved at " + saved.lastPosition, saved.lastPosition >= 600_000 && saved.lastPosition < 610_000);

        // A second play from the same detail page must start at or past the saved position, not
        // from zero.
        Activity again = play(detail);
        assertEquals(2, get(again, "playState"));
        assertTrue(controller(again).getCurrentPosition() >= 600_000);
    }

    @Test
    public void aSiteWhoseScriptFailsIsReportedAndTheNextSitePlays() {
        // The report count is taken before playing so that only the report this play adds is
        // checked; the same store is read again below.
        int before = StubServers.start().store.reports.size();
        Activity player = play(detail(Screens.home(), 5));
        // siteIndex 1 means the player moved past the first site, whose script failed, and now
        // plays from the stub site.
        assertEquals("stub", get(player, "siteType"));
        assertEquals(1, get(player, "siteIndex"));
        assertEquals(2, get(player, "playState"));

        java.util.List<com.alibaba.fastjson.JSONObject> reports = StubServers.start().store.reports;
        assertEquals(before + 1, reports.size());
        // The new report sits at index before, directly after the reports already there.
        com.alibaba.fastjson.JSONObject report = reports.get(before);
        assertEquals("5", report.getString("video_id"));
        assertEquals("5001", report.getString("episode_id"));
        assertEquals("play", report.getString("mode"));
        assertEquals("oldmirror", report.getString("source"));
        assertTrue(report.getString("error"), report.getString("error").contains("removed"));
    }

    @Test
    public void theSoftwareDecoderPickedInThePlayerSettingsIsTheOneThePlayerUses() throws Exception {
        Activity my = MoreJobsTest.myPage();
        ((View) get(my, "playerSettingItem")).performClick();
        Activity settings = Screens.follow(my);
        assertEquals(com.sysato.kankan.activity.more.MorePlayerSettingBasicActivity.class, settings.getClass());
        settings.findViewById(R.id.setting_player_priority_soft).performClick();
        // The chosen row's mark (its arrow view) must be shown with a nonzero size.
        View mark = ((com.sysato.kankan.view.more.SettingItemView) settings.findViewById(R.id.setting_player_priority_soft)).arrow;
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        // On "Advanced", a toggle's mark looks one way off and another way on.
        settings.findViewById(R.id.advanced_settings).performClick();
        Activity advanced = Screens.follow(settings);
        com.sysato.kankan.view.more.SettingItemView openSl = advanced.findViewById(R.id.setting_player_opensl_es);
        // The drawable's current state image is kept while the toggle is off; after a click the
        // toggle must be selected and show a different image. The second click turns it off again.
        android.graphics.drawable.Drawable off = openSl.arrow.getDrawable().getCurrent();
        openSl.performClick();
        assertTrue(openSl.arrow.isSelected() && openSl.arrow.getDrawable().getCurrent() != off);
        openSl.performClick();
        // A loop filter chosen in its list shows its whole name in the row.
        com.sysato.kankan.view.more.SettingItemView loopFilter = advanced.findViewById(R.id.setting_player_loop_filter);
        loopFilter.performClick();
        Screens.idle(300);
        // The loop filter's choices open in a dialog; the chosen text must then appear whole in
        // the row's detail view.
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Skip all frames");
        Screens.idle(300);
        assertEquals("Skip all frames", loopFilter.detail.getText().toString());
        assertTrue(Screens.showsWhole(loopFilter.detail));
        Screens.back(advanced, settings);

        // Two mp4 segments take the software player (type 1) under it; the default decoder plays them with type 0.
        Activity player = play(detail(my, 3));
        assertEquals(2, get(player, "playState"));
        assertEquals(1, get(player, "playerType"));
    }

    @Test
    public void aDownloadedEpisodePlaysFromItsLocalFiles() {
        Activity detail = DownloadTest.detail("Night Market");
        // The cache button opens a dialog from which the episode picker is reached; episode "2" is
        // queued and the download service runs for 3000 ms.
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = DownloadTest.picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "2").performClick();
        DownloadTest.runService(3000);
        Taps.find(picker.getWindow().getDecorView(), picker.getString(R.string.goto_cache)).performClick();
        Activity downloads = Screens.follow(picker);
        Screens.idle(1000);
        // A video with one finished episode offers Play in its row's menu.
        DownloadTest.tapRow((android.widget.ListView) downloads.findViewById(R.id.data_list), "Night Market");
        // The row's menu choice is sent straight to the downloads screen as a RoboMenuItem,
        // without a menu being shown.
        downloads.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(9));
        Activity player = started(downloads);
        // The local folder of episode 3002 is its download record's localPath; each segment plays
        // from that folder plus its zero-based index and ".mp4".
        String folder = com.sysato.download.files.DownloadManager.findDownload(3, 3002).localPath;
        assertEquals(true, get(player, "playingDownload"));
        assertEquals(2, get(player, "playState"));
        assertEquals(java.util.Arrays.asList(folder + "0.mp4", folder + "1.mp4"), java.util.Arrays.asList((String[]) get(player, "urls")));
    }

    @Test
    public void nextAndPreviousStepThroughTheServersEpisodeIds() {
        Activity player = play(detail(Screens.home(), 3));
        // Past the episode's last segment, next plays episode 3002, previous goes back to 3001.
        tap(player, R.id.next_btn);
        Screens.idle(1000);
        tap(player, R.id.next_btn);
        Screens.idle(3000);
        assertEquals(3002, get(player, "episodeId"));
        assertTrue(((String[]) get(player, "urls"))[0].contains("3002"));
        tap(player, R.id.pre_btn);
        Screens.idle(3000);
        assertEquals(3001, get(player, "episodeId"));
    }

    @Test
    public void theEpisodePopupPlaysThePickedEpisode() {
        Activity player = play(detail(Screens.home(), 6));
        // Whichever of 6001 and 6002 is not playing is picked. Its popup label is the id minus
        // 6000, so 6002 is tapped as "2".
        int other = Integer.valueOf(6001).equals(get(player, "episodeId")) ? 6002 : 6001;
        tap(player, R.id.select_episode);
        tapInPopup(player, "episodePopup", String.valueOf(other - 6000));
        assertEquals(other, get(player, "episodeId"));
        assertTrue(((String[]) get(player, "urls"))[0].contains("/6/" + other + "/"));
        // Each episode's title must be on screen after the switch: 6001 is "Auditions" and 6002 is
        // "Finals".
        assertTrue(Screens.visibleTexts(player).contains("Sing Along " + (other == 6001 ? "Auditions" : "Finals")));
    }

    @Test
    public void theSiteAndTheDefinitionPickedInThePlayerAreResolvedAndPlayed() {
        Activity player = play(detail(Screens.home(), 6));
        boolean onMirror = "mirror".equals(get(player, "siteType"));
        tap(player, R.id.change_source);
        tapInPopup(player, "siteSelector", onMirror ? "Stand-in" : "mirror");
        assertEquals(onMirror ? "stub" : "mirror", get(player, "siteType"));
        assertEquals(!onMirror, ((String[]) get(player, "urls"))[0].endsWith("?site=mirror"));

        // High definition asks once to turn on the soft decoder; the site's high-definition segments play.
        assertTrue(((String[]) get(player, "urls"))[0].contains("/normal/"));
        tap(player, R.id.definition_btn);
        Taps.text(((android.widget.PopupWindow) get(player, "definitionPopup")).getContentView().getRootView(), "High");
        Screens.idle(300);
        ((MessageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm).performClick();
        waitPlaying(player);
        // PlayerSettings stores the choice, and 1 is the value that High leaves there.
        assertEquals(1, com.bravovio.player.PlayerSettings.getDefinition());
        assertTrue(((String[]) get(player, "urls"))[0].contains("/6/" + get(player, "episodeId") + "/high/1.mp4"));
    }

    @Test
    public void theLockAndTheDisplayModeShowTheirStateAndATapSwitchesIt() {
        Activity player = play(detail(Screens.home(), 3));
        ImageView lock = player.findViewById(R.id.control_lock);
        // Kept to compare identity: a second tap on the lock must bring back this very drawable.
        android.graphics.drawable.Drawable unlocked = lock.getDrawable().getCurrent();
        tap(player, R.id.control_lock);
        assertTrue((Boolean) get(player, "screenLocked") && lock.isSelected() && lock.getDrawable().getCurrent() != unlocked);
        tap(player, R.id.control_lock);
        assertTrue(!(Boolean) get(player, "screenLocked") && lock.getDrawable().getCurrent() == unlocked);

        // Each tap on the display-mode button goes on to the next mode, whose image it then shows.
        int[] images = {R.drawable.fill_screen_btn, R.drawable.crop_screen_btn, R.drawable.full_screen_btn};
        ImageView screen = player.findViewById(R.id.screen_btn);
        for (int i = 0; i < 3; i++) {
            int next = ((Integer) get(player, "screenMode") + 1) % 3;
            tap(player, R.id.screen_btn);
            assertEquals(next, get(player, "screenMode"));
            assertEquals(images[next], Shadows.shadowOf(screen.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theDownloadAndTvButtonsAddTheEpisodeToDownloadsAndSendItToTheTv() {
        Activity player = play(detail(Screens.home(), 2));
        tap(player, R.id.download_video);
        // Pressing download fills the player's downloadRecord field and shows a toast starting
        // with "Added to downloads".
        assertNotNull(get(player, "downloadRecord"));
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Added to downloads"));
        tap(player, R.id.project);
        // The TV button shows projectPopup, and its content must hold the sending-command text.
        android.widget.PopupWindow popup = (android.widget.PopupWindow) get(player, "projectPopup");
        assertTrue(popup.isShowing());
        assertNotNull(Taps.find(popup.getContentView(), player.getString(R.string.project_sending_command)));
    }

    /**
     * A finger's tap on the middle of a player's control, which shows whole on the screen with a word on its
     * placeholder (dark and light pixels both); a first tap on the video brings the hidden controls back.
     */
    static void tap(Activity player, int id) {
        // A control that is hidden gets a first touch in the middle of the window and an 800 ms
        // wait, so the controls come back before the checks.
        View view = player.findViewById(id);
        View decor = player.getWindow().getDecorView();
        if (!view.isShown()) {
            touch(decor, decor.getWidth() / 2f, decor.getHeight() / 2f);
            Screens.idle(800);
        }
        // The control must lie whole inside the window; its position in the window is also where
        // the touch below lands.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= decor.getWidth() && at[1] + view.getHeight() <= decor.getHeight());
        // Only pixels with alpha above 100 count. Grey is the mean of the three channels, so black
        // text on a white image gives 0 and 255, a spread far above the 100 required.
        android.graphics.Bitmap drawn = Screens.drawn(view);
        int darkest = 255;
        int lightest = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int c = drawn.getPixel(x, y);
                if (android.graphics.Color.alpha(c) > 100) {
                    int grey = (android.graphics.Color.red(c) + android.graphics.Color.green(c) + android.graphics.Color.blue(c)) / 3;
                    darkest = Math.min(darkest, grey);
                    lightest = Math.max(lightest, grey);
                }
            }
        }
        assertTrue(player.getResources().getResourceEntryName(id) + " shows no word", lightest - darkest > 100);
        // The decor view spans the window, so window coordinates can be used for it as they are.
        touch(decor, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        Screens.idle(300);
    }

    static void touch(View decor, float x, float y) {
        // A down at 0 ms and an up at 50 ms on the same point, with no move between, make a plain
        // tap.
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the row with this text in the player's popup (a field of the player) and waits until the choice plays. */
    static void tapInPopup(Activity player, String popup, String text) {
        // The 300 ms wait lets the popup show before its row is looked up by text.
        Screens.idle(300);
        Taps.text(((android.widget.PopupWindow) get(player, popup)).getContentView().getRootView(), text);
        waitPlaying(player);
    }

    static void waitPlaying(Activity player) {
        // Up to 20 rounds of 250 ms, five seconds in all; the loop ends as soon as the state is 2
        // and urls is set. The assertion after it fails if that never happens.
        for (int i = 0; i < 20 && !(Integer.valueOf(2).equals(get(player, "playState")) && get(player, "urls") != null); i++) {
            Screens.idle(250);
        }
        assertEquals(2, get(player, "playState"));
    }

    /** An upright drag of a finger on the video, at x from y0 to y1. */
    static void drag(View view, float x, float y0, float y1) {
        // Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP, at 0, 50 and 100 ms; the
        // move and the up both sit at y1.
        for (android.view.MotionEvent event : new android.view.MotionEvent[] {android.view.MotionEvent.obtain(0, 0, 0, x, y0, 0),
                android.view.MotionEvent.obtain(0, 50, 2, x, y1, 0), android.view.MotionEvent.obtain(0, 100, 1, x, y1, 0)}) {
            view.dispatchTouchEvent(event);
        }
    }

    /** Home opens the video's page through the link its posters carry (Home's grid items are issue 14's). */
    static Activity detail(Activity home, int videoId) {
        ((BaseActivity) home).handleUrl("truecolor-kankan://videos/" + videoId);
        Screens.idle(1500);
        Activity detail = Screens.follow(home);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        Screens.idle(1000);
        return detail;
    }

    /** The detail page's play button; the display surface comes up, a first run's gesture guide is tapped away. */
    static Activity play(Activity detail) {
        // started() must run right after the click, while the player is the next activity that the
        // detail page started.
        detail.findViewById(R.id.detail_play).performClick();
        return started(detail);
    }

    /**
     * The player the screen started, with its surface up and its first run's gesture guide tapped away. It shows in
     * landscape, as it asks (Robolectric keeps the request without turning the screen), so the screen is turned first.
     */
    static Activity started(Activity from) {
        // Every media source reports 1_800_000 ms of length and no preparation delay. This must be
        // set before the player exists and opens its media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_800_000, 0));
        // The landscape qualifier is applied before the player is created, so it is laid out in
        // landscape from the start.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        Activity player = Screens.follow(from);
        assertEquals(PlayerActivity.class, player.getClass());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // The player's surface views get surfaceCreated here; without it, playback is not expected
        // to reach state 2.
        surfaceUp(player.getWindow().getDecorView());
        View guide = (View) get(player, "gestureGuide");
        // The guide is tapped only while it is still attached, since it may already be gone.
        if (guide != null && guide.getParent() != null) {
            guide.performClick();
        }
        // Waits at most 40 × 250 ms, ten seconds, without asserting; callers check playState
        // themselves.
        for (int i = 0; i < 40 && !Integer.valueOf(2).equals(get(player, "playState")); i++) {
            Screens.idle(250);
        }
        return player;
    }

    /** The device's display surface comes up (Robolectric never creates it by itself). */
    static void surfaceUp(View view) {
        // Walks the whole view tree. Each SurfaceView found gets surfaceCreated on every callback
        // registered on its fake holder.
        if (view instanceof android.view.SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceUp(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static com.bravovio.player.MediaPlayerController controller(Activity player) {
        // The player's field named "player" holds its MediaPlayerController; the tests read
        // positions from it.
        return (com.bravovio.player.MediaPlayerController) get(player, "player");
    }

    static Object get(Object target, String name) {
        try {
            // Looks only in the runtime class itself, not its superclasses, so the field must be
            // declared on the activity class.
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field becomes an AssertionError, which fails the test with
            // the cause attached.
            throw new AssertionError(e);
        }
    }
}
