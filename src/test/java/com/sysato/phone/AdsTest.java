package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bravovio.ad.TimedAdView;
import com.bravovio.ad.VideoAdView;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.ad.NativeAdLayout;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.kankan.WelcomeActivity;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.activity.HomeActivity;
import com.sysato.kankan.activity.detail.VideoDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The ads: the splash ad, the list ads, the game interstitial, the finish ad, against the stand-in ad network. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest {

    /** Back on Home after the splash interval: the welcome screen shows the house ad again; a tap on it opens its link. */
    @Test
    public void splashAdComesBackAfterItsIntervalAndItsClickOpensTheLink() {
        StubServer server = StubServers.start();
        Activity home = Screens.home();
        int shown = server.reports("reports/success");
        Screens.leave(home);
        // away for longer than the server's splash interval (300 s)
        PreferenceUtil.putInt(home, "last_splash_time", (int) (System.currentTimeMillis() / 1000) - 301);
        Screens.comeBack(home);
        Activity welcome = Screens.follow(home);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        Screens.idle(1500);
        View ad = Taps.ofType(welcome.getWindow().getDecorView(), TimedAdView.class);
        ImageView creative = (ImageView) ((ViewGroup) ad).getChildAt(0);
        assertNotNull(creative.getDrawable());
        assertEquals(shown + 1, server.reports("reports/success"));

        // a back press on the splash is ignored: the ad runs on
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(welcome.isFinishing());
        creative.performClick();
        Screens.idle(200);
        assertTrue(welcome.isFinishing());
        Screens.comeBack(home);
        Screens.idle(1500);
        Activity video = Screens.follow(home);
        assertEquals(VideoDetailActivity.class, video.getClass());
    }

    /** The ad network's skip closes the splash ad before the splash's wait runs out: a returning user comes to Home at once, and the close is reported. */
    @Test
    public void skippingTheSplashAdGoesStraightToHome() {
        StubServer server = StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putInt(app, "setting_skin_type", 0);
        int closed = server.reports("reports/close");
        Activity welcome = Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.idle(1500);
        TimedAdView ad = Taps.ofType(welcome.getWindow().getDecorView(), TimedAdView.class);
        assertNotNull(((ImageView) ad.getChildAt(0)).getDrawable());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        ad.onAdClosed(0);
        Screens.idle(300);
        assertEquals(HomeActivity.class, Screens.follow(welcome).getClass());
        Screens.idle(500);
        assertEquals(closed + 1, server.reports("reports/close"));
    }

    /** With a pre-cached video vendor in the ad config (drawn by the house ad code), a pre-roll holds the player back until it has played; then the episode plays. */
    @Test
    public void aPreRollAdPlaysBeforeTheEpisode() {
        StubServer server = StubServers.start();
        JSONObject ads = server.store.config.getJSONObject("ads");
        ads.put("more", new JSONObject().fluentPut("interstitial", "brightroll"));
        try {
            Activity detail = PlayerTest.detail(Screens.home(), 3);
            // the gesture guide of a first play was seen before
            AppPrefs.setShowTips(detail, false);
            int shown = server.reports("reports/success");
            detail.findViewById(R.id.detail_play).performClick();
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_800_000, 0));
            Activity player = Screens.follow(detail);
            PlayerTest.surfaceUp(player.getWindow().getDecorView());
            Screens.idle(2000);
            VideoAdView ad = (VideoAdView) PlayerTest.get(player, "videoAd");
            assertTrue(ad.isShown());
            assertEquals(shown + 1, server.reports("reports/success"));
            assertFalse(Integer.valueOf(2).equals(PlayerTest.get(player, "playState")));

            ad.onAdCompleted(0);
            for (int i = 0; i < 40 && !Integer.valueOf(2).equals(PlayerTest.get(player, "playState")); i++) {
                Screens.idle(250);
            }
            assertEquals(2, PlayerTest.get(player, "playState"));
            assertNull(PlayerTest.get(player, "videoAd"));
        } finally {
            ads.remove("more");
        }
    }

    /** The exit dialog of Home shows a finish ad from the server; its tap opens the ad's video. */
    @Test
    public void exitDialogShowsTheFinishAdAndItsTapOpensTheVideo() {
        Activity home = Screens.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ad = dialog.findViewById(R.id.ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        assertTrue(!dialog.isShowing());
        Screens.idle(1500);
        Activity video = Screens.follow(home);
        assertEquals(VideoDetailActivity.class, video.getClass());
    }

    /** The channel list holds a native ad row from the ad network, reported when it comes and when it is tapped. */
    @Test
    public void channelListShowsANativeAdReportedOnShowAndClick() {
        StubServer server = StubServers.start();
        Activity home = Screens.home();
        int exposures = server.reports("reports/exposure"), clicks = server.reports("reports/click");
        ((View) ReflectionHelpers.getField(((BaseActivity2) home).dockBar, "channelIcon")).performClick();
        Activity channels = Screens.follow(home);
        Screens.idle(2000);
        assertTrue(Screens.visibleTexts(channels).contains("Watch Night Market"));
        assertEquals(exposures + 1, server.reports("reports/exposure"));
        View row = Taps.ofType(channels.getWindow().getDecorView(), NativeAdLayout.class);
        // Its badge says, whole, that the row is an ad.
        android.widget.TextView badge = ((NativeAdLayout) row).typeView;
        assertEquals(channels.getString(R.string.native_ad_badge), badge.getText().toString());
        assertTrue(Screens.showsWhole(badge) && badge.getLayout().getHeight() <= badge.getHeight());
        row.performClick();
        Screens.idle(300);
        assertEquals(clicks + 1, server.reports("reports/click"));
        Activity page = Screens.follow(channels);
        assertEquals("truecolor-kankan://videos/3", page.getIntent().getStringExtra("show_web"));
    }

    /** A VIP user (made VIP on the server, logged in before) gets a channel list without ads, and no pre-roll in the player. */
    @Test
    public void vipUserGetsNoListAdsAndNoPreRoll() {
        StubServer server = StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        server.store.vipUsers.add("101");
        JSONObject ads = server.store.config.getJSONObject("ads");
        ads.put("more", new JSONObject().fluentPut("interstitial", "brightroll"));
        try {
            UserSession.login(app, "alice@videoapp.example", "alice-pass");
            Screens.idle(1500);
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.sysato.phone.intent.action.login".equals(sent.getAction())) {
                    UserSession.saveToken(app, sent.getStringExtra("access_token"));
                }
            }
            Activity home = Screens.home();
            assertTrue(AppPrefs.isVipActive(home));
            ((View) ReflectionHelpers.getField(((BaseActivity2) home).dockBar, "channelIcon")).performClick();
            Activity channels = Screens.follow(home);
            Screens.idle(2000);
            List<String> texts = Screens.visibleTexts(channels);
            assertTrue(texts.toString(), texts.contains("Harbor Lights"));
            assertFalse(texts.contains("Watch Night Market"));

            AppPrefs.setShowTips(channels, false);
            Activity player = PlayerTest.play(PlayerTest.detail(channels, 3));
            assertEquals(2, PlayerTest.get(player, "playState"));
            assertNull(PlayerTest.get(player, "videoAd"));
        } finally {
            ads.remove("more");
            server.store.vipUsers.remove("101");
            Kankan.lastWelcomeTime = 0;
            AppPrefs.setAccessToken(null);
        }
    }

    /** A game in Places asks for an interstitial through the JS bridge, is told it showed, and closes it. */
    @Test
    public void gamePageOpensAndClosesAnInterstitial() {
        StubServer server = StubServers.start();
        Activity home = Screens.home();
        ((View) ReflectionHelpers.getField(((BaseActivity2) home).dockBar, "placeIcon")).performClick();
        Activity places = Screens.follow(home);
        Screens.idle(1500);
        View tile = Taps.find(places.getWindow().getDecorView(), "Tile Match");
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Screens.idle(500);
        Activity game = Screens.follow(places);
        Screens.idle(1000);
        WebView web = Taps.ofType(game.getWindow().getDecorView(), WebView.class);
        Object page = shadowOf(web).getJavascriptInterface("kankan");
        int shown = server.reports("reports/success");
        // the page sets up its ads, then asks for one (the first ask finds the site's config still loading)
        ReflectionHelpers.callInstanceMethod(page, "_initInterstitialAd", from(int.class, 7), from(String.class, "{}"));
        Screens.idle(1000);
        for (int callback = 5; callback <= 6; callback++) {
            ReflectionHelpers.callInstanceMethod(page, "_popupInterstitialAd", from(String.class, "{\"orientation\":\"landscape\"}"), from(int.class, callback));
            Screens.idle(1000);
        }
        assertEquals("javascript: do_interstitialOrVideoAd(6, 1);", shadowOf(web).getLastLoadedUrl());
        View ad = ReflectionHelpers.getField(game, "currentAd");
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(shown + 1, server.reports("reports/success"));

        ReflectionHelpers.callInstanceMethod(page, "_closeInterstitialAd");
        Screens.idle(300);
        assertNull(ad.getParent());
    }
}
