/*
 * Tests the "my" page, the More hub, the settings, system messages, feedback, the square, the
 * shake screen, recommended apps and the in-app help browser, each reached from Home under
 * Robolectric. The helpers at the end do the shared work. myPage marks the stored messages unread
 * and opens the "my" page. shakeScreen registers the shake sound and opens the shake screen.
 * onBar, showsAWord and contrast sample drawn pixels for contrast checks through ColorUtils.
 * Several tests change the server's store or the stored prefs, so later checks compare against
 * values read just before a change.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.graphics.ColorUtils;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysato.kankan.activity.MySysaToActivity;
import com.sysato.kankan.activity.more.MoreFeedbackSubmitActivity;
import com.sysato.kankan.activity.more.MoreMessageActivity;
import com.sysato.kankan.activity.more.MoreSystemSettingActivity;
import com.sysato.kankan.activity.player.PlayerActivity;
import com.sysato.kankan.activity.square.ShakeActivity;
import com.sysato.kankan.activity.square.SquareActivity;
import com.sysato.kankan.activity.square.SquareWebActivity;
import com.bravovio.AppConfig;
import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.cache.VideoCacheManager;
import com.sysato.kankan.helper.NetAnalysisDialog;
import com.alibaba.fastjson.JSONObject;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.view.more.SettingItemView;
import com.sysato.kankan.layout.improve.MyQxItem;
import com.sysato.kankan.view.AppGroupView;
import com.sysato.kankan.view.user.UserUnLogin;
import com.sysato.kankan.view.shake.VideoInfoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Issue 20: the "my" page, settings, messages, feedback, square, shake and in-app web pages, reached from Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreJobsTest {

    /** Home's dock opens the "my" page; its message badge counts the server's unread system messages; rows open their screens. */
    @Test
    public void myPageShowsTheBadgeAndItsRowsOpenTheirScreens() throws Exception {
        Activity my = myPage();
        MyQxItem messages = Taps.field(my, "messageItem");
        assertEquals(View.VISIBLE, messages.numView.getVisibility());
        // The badge must be visible and read "3", the server's unread system messages after
        // myPage's reset.
        assertEquals("3", messages.numView.getText().toString());

        ((View) Taps.field(my, "settingItem")).performClick();
        // Screens.follow returns the screen that the tap started. Each row is checked against its
        // own activity class.
        assertEquals(MoreSystemSettingActivity.class, Screens.follow(my).getClass());
        messages.performClick();
        assertEquals(MoreMessageActivity.class, Screens.follow(my).getClass());
    }

    /** Settings: the image cache is measured and cleared, the Wi-Fi-only toggle is stored, a language and a download folder picked are stored and shown, the update check answers, the dark skin is stored, Exit asks. */
    /** Issue 27: the More hub, started from its manifest entry, titles its rows, and a row opens its screen. */
    @Test
    public void moreHubShowsItsRowTitlesAndOpensTheTappedOne() {
        Activity home = Screens.home();
        // The hub is started straight from an intent and not through a tap.
        Activity more = Screens.open(new Intent(home, com.sysato.kankan.activity.more.MoreActivity.class));
        List<String> texts = Screens.visibleTexts(more);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("More", "VIP membership", "Settings", "My messages", "Feedback", "Help", "Exit the app")));
        Taps.text(more, "Feedback");
        // The feedback screen's class is checked by its simple name.
        assertEquals("MoreFeedbackActivity", Screens.follow(more).getClass().getSimpleName());
    }

    @Test
    public void settingsStoreTogglesAndLanguageAndCheckForUpdate() throws Exception {
        Activity my = myPage();
        ((View) Taps.field(my, "settingItem")).performClick();
        File junk = new File(my.getCacheDir(), "images/cover.bin");
        junk.getParentFile().mkdirs();
        // 4096 bytes are written under cache/images before the settings screen opens, so its cache
        // size includes them.
        Files.write(junk.toPath(), new byte[4096]);
        Activity settings = Screens.follow(my);
        Screens.idle(300);
        SettingItemView cache = (SettingItemView) settings.findViewById(R.id.setting_pic);
        // The size shown before clearing must differ from the one shown after clearing, and the
        // file must be gone.
        String size = cache.detail.getText().toString();
        cache.performClick();
        Screens.idle(500);
        assertFalse(junk.exists());
        assertFalse(size, size.equals(cache.detail.getText().toString()));

        boolean wifiOnly = AppPrefs.isOnlyWifiDownload(settings);
        settings.findViewById(R.id.setting_3g).performClick();
        // The toggle is checked against its starting value, so the check holds whichever value it
        // had before.
        assertEquals(!wifiOnly, AppPrefs.isOnlyWifiDownload(settings));

        settings.findViewById(R.id.setting_language).performClick();
        Screens.idle(100);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getChildAt(3).performClick();
        assertEquals(3, AppPrefs.getSettingLanguage(settings));
        assertEquals("English", ((SettingItemView) settings.findViewById(R.id.setting_language)).arrowNum.getText().toString());

        settings.findViewById(R.id.setting_path).performClick();
        Screens.idle(100);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getChildAt(2).performClick();
        Activity explorer = Screens.follow(settings);
        explorer.findViewById(R.id.btn_select).performClick();
        Screens.idle(100);
        String picked = AppPrefs.getDownloadPath(settings);
        assertTrue(picked, explorer.isFinishing() && picked.endsWith("/"));
        assertEquals(picked, ((SettingItemView) settings.findViewById(R.id.setting_path)).detail.getText().toString());

        settings.findViewById(R.id.setting_check_update).performClick();
        Screens.idle(1500);
        // With the server's version unchanged, the update check answers with a MessageDialog that
        // is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        settings.findViewById(R.id.setting_dark).performClick();
        assertEquals(1, AppPrefs.getSkinType(settings));
        Screens.idle(100);
        // Choosing dark stores skin 1. After the relayout, the dark row's arrow has a width.
        assertTrue(((SettingItemView) settings.findViewById(R.id.setting_dark)).arrow.getWidth() > 0);

        settings.findViewById(R.id.setting_logout).performClick();
        Screens.idle(100);
        // Exit does not close the app directly. It first asks through a MessageDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    /** Settings: the page cache is emptied, the mobile-network notice, push and auto net-analysis switches are stored, a newer version is offered with its name and notes, About shows the version. */
    @Test
    public void settingsClearPagesStoreSwitchesOfferUpdateAndShowAbout() throws Exception {
        Activity channels = Taps.dock(Screens.home(), "channelIcon");
        Screens.idle(1500);
        String type = Taps.field(channels, "channelType");
        // The cache count is looked up with one less than the channels page's order field.
        int order = (Integer) Taps.field(channels, "order") - 1;
        // Opening the channel cached its pages. After clearing, the count becomes -1, the row
        // turns disabled, and the clean_page_ok toast shows.
        assertTrue(VideoCacheManager.getTotalCount(type, order, -1, null, null) > 0);
        Activity my = Taps.dock(channels, "userIcon");
        ((View) Taps.field(my, "settingItem")).performClick();
        Activity settings = Screens.follow(my);
        View pages = settings.findViewById(R.id.setting_page);
        assertTrue(pages.isEnabled());
        pages.performClick();
        assertEquals(-1, VideoCacheManager.getTotalCount(type, order, -1, null, null));
        assertFalse(pages.isEnabled());
        assertEquals(settings.getString(R.string.clean_page_ok), ShadowToast.getTextOfLatestToast());

        boolean network = AppPrefs.isNotifyNetwork(settings);
        boolean push = AppPrefs.isNotifyPush(settings);
        // The starting values are read first, so each tap can be checked as a flip whatever the
        // value was.
        boolean analysis = NetAnalysisDialog.isAutoShowSetting();
        settings.findViewById(R.id.setting_network).performClick();
        settings.findViewById(R.id.setting_notification).performClick();
        SettingItemView analyse = (SettingItemView) settings.findViewById(R.id.setting_auto_analyse_net);
        assertTrue(analyse.arrow.getWidth() > 0 && analyse.arrow.getDrawable() != null);
        // The auto-analysis switch is toggled through the row's arrow, not the row itself.
        analyse.arrow.performClick();
        assertEquals(!network, AppPrefs.isNotifyNetwork(settings));
        assertEquals(!push, AppPrefs.isNotifyPush(settings));
        assertEquals(!analysis, NetAnalysisDialog.isAutoShowSetting());
        // The notification arrow's selected state shows the new push setting.
        assertEquals(!push, ((SettingItemView) settings.findViewById(R.id.setting_notification)).arrow.isSelected());

        JSONObject version = StubServers.start().store.config.getJSONObject("version");
        // The version entry is changed in place, and a clone keeps the old contents. The finally
        // block restores them even if the check throws, and the dialog built meanwhile can still
        // be read.
        JSONObject kept = (JSONObject) version.clone();
        // versioncode 2 makes the update an offer. Its title joins the version name and the notes
        // with a blank line between them.
        version.fluentPut("versioncode", 2).fluentPut("version", "1.1").put("whatisnew", "Faster start.");
        try {
            settings.findViewById(R.id.setting_check_update).performClick();
            Screens.idle(1500);
        } finally {
            version.clear();
            version.putAll(kept);
        }
        TextView offer = Taps.field(ShadowDialog.getLatestDialog(), "titleView");
        assertEquals("1.1\n\nFaster start.", offer.getText().toString());

        settings.findViewById(R.id.setting_about).performClick();
        Activity about = Screens.follow(settings);
        // The About screen shows version_content filled in with AppConfig.versionName.
        assertTrue(Screens.visibleTexts(about).contains(about.getString(R.string.version_content, AppConfig.versionName)));
    }

    /** The help page of the settings in the in-app browser: loaded with udid and version, the JS bridge, back through history, error and a retry row that says so, the share dialog's Cancel, closing from the page. */
    @Test
    public void helpPageLoadsAndItsBridgeBackAndRetryWork() throws Exception {
        Activity my = myPage();
        ((View) Taps.field(my, "settingItem")).performClick();
        Activity settings = Screens.follow(my);
        settings.findViewById(R.id.setting_help).performClick();
        SquareWebActivity web = (SquareWebActivity) Screens.follow(settings);
        Screens.idle(200);
        WebView view = (WebView) web.findViewById(R.id.wbView);
        String url = shadowOf(view).getLastLoadedUrl();
        // The help address must carry the android flag and a version parameter.
        assertTrue(url, url.startsWith("http://help.videoapp.example/help/index.html?android&") && url.contains("&version="));

        // The page's script bridge is registered as "kankan". Its methods are called by
        // reflection, the way the page's script would call them.
        Object bridge = shadowOf(view).getJavascriptInterface("kankan");
        bridge.getClass().getMethod("_setWebviewProperty", String.class, String.class).invoke(bridge, "showTitle", "false");
        Screens.idle(100);
        // Setting showTitle to false hides the title bar background, if there is one.
        assertFalse(web.findViewById(R.id.title_bar_bg) != null && web.findViewById(R.id.title_bar_bg).isShown());
        assertEquals(AppConfig.versionName, bridge.getClass().getMethod("_getWebviewProperty", String.class).invoke(bridge, "version"));

        shadowOf(view).pushEntryToHistory("http://help.videoapp.example/help/a.html");
        shadowOf(view).pushEntryToHistory("http://help.videoapp.example/help/b.html");
        shadowOf(view).pushEntryToHistory("http://help.videoapp.example/help/c.html");
        // After three pushed history entries, a back key goes back in the page history and does
        // not close the screen. A second back, 1200 ms later, does the same.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        Screens.idle(1200);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("a second back goes back in history too", web.isFinishing());

        View error = web.findViewById(R.id.web_error);
        // Error code -2 shows the error view. Tapping the retry row and reaching 100 percent
        // progress hides it again and shows the page.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "unreachable", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        Screens.idle(100);
        Taps.text(web, web.getString(R.string.network_error_reget));
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // a page's share link asks with a Cancel that closes the dialog (issue 44)
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "truecolor-kankan://share?text=Tides&image=http://help.videoapp.example/a.png");
        Screens.idle(200);
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        Taps.text(share.getWindow().getDecorView(), web.getString(R.string.dialog_cancel));
        assertFalse(share.isShowing());

        bridge.getClass().getMethod("_closeWindow").invoke(bridge);
        // The bridge's _closeWindow finishes the web screen.
        assertTrue(web.isFinishing());
    }

    /** Issue 44: the title bar's left button reads whole on the light and the dark skin: Back on a screen (apart when pressed; a tap closes the screen), Close on an in-app web page (a tap closes the page). */
    @Test
    public void titleBarSaysBackOrCloseOnBothSkinsAndClosesTheScreen() throws Exception {
        Activity my = myPage();
        ((View) Taps.field(my, "settingItem")).performClick();
        Activity settings = Screens.follow(my);
        TextView back = (TextView) settings.findViewById(R.id.return_btn);
        // The loop checks the light skin and then the dark skin. Each pass sets the skin first and
        // ends back on the settings screen.
        for (int skin : new int[] {R.id.setting_light, R.id.setting_dark}) {
            settings.findViewById(skin).performClick();
            Screens.idle(100);
            assertEquals(settings.getString(R.string.back), back.getText().toString());
            int normal = onBar(back);
            // normal is the bar's colour at the button's right edge. The text must show whole, and
            // its contrast against that colour must be at least 4.5.
            assertTrue(Screens.showsWhole(back) && ColorUtils.calculateContrast(back.getCurrentTextColor(), normal) >= 4.5);
            back.setPressed(true);
            // Pressing must change the drawn colour at that same edge pixel.
            assertTrue("pressed looks apart", onBar(back) != normal);
            back.setPressed(false);

            settings.findViewById(R.id.setting_help).performClick();
            Activity web = Screens.follow(settings);
            Screens.idle(200);
            TextView close = (TextView) web.findViewById(R.id.return_btn);
            assertEquals(web.getString(R.string.title_close), close.getText().toString());
            assertTrue(Screens.showsWhole(close) && contrast(close) >= 4.5);
            Taps.text(web, web.getString(R.string.title_close));
            assertTrue(web.isFinishing());
            // The web page is left so that settings is the current screen again for the next skin.
            Screens.back(web, settings);
        }
        Taps.text(settings, settings.getString(R.string.back));
        // After both passes, tapping Back closes the settings screen.
        assertTrue(settings.isFinishing());
    }

    /** Issue 45: the title bar's image buttons carry their words: Shake on the shake screen (a tap shakes), Chat on a followed user's page on either skin (a tap opens the chat). */
    @Test
    public void titleBarImageButtonsSayShakeAndChat() throws Exception {
        Activity my = myPage();
        Activity shake = shakeScreen(my);
        View other = shake.findViewById(R.id.other);
        assertTrue(other.isShown() && showsAWord(other));
        // On the shake screen the button's background comes from btn_shake. A finger tap must show
        // the video card within 1500 ms.
        assertEquals(R.drawable.btn_shake, shadowOf(other.getBackground()).getCreatedFromResId());
        Taps.finger(other);
        Screens.idle(1500);
        assertEquals(View.VISIBLE, Taps.view(shake, VideoInfoView.class).getVisibility());

        ((View) Taps.field(Taps.field(my, "contentView"), "vipIcon")).performClick();
        UserUnLogin login = Taps.view(Screens.follow(my), UserUnLogin.class);
        login.userNameInput.setText("alice@videoapp.example");
        login.pwdInput.setText("alice-pass");
        // The user signs in through the login view opened by vipIcon, so the page for user_id
        // "102" opens in the signed-in state.
        login.loginButton.performClick();
        Screens.idle(2000);
        Activity bob = Screens.open(new Intent(my, com.sysato.kankan.activity.account.OtherUserDetailActivity.class).putExtra("user_id", "102"));
        Screens.idle(2000);
        other = bob.findViewById(R.id.other);
        assertTrue(other.isShown() && showsAWord(other));
        // On the light skin the chat button uses chat_pressed.
        assertEquals(R.drawable.chat_pressed, shadowOf(other.getBackground()).getCreatedFromResId());
        AppPrefs.setSkinType(bob, 1);
        Screens.leave(bob);
        // After storing skin 1, leaving and coming back redraws the chat button with chat_normal,
        // and it must still carry a word.
        Screens.comeBack(bob);
        assertTrue(showsAWord(other) && shadowOf(other.getBackground()).getCreatedFromResId() == R.drawable.chat_normal);
        Taps.finger(other);
        assertEquals(com.sysato.kankan.activity.account.UserChatActivity.class.getName(), shadowOf(bob).getNextStartedActivity().getComponent().getClassName());
    }

    /** The colour under a title-bar view's right edge, as the whole bar draws it. */
    private static int onBar(View view) {
        // right - 1 keeps the sample inside the view, because right is exclusive. The row sampled
        // is the view's vertical middle, in the parent's coordinates.
        return Screens.drawn((View) view.getParent()).getPixel(view.getRight() - 1, view.getTop() + view.getHeight() / 2);
    }

    /** Whether the view draws a word on its shape: a pixel that stands out from the shape's colour at its left edge. */
    private static boolean showsAWord(View view) {
        Bitmap shot = Screens.drawn(view);
        // The reference pixel sits 2 pixels in from the left edge, at half height, and is taken as
        // the shape's colour.
        int shape = shot.getPixel(2, shot.getHeight() / 2);
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                // Any pixel with a contrast of at least 3 against that reference counts as a word,
                // and the scan stops there. calculateContrast throws if the reference pixel is
                // translucent.
                if (ColorUtils.calculateContrast(shot.getPixel(x, y), shape) >= 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Square: a message's search link opens it with the word's results (plays and score) and no error; a new search is kept in the history and its word reads well on the box in either skin, one with no match shows the empty prompt; Back shows the app groups, whose sub page shows no error. */
    @Test
    public void squareSearchesAndKeepsItsHistory() throws Exception {
        Activity my = myPage();
        ((View) Taps.field(my, "messageItem")).performClick();
        Activity list = Screens.follow(my);
        ListView rows = (ListView) list.findViewById(R.id.list);
        // The third message row is clicked twice, with a 1500 ms wait between the clicks. The
        // screen followed afterwards is the square.
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        Screens.idle(1500);
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        SquareActivity square = (SquareActivity) Screens.follow(list);
        Screens.idle(1500);
        List<String> shown = Screens.visibleTexts(square);
        System.out.println("Square shows: " + shown);
        // The linked search word shows "Night Market" with its plays and score. No retry row may
        // appear.
        assertTrue(shown.toString(), shown.contains("Night Market") && shown.contains("12000 plays") && shown.contains("9.0"));
        assertFalse(shown.toString(), shown.contains(square.getString(R.string.network_error_reget)));
        AppGroupView groups = (AppGroupView) square.findViewById(R.id.app_group);
        assertTrue(groups.getChildCount() > 0);

        EditText search = (EditText) square.findViewById(R.id.search_text);
        search.setText("Mountain");
        square.findViewById(R.id.btn_search).performClick();
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(square).toString(), Screens.visibleTexts(square).contains("Mountain Road"));
        // The new search word "Mountain" is kept in the recent keywords.
        assertTrue(Arrays.asList(UserDataDao.getRecentKeywords()).contains("Mountain"));
        assertTrue("typed text on the light search box", contrast(search) >= 4.5);
        Bitmap box = Screens.drawn(search);
        // The magnifier is sampled at the left padding plus half the icon's width, at half height.
        // For example, padding 12 and an icon 32 wide give x = 28.
        int magnifier = box.getPixel(search.getPaddingLeft() + search.getCompoundDrawables()[0].getBounds().width() / 2, search.getHeight() / 2);
        // The magnifier must stand out from the box's right edge with a contrast of at least 2.
        assertTrue("the magnifier on the light search box", ColorUtils.calculateContrast(magnifier, box.getPixel(search.getWidth() - 1, search.getHeight() / 2)) >= 2);
        search.setText("tram");
        square.findViewById(R.id.btn_search).performClick();
        Screens.idle(1500);
        // "tram" matches nothing, so the no_video_list prompt must show.
        assertTrue(Screens.visibleTexts(square).toString(), Screens.visibleTexts(square).contains(square.getString(R.string.no_video_list)));

        square.findViewById(R.id.btn_return).performClick();
        Screens.idle(100);
        assertTrue(groups.isShown());
        // a finger on the middle of the first tile opens it
        Taps.finger(groups.getChildAt(0));
        Activity sub = Screens.follow(square);
        Screens.idle(1000);
        // The sub page shows two app tiles and hides its error view.
        assertEquals(2, ((AppGroupView) sub.findViewById(R.id.app_group)).getChildCount());
        assertFalse(sub.findViewById(R.id.app_error).isShown());
        AppPrefs.setSkinType(sub, 1);
        // After storing skin 1, the square is reopened with its own intent. The typed text must
        // reach 4.5 contrast on the dark box.
        assertTrue("typed text on the dark search box", contrast((EditText) Screens.open(square.getIntent()).findViewById(R.id.search_text)) >= 4.5);
    }

    /** The contrast ratio of a text box's text against its background, drawn at the box's right edge. */
    private static double contrast(TextView box) {
        Bitmap shot = Screens.drawn(box);
        // The background is sampled at the box's last column, at half height. The check relies on
        // that spot showing the box and not the text.
        return ColorUtils.calculateContrast(box.getCurrentTextColor(), shot.getPixel(box.getWidth() - 1, box.getHeight() / 2));
    }

    /** A recommended app's link on the Place page asks to open it: when it isn't installed, OK downloads it; once installed, OK opens the app. */
    @Test
    public void recommendedAppLinkDownloadsOrOpensTheApp() throws Exception {
        Activity place = Taps.dock(Screens.home(), "placeIcon");
        Screens.idle(1500);
        Taps.text(place, "Comic Reader");
        // Tapping the app's link asks through a MessageDialog whose title is filled in with the
        // app's name.
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(place.getString(R.string.dialog_open_app_msg, "Comic Reader"), ((TextView) Taps.field(prompt, "titleView")).getText().toString());
        prompt.findViewById(R.id.confirm).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) place.getSystemService(Context.DOWNLOAD_SERVICE));
        // While the app is not installed, OK queues exactly one download, for the app's apk
        // address.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://kankan.videoapp.example/apps/comic-reader.apk", shadowOf(downloads.getRequest(0)).getUri().toString());

        PackageInfo comics = new PackageInfo();
        comics.packageName = "com.example.comics";
        comics.versionCode = 3;
        ComponentName main = new ComponentName("com.example.comics", "com.example.comics.MainActivity");
        ShadowPackageManager packages = shadowOf(place.getPackageManager());
        packages.installPackage(comics);
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package is installed with a launcher activity, so that getLaunchIntentForPackage
        // resolves to it.
        packages.addIntentFilterForActivity(main, launcher);
        Screens.idle(1000);
        Taps.text(place, "Comic Reader");
        ((MessageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm).performClick();
        Intent started = shadowOf(place).getNextStartedActivity();
        assertEquals(place.getPackageManager().getLaunchIntentForPackage("com.example.comics").getComponent(), started.getComponent());
        // Once the app is installed, OK starts its launcher activity. The download count staying
        // at 1 shows that no second download was queued.
        assertEquals(1, downloads.getRequestCount());
    }

    /** System messages: newest first; a tap routes its link and marks it read; delete and clear all. */
    @Test
    public void systemMessagesOpenMarkDeleteAndClear() throws Exception {
        Activity my = myPage();
        ((View) Taps.field(my, "messageItem")).performClick();
        MoreMessageActivity list = (MoreMessageActivity) Screens.follow(my);
        // The newest message is listed first.
        assertEquals(Arrays.asList("Shake for a random video", "Welcome to the video app"), titles(list));

        ListView rows = (ListView) list.findViewById(R.id.list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(ShakeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Opening the first message routes its link to the shake screen. It also marks that
        // message read, which leaves 2 pending.
        assertEquals(2, UserDataDao.getPendingTopicCount());

        rows.getChildAt(1).performLongClick();
        // After the long press, menu item 8 deletes the second message.
        list.onContextItemSelected(new RoboMenuItem(8));
        assertEquals(Arrays.asList("Shake for a random video"), titles(list));

        list.onContextItemSelected(new RoboMenuItem(14));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        assertEquals(0, titles(list).size());
        assertTrue(Screens.visibleTexts(list).contains(list.getString(R.string.no_message)));
    }

    /** Shake: the my page's server row opens it; a strong accelerometer reading fetches a random video card with its stars, which opens the video, and whose Play button plays it. */
    @Test
    public void shakingShowsARandomVideoCardThatOpensTheVideo() throws Exception {
        Activity my = myPage();
        SensorManager sensors = (SensorManager) my.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added, so getDefaultSensor can return it to the shake screen.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeActivity shake = (ShakeActivity) shakeScreen(my);
        VideoInfoView card = Taps.view(shake, VideoInfoView.class);
        assertEquals(View.GONE, card.getVisibility());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 25, 9.8f}).build());
        // Waiting 4000 ms covers the fetch of the random video and the card's appearance.
        Screens.idle(4000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(card.titleText.getText().length() > 0);
        // Its stars show, drawn across their middle, beside the score.
        assertTrue(card.ratingView.isShown() && card.ratingView.getHeight() > 0 && card.ratingView.getRight() <= card.ratingText.getLeft());
        Bitmap stars = Screens.drawn(card.ratingView);
        for (int x = 0; x < stars.getWidth(); x++) {
            // Every pixel across the stars' middle row must be fully opaque, so the stars are
            // drawn across the whole width.
            assertEquals(255, android.graphics.Color.alpha(stars.getPixel(x, stars.getHeight() / 2)));
        }
        card.performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
        // Its Play button says Play and plays it.
        assertTrue(HomeJobsTest.wordShown(card.actionButton, R.drawable.list_play_btn_light));
        card.actionButton.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the shake screen from the my page's server row, its shake sound ready. */
    static Activity shakeScreen(Activity my) {
        Screens.idle(500);
        // Robolectric's MediaPlayer shadow needs media info registered for a data source before
        // that source can be used. This registers the raw shake sound with a 500 ms length and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + my.getPackageName() + "/" + R.raw.shake),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ((ScrollView) Taps.field(my, "scrollView")).scrollTo(0, 10000);
        Screens.idle(100);
        Taps.text(my, "Shake");
        return Screens.follow(my);
    }

    private static List<String> titles(Activity list) {
        Screens.idle(100);
        List<String> titles = new ArrayList<String>();
        for (String text : Screens.visibleTexts(list)) {
            // Only texts starting with the known message title prefixes are kept, in their
            // on-screen order. Everything else on the screen is dropped.
            if (text.startsWith("Shake for") || text.startsWith("Welcome to") || text.startsWith("Night Market has")) {
                titles.add(text);
            }
        }
        return titles;
    }

    /** Feedback: a signed-in user's thread shows the replies; an empty text is refused, one the server refuses lets Submit work again, a good one is sent with its type and closes the page. */
    @Test
    public void feedbackIsSubmittedWithItsTypeAndAFailedSubmitCanBeRetried() throws Exception {
        Activity my = myPage();
        ((View) Taps.field(Taps.field(my, "contentView"), "vipIcon")).performClick();
        UserUnLogin login = Taps.view(Screens.follow(my), UserUnLogin.class);
        login.userNameInput.setText("alice@videoapp.example");
        login.pwdInput.setText("alice-pass");
        // The user signs in first, because the feedback thread shows a signed-in user's own
        // messages and replies.
        login.loginButton.performClick();
        Screens.idle(2000);
        ((View) Taps.field(my, "feedItem")).performClick();
        Activity thread = Screens.follow(my);
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(thread);
        assertTrue(texts.toString(), texts.contains("Please add subtitles to Night Market.") && texts.contains("Thanks, subtitles are on the way."));
        thread.findViewById(R.id.new_feedback_btn).performClick();
        Activity submit = Screens.follow(thread);
        assertEquals(MoreFeedbackSubmitActivity.class, submit.getClass());
        View button = submit.findViewById(R.id.submit_btn);
        EditText input = (EditText) submit.findViewById(R.id.feedback_advise_content);

        button.performClick();
        // An empty text is refused at once with the no_feedback toast, and the button stays
        // enabled.
        assertEquals(submit.getString(R.string.no_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());

        input.setText("   ");
        button.performClick();
        // Blank spaces pass the local check, and the button is disabled while sending. After the
        // server refuses, it must be enabled again and the page must stay open.
        assertFalse(button.isEnabled());
        Screens.idle(1500);
        assertTrue("Submit works again after the server refused", button.isEnabled());
        assertFalse(submit.isFinishing());

        submit.findViewById(R.id.type_improve_advise).performClick();
        input.setText("More subtitles, please");
        button.performClick();
        Screens.idle(1500);
        // Once a type is picked and the text is valid, the page finishes and shows the
        // thank_for_feedback toast.
        assertTrue(submit.isFinishing());
        assertEquals(submit.getString(R.string.thank_for_feedback), ShadowToast.getTextOfLatestToast());
    }

    static Activity myPage() throws Exception {
        Activity home = Screens.home();
        // The app keeps its database open across the tests of one JVM: messages an earlier test read or cleared are unread again.
        for (int id = 1; id <= 4; id++) {
            UserDataDao.updateTopicStatus(id, 0);
        }
        // The page opens through the dock's userIcon and must be MySysaToActivity.
        Activity my = Taps.dock(home, "userIcon");
        assertEquals(MySysaToActivity.class, my.getClass());
        return my;
    }
}
