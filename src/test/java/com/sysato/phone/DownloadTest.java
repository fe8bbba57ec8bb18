package com.sysato.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.download.services.DownloadService;
import com.sysato.kankan.activity.detail.cache.BtnsCacheActivity;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.layout.improve.HomeVideoGridView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Downloads: episodes chosen in the picker of a detail page, fetched segment by segment from the
 * stand-in server by the DownloadService, and the Downloads tab. The phone is on Wi-Fi with a
 * mounted card that has room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadTest {

    @Test
    public void episodesChosenInThePickerAreDownloadedIntoTheDownloadFolder() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        // Downloading needs an account: a logged-out user is asked to log in first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(find(ask.getWindow().getDecorView(), detail.getString(R.string.download_login_msg)) != null);
        Activity picker = picker(detail, ask);
        assertEquals(BtnsCacheActivity.class, picker.getClass());
        assertTrue(Screens.visibleTexts(picker).containsAll(Arrays.asList("1", "2", "3", "4")));

        find(picker.getWindow().getDecorView(), "1").performClick();
        find(picker.getWindow().getDecorView(), "3").performClick();
        runService(6000);

        DownloadRecord first = DownloadManager.findDownload(3, 3001);
        DownloadRecord third = DownloadManager.findDownload(3, 3003);
        assertEquals("Typhoon", third.episodeTitle);
        assertEquals(2, first.status);
        assertEquals(2, third.status);
        String[] files = new File(third.localPath).list();
        Arrays.sort(files);
        assertArrayEquals(new String[] {"0.mp4", "1.mp4"}, files);
        assertTrue(third.localPath.endsWith("/kankan/download/3-3003/"));
        assertTrue(notices().contains(detail.getString(R.string.download_finish_notification, "Night Market Typhoon")));
    }

    @Test
    public void theDownloadsTabListsTheVideoAndItsEpisodesAndDeletesOne() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        find(picker.getWindow().getDecorView(), "2").performClick();
        find(picker.getWindow().getDecorView(), "4").performClick();
        runService(3000);
        find(picker.getWindow().getDecorView(), picker.getString(R.string.goto_cache)).performClick();
        Activity downloads = Screens.follow(picker);
        Screens.idle(1000);
        List<String> texts = Screens.visibleTexts(downloads);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Night Market", "2 episodes")));
        assertTrue(texts.toString(), texts.toString().contains("free "));

        tapRow((ListView) downloads.findViewById(R.id.data_list), "Night Market");
        Activity episodes = Screens.follow(downloads);
        Screens.idle(1000);
        texts = Screens.visibleTexts(episodes);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("The rival stall", "New year")));
        assertTrue(texts.toString(), texts.toString().contains("Finished"));

        String folder = DownloadManager.findDownload(3, 3004).localPath;
        ListView list = (ListView) episodes.findViewById(R.id.data_list);
        tapRow(list, "New year");
        episodes.onContextItemSelected(new RoboMenuItem(14));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(find(ask.getWindow().getDecorView(), "Delete Night Market New year?") != null);
        ask.findViewById(R.id.confirm).performClick();
        runService(1500);
        texts = Screens.visibleTexts(episodes);
        assertTrue(texts.toString(), texts.contains("The rival stall") && !texts.contains("New year"));
        assertEquals(null, DownloadManager.findDownload(3, 3004));
        assertTrue(!new File(folder).exists() && new File(DownloadManager.findDownload(3, 3002).localPath).exists());
        // The backup of the download list follows it.
        String backup = read(new File(Environment.getExternalStorageDirectory(), "sysato/kankan/backup/downloadBackUp.json"));
        assertTrue(backup, backup.contains("\"episode\":3002") && !backup.contains("\"episode\":3004"));
    }

    @Test
    public void onlyWiFiDownloadsStopOnAMobileNetworkAndResumeBackOnWiFi() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        find(picker.getWindow().getDecorView(), "2").performClick();
        Screens.idle(1500);
        DownloadRecord second = DownloadManager.findDownload(3, 3002);

        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(picker.getString(R.string.unwifi_stop_download), ShadowToast.getTextOfLatestToast());
        runService(2000);
        assertTrue(second.status != 2);
        assertEquals(0, segments(second));

        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(picker.getString(R.string.restart_wifi_download), ShadowToast.getTextOfLatestToast());
        runService(3000);
        assertEquals(2, second.status);
        assertEquals(2, segments(second));
    }

    @Test
    public void aSegmentThatCannotBeStoredMarksTheDownloadFailed() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        find(picker.getWindow().getDecorView(), "4").performClick();
        runService(2000);
        DownloadRecord fourth = DownloadManager.findDownload(3, 3004);
        assertEquals(3, fourth.status);
        assertEquals(0, segments(fourth));
        assertTrue(DownloadManager.hasPending());
        assertTrue(notices().contains(picker.getString(R.string.download_fail_notification, "Night Market New year")));
    }

    // ---- the way there ----

    /** From Home to the detail page of the video titled so (the grid's tap area over its title). */
    static Activity detail(String title) {
        network(ConnectivityManager.TYPE_WIFI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 80000, 80000);
        Activity home = Screens.home();
        View text = find(home.getWindow().getDecorView(), title);
        while (!(text.getParent() instanceof HomeVideoGridView)) {
            text = (View) text.getParent();
        }
        ViewGroup grid = (ViewGroup) text.getParent();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            if (c.isClickable() && c.getLeft() <= text.getLeft() && text.getRight() <= c.getRight()) {
                c.performClick();
            }
        }
        Screens.idle(1000);
        Activity detail = Screens.follow(home);
        Screens.idle(1500);
        return detail;
    }

    /** The login asked for by the dialog, then the download button again: the picker comes up. */
    static Activity picker(Activity detail, Dialog ask) {
        find(ask.getWindow().getDecorView(), detail.getString(R.string.login)).performClick();
        Activity login = Screens.follow(detail);
        ((TextView) login.findViewById(R.id.user_name)).setText("alice@videoapp.example");
        ((TextView) login.findViewById(R.id.pwd)).setText("alice-pass");
        login.findViewById(R.id.login).performClick();
        Screens.idle(2500);
        detail.findViewById(R.id.cache_txt).performClick();
        Screens.idle(300);
        Activity picker = Screens.follow(detail);
        Screens.idle(1000);
        return picker;
    }

    /** The phone joins a network of this type (ConnectivityManager.TYPE_*), and Android says so. */
    static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(100);
    }

    private static Service service;

    /** Android hands each command the app started, one after another, to the one running DownloadService, for this long. */
    static void runService(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null) {
                if (next.getComponent().getClassName().equals(DownloadService.class.getName())) {
                    if (service == null || service.getApplication() != app) {
                        service = Robolectric.buildService(DownloadService.class, next).create().get();
                    }
                    service.onStartCommand(next, 0, 1);
                }
            }
            Screens.idle(200);
        }
    }

    /** The texts of the notifications the app shows. */
    static List<String> notices() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> texts = new java.util.ArrayList<String>();
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    static String read(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** How many finished segment files the download's folder holds. */
    static int segments(DownloadRecord record) {
        String[] files = new File(record.localPath).list();
        int n = 0;
        for (int i = 0; files != null && i < files.length; i++) {
            n += files[i].endsWith(".mp4") ? 1 : 0;
        }
        return n;
    }

    /** A tap on the list row that shows this text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
