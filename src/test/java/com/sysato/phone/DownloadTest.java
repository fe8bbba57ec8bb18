/*
 * Drives the app's download feature end to end under Robolectric. Each test reaches a detail page
 * from Home through start() and detail(), logs in through picker() to open the episode picker, and
 * taps episodes. It then passes queued DownloadService commands with runService() and checks
 * records from DownloadManager and VideoDao, segment files on the card, toasts, notifications and
 * the Downloads screens. Every test goes through start() first, which sets Wi-Fi and a mounted
 * card with free blocks, and clears the downloads and the server's held and failing media that
 * tests share. The static fields home and service carry the current Home screen and the built
 * service between helpers.
 */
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.download.services.DownloadService;
import com.sysato.kankan.activity.detail.cache.BtnsCacheActivity;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.layout.improve.HomeVideoGridView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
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

    /**
     * Two episodes are picked after logging in through the dialog raised by the first tap, and
     * after six seconds of service commands both must have stored two segment files each.
     */
    @Test
    public void episodesChosenInThePickerAreDownloadedIntoTheDownloadFolder() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        // Downloading needs an account: a logged-out user is asked to log in first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Taps.find(ask.getWindow().getDecorView(), detail.getString(R.string.download_login_msg)) != null);
        Activity picker = picker(detail, ask);
        assertEquals(BtnsCacheActivity.class, picker.getClass());
        assertTrue(Screens.visibleTexts(picker).containsAll(Arrays.asList("1", "2", "3", "4")));

        Taps.find(picker.getWindow().getDecorView(), "1").performClick();
        Taps.find(picker.getWindow().getDecorView(), "3").performClick();
        // Six seconds of commands give both queued episodes time to run, since runService only
        // passes commands while its wall-clock window lasts.
        runService(6000);

        DownloadRecord first = DownloadManager.findDownload(3, 3001);
        DownloadRecord third = DownloadManager.findDownload(3, 3003);
        assertEquals("Typhoon", third.episodeTitle);
        assertEquals(2, first.status);
        assertEquals(2, third.status);
        // File.list gives no fixed order, so the names are sorted before being compared.
        String[] files = new File(third.localPath).list();
        Arrays.sort(files);
        assertArrayEquals(new String[] {"0.mp4", "1.mp4"}, files);
        // The folder name joins the two numbers passed to findDownload with a dash, under the
        // default download folder.
        assertTrue(third.localPath.endsWith("/kankan/download/3-3003/"));
        // The finish notice's text is the format string filled with the video title and the
        // episode title joined by a space.
        assertTrue(notices().contains(detail.getString(R.string.download_finish_notification, "Night Market Typhoon")));
        // a tap on either notice names its own
        for (android.service.notification.StatusBarNotification n : ((android.app.NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            // Each notice's content PendingIntent must carry, as the "notification_id" extra, the
            // same id the notice was posted under.
            assertEquals(n.getId(), shadowOf(n.getNotification().contentIntent).getSavedIntent().getIntExtra("notification_id", -1));
        }
        // Back in the picker, the downloaded episodes are no longer offered.
        Screens.leave(picker);
        Screens.comeBack(picker);
        // Episode 3 was downloaded, so its button is disabled, while episode 2 was never picked
        // and stays enabled.
        assertTrue(!Taps.find(picker.getWindow().getDecorView(), "3").isEnabled() && Taps.find(picker.getWindow().getDecorView(), "2").isEnabled());
    }

    /**
     * Covers both levels of the Downloads tab: the video row with its episode count and free-space
     * line, then the episode list where one episode is deleted through the context menu.
     */
    @Test
    public void theDownloadsTabListsTheVideoAndItsEpisodesAndDeletesOne() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "2").performClick();
        Taps.find(picker.getWindow().getDecorView(), "4").performClick();
        runService(3000);
        Taps.find(picker.getWindow().getDecorView(), picker.getString(R.string.goto_cache)).performClick();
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

        // The folder path is read before the delete, because afterwards findDownload returns null
        // for this episode.
        String folder = DownloadManager.findDownload(3, 3004).localPath;
        ListView list = (ListView) episodes.findViewById(R.id.data_list);
        tapRow(list, "New year");
        // The context item is handled right after the row tap on New year, and the dialog it
        // raises must name that episode.
        episodes.onContextItemSelected(new RoboMenuItem(14));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Taps.find(ask.getWindow().getDecorView(), "Delete Night Market New year?") != null);
        ask.findViewById(R.id.confirm).performClick();
        // Commands queued by the confirm are passed to the service for 1.5 s before the list, the
        // record and the folders are checked.
        runService(1500);
        texts = Screens.visibleTexts(episodes);
        assertTrue(texts.toString(), texts.contains("The rival stall") && !texts.contains("New year"));
        assertEquals(null, DownloadManager.findDownload(3, 3004));
        // Only the deleted episode's folder goes; the other episode's folder, found through its
        // own record, must still exist.
        assertTrue(!new File(folder).exists() && new File(DownloadManager.findDownload(3, 3002).localPath).exists());
        // The backup of the download list follows it.
        String backup = read(new File(Environment.getExternalStorageDirectory(), "sysato/kankan/backup/downloadBackUp.json"));
        // The backup JSON on the card is matched by its "episode" keys: 3002 stays, 3004 is gone.
        assertTrue(backup, backup.contains("\"episode\":3002") && !backup.contains("\"episode\":3004"));
    }

    /** The picker's order button says Sort, one look per order, and a tap flips the episodes' order. */
    @Test
    public void thePickersSortButtonSaysSortAndFlipsTheEpisodesOrder() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        android.widget.ImageView order = picker.findViewById(R.id.order);
        assertTrue(HomeJobsTest.wordShown(order, R.drawable.cache_order_up));
        List<String> texts = Screens.visibleTexts(picker);
        // indexOf is -1 for a missing text, so the >= 0 check keeps a missing "1" from passing as
        // coming first.
        assertTrue(texts.toString(), texts.indexOf("1") >= 0 && texts.indexOf("1") < texts.indexOf("4"));
        Taps.finger(order);
        Screens.idle(200);
        // After the tap the view is selected and shows the down drawable, and the episodes then
        // read 4 before 1.
        assertTrue(order.isSelected() && HomeJobsTest.wordShown(order, R.drawable.cache_order_down));
        texts = Screens.visibleTexts(picker);
        assertTrue(texts.toString(), texts.indexOf("4") >= 0 && texts.indexOf("4") < texts.indexOf("1"));
    }

    /**
     * An episode is queued on Wi-Fi, the network switches to mobile and back, and the toasts and
     * segment counts show the download holding and then completing.
     */
    @Test
    public void onlyWiFiDownloadsStopOnAMobileNetworkAndResumeBackOnWiFi() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "2").performClick();
        // Only Screens.idle runs here, not runService, so the service gets no command before the
        // switch to mobile.
        Screens.idle(1500);
        DownloadRecord second = DownloadManager.findDownload(3, 3002);

        // network() broadcasts the connectivity change, and the app answers with the stop toast
        // checked next.
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(picker.getString(R.string.unwifi_stop_download), ShadowToast.getTextOfLatestToast());
        runService(2000);
        // Two seconds of commands on mobile must leave the record unfinished with no .mp4 file
        // written.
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
        // Registers the card as 100000 blocks with 0 free and 0 available, after the picker is up,
        // so the episode's segment has no room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        Taps.find(picker.getWindow().getDecorView(), "4").performClick();
        runService(2000);
        DownloadRecord fourth = DownloadManager.findDownload(3, 3004);
        assertEquals(3, fourth.status);
        assertEquals(0, segments(fourth));
        assertTrue(DownloadManager.hasPending());
        // The fail notice names video and episode the same way the finish notice does.
        assertTrue(notices().contains(picker.getString(R.string.download_fail_notification, "Night Market New year")));
    }

    /**
     * Holding both media paths on the server keeps their first segments as growing 0.tmp part
     * files while the tab is read, paused and resumed.
     */
    @Test
    public void theDownloadsTabShowsProgressAndSizeAndPausesResumesAndPausesAll() {
        Activity detail = detail("Night Market");
        Store store = StubServers.start().store;
        store.heldMedia.add("/media/3/3001/");
        store.heldMedia.add("/media/3/3003/");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "1").performClick();
        Taps.find(picker.getWindow().getDecorView(), "3").performClick();
        runService(1500);
        DownloadRecord first = DownloadManager.findDownload(3, 3001);
        DownloadRecord third = DownloadManager.findDownload(3, 3003);
        // The unfinished segment lives in 0.tmp, and some bytes must already be there after 1.5 s.
        File part = new File(first.localPath, "0.tmp");
        assertTrue(part.length() > 0);
        Taps.find(picker.getWindow().getDecorView(), picker.getString(R.string.goto_cache)).performClick();
        Activity downloads = Screens.follow(picker);
        Screens.idle(500);
        tapRow((ListView) downloads.findViewById(R.id.data_list), "Night Market");
        Activity episodes = Screens.follow(downloads);
        Screens.idle(1200);
        ListView list = (ListView) episodes.findViewById(R.id.data_list);
        String text = rowText(list, "Opening night");
        // The row must show a byte count and a percentage from 1.00 to 99.99; rowText wraps the
        // row's texts in brackets, hence the .* at both ends.
        assertTrue(text, text.matches(".*Download started \\d+B [1-9]\\d?\\.\\d\\d%.*"));

        // Pause: the state is saved and no more bytes come.
        tapRow(list, "Opening night");
        // Acts on the Opening night row tapped just above; the row's status text then reads
        // Paused.
        episodes.onContextItemSelected(new RoboMenuItem(12));
        runService(1000);
        // The part file's size is taken after the pause settles and again one second later; equal
        // sizes show no more bytes were written.
        long size = part.length();
        runService(1000);
        assertEquals(size, part.length());
        // The stored status is read fresh through VideoDao rather than from the record in memory.
        assertEquals(0, VideoDao.findDownload(3, 3001).status);
        assertTrue(rowText(list, "Opening night").contains("Paused"));

        // Resume: the segment goes on from its part file and the download completes.
        store.heldMedia.remove("/media/3/3001/");
        // The hold was lifted before the resume, so the part file can finish and both segments end
        // up as .mp4 files.
        tapRow(list, "Opening night");
        episodes.onContextItemSelected(new RoboMenuItem(11));
        runService(2500);
        assertEquals(2, first.status);
        // Both segments must match in length, so length stands for one segment below.
        long length = new File(first.localPath, "1.mp4").length();
        assertEquals(length, new File(first.localPath, "0.mp4").length());
        // The finished size is the bytes of its two segments, and it is the one stored.
        assertEquals(2 * length, VideoDao.findDownload(3, 3001).totalSize);
        text = rowText(list, "Opening night");
        // For example, with 1000-byte segments the row reads "Finished 2000B 100.00%".
        assertTrue(text, text.contains("Finished " + 2 * length + "B 100.00%"));

        // The other one waits for its segment's last byte: bytes so far of two such segments.
        part = new File(third.localPath, "0.tmp");
        // Up to 20 rounds of 300 ms wait for Typhoon's part file to reach length - 1 bytes.
        for (int i = 0; i < 20 && part.length() < length - 1; i++) {
            runService(300);
        }
        runService(500);
        // Progress in hundredths of a percent: with length 1000, (999 * 10000) / 2000 = 4995,
        // shown as "Download started 999B 49.95%".
        int per10000 = (int) ((length - 1) * 10000 / (2 * length));
        text = rowText(list, "Typhoon");
        assertTrue(text, text.contains(String.format("Download started %dB %d.%02d%%", length - 1, per10000 / 100, per10000 % 100)));

        // Pause all: leaving the app from Home; the bytes that come after are dropped.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        runService(500);
        // Typhoon's stored status now has the same value the single pause produced above.
        assertEquals(0, VideoDao.findDownload(3, 3003).status);
        store.heldMedia.clear();
        runService(1500);
        // Even after the hold is lifted and 1.5 s of commands run, Typhoon's record keeps that
        // value and no .mp4 appears.
        assertEquals(0, third.status);
        assertEquals(0, segments(third));
    }

    /**
     * Downloads from two videos, then a video-level delete through the context menu and a
     * clear-all through the scanner button, each checked in the list, on disk and in VideoDao.
     */
    @Test
    public void deletingAVideosEpisodesAndThenAllDownloadsRemovesTheirFilesAndRows() {
        Activity detail = detail("Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "1").performClick();
        Taps.find(picker.getWindow().getDecorView(), "2").performClick();
        runService(3000);
        // Goes back through the picker and the detail page to the Home kept in the static home
        // field.
        Screens.back(picker, detail);
        Screens.back(detail, home);
        detail = detail(home, "Paper Robots");
        detail.findViewById(R.id.cache_txt).performClick();
        // Already logged in, the download button now opens the picker directly, with no login
        // dialog in between.
        Screens.idle(300);
        picker = Screens.follow(detail);
        Screens.idle(1000);
        Taps.find(picker.getWindow().getDecorView(), "1").performClick();
        runService(3000);
        // The folders are saved while the records still exist, since the deletes below remove
        // them.
        String[] folders = {DownloadManager.findDownload(3, 3001).localPath, DownloadManager.findDownload(3, 3002).localPath,
                DownloadManager.findDownload(5, 5001).localPath};
        Taps.find(picker.getWindow().getDecorView(), picker.getString(R.string.goto_cache)).performClick();
        Activity downloads = Screens.follow(picker);
        Screens.idle(1000);

        // The long-pressed row is the video's own, so this delete takes every episode of that
        // video.
        Taps.longPress(downloads, "Night Market");
        downloads.onContextItemSelected(new RoboMenuItem(14));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        runService(1500);
        List<String> texts = Screens.visibleTexts(downloads);
        assertTrue(texts.toString(), !texts.contains("Night Market") && texts.contains("First fold"));
        assertTrue(!new File(folders[0]).exists() && !new File(folders[1]).exists() && new File(folders[2]).exists());
        assertTrue(!VideoDao.hasDownload(3, 3001) && !VideoDao.hasDownload(3, 3002) && VideoDao.hasDownload(5, 5001));

        // The scanner button's dialog must show the clear_download text before it is confirmed.
        downloads.findViewById(R.id.scanner).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Taps.find(ask.getWindow().getDecorView(), downloads.getString(R.string.clear_download)) != null);
        ask.findViewById(R.id.confirm).performClick();
        runService(1500);
        // Clearing all leaves DownloadManager with no records and removes the remaining folder and
        // stored row.
        assertEquals(0, DownloadManager.count());
        assertTrue(!new File(folders[2]).exists() && !VideoDao.hasDownload(5, 5001));
        assertTrue(!Screens.visibleTexts(downloads).contains("First fold"));
    }

    /**
     * Settings moves the download folder to a new one made in the explorer, a download lands
     * there, and after its record is dropped the clear button finds its files and a copied folder
     * on the card and adds both back.
     */
    @Test
    public void aFolderPickedInTheExplorerTakesTheNextDownloadAndTheSyncBringsBackLostOnes() throws Exception {
        Activity home = start();
        Activity my = Taps.dock(home, "userIcon");
        ((View) Taps.field(my, "settingItem")).performClick();
        Activity settings = Screens.follow(my);
        Screens.idle(300);
        // This phone has no external card: choosing it is refused and the folder stays.
        String before = AppPrefs.getDownloadPath(settings);
        settings.findViewById(R.id.setting_path).performClick();
        Screens.idle(100);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getChildAt(1).performClick();
        assertEquals(settings.getString(R.string.no_external_sdcard), ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppPrefs.getDownloadPath(settings));
        settings.findViewById(R.id.setting_path).performClick();
        Screens.idle(100);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getChildAt(2).performClick();
        Activity explorer = Screens.follow(settings);
        // The add button asks for a name; "picked" is created and then selected as the download
        // folder.
        explorer.findViewById(R.id.btn_add).performClick();
        android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) add.findViewById(R.id.edit_folder_name)).setText("picked");
        add.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        explorer.findViewById(R.id.btn_select).performClick();
        Screens.idle(300);
        String folder = AppPrefs.getDownloadPath(settings);
        assertTrue(folder, folder.endsWith("/kankan/download/picked/"));
        Screens.back(explorer, settings);
        Screens.back(settings, my);
        Screens.back(my, home);

        Activity detail = detail(home, "Night Market");
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "1").performClick();
        runService(3000);
        DownloadRecord first = DownloadManager.findDownload(3, 3001);
        // The new download's folder is the picked folder plus the two numbers joined by a dash.
        assertEquals(folder + "3-3001/", first.localPath);
        assertEquals(2, segments(first));

        // The app's list loses it (its data cleared) while the card keeps the files and the backup,
        // and another download is copied onto the card.
        File copied = new File(folder, "3-3004");
        // A folder named in the same pattern for episode 3004 gets a copy of one segment file,
        // with no record for it.
        copied.mkdirs();
        java.nio.file.Files.copy(new File(first.localPath, "0.mp4").toPath(), new File(copied, "0.mp4").toPath());
        // Only the record goes; the files of 3001 stay on the card.
        DownloadManager.removeDownload(first);
        Taps.find(picker.getWindow().getDecorView(), picker.getString(R.string.goto_cache)).performClick();
        Activity downloads = Screens.follow(picker);
        Screens.idle(500);
        assertTrue(!Screens.visibleTexts(downloads).contains("Night Market"));
        assertTrue(downloads.findViewById(R.id.clear).isShown());
        // The clear button scans the card, and two seconds let the dialog of found downloads come
        // up.
        downloads.findViewById(R.id.clear).performClick();
        Screens.idle(2000);
        Dialog found = ShadowDialog.getLatestDialog();
        List<String> names = new java.util.ArrayList<String>();
        collect(found.getWindow().getDecorView(), names);
        // The dialog shows the found downloads in one text, each as video and episode title,
        // separated by a newline.
        assertTrue(names.toString(), names.contains("Night Market Opening night\nNight Market New year"));
        found.findViewById(R.id.confirm).performClick();
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(downloads).toString(), Screens.visibleTexts(downloads).containsAll(Arrays.asList("Night Market", "2 episodes")));
        // After confirming, 3001 is back with the status checked for finished downloads earlier,
        // and 3004 points at the copied folder with a trailing slash.
        assertEquals(2, DownloadManager.findDownload(3, 3001).status);
        assertEquals(copied.getPath() + "/", DownloadManager.findDownload(3, 3004).localPath);
        assertTrue(VideoDao.hasDownload(3, 3001) && VideoDao.hasDownload(3, 3004));
    }

    /**
     * The server fails episode 2's media 3 times and episode 3's 100 times; the first still
     * completes with both segments, the second ends with none.
     */
    @Test
    public void aFailingSegmentIsTriedAgainAndAfterFiveFailedTriesTheDownloadFails() {
        Activity detail = detail("Night Market");
        Store store = StubServers.start().store;
        store.failingMedia.put("/media/3/3002/", 3);
        store.failingMedia.put("/media/3/3003/", 100);
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "2").performClick();
        Taps.find(picker.getWindow().getDecorView(), "3").performClick();
        runService(5000);
        DownloadRecord second = DownloadManager.findDownload(3, 3002);
        DownloadRecord third = DownloadManager.findDownload(3, 3003);
        assertEquals(2, second.status);
        assertEquals(2, segments(second));
        assertEquals(3, third.status);
        assertEquals(0, segments(third));
        // the size probe, then five tries of the first segment
        assertEquals(94, (int) store.failingMedia.get("/media/3/3003/"));
    }

    /**
     * A Wi-Fi broadcast arrives while episode 1 is held and episode 3 has failed; once the hold is
     * released, episode 1 must complete with exactly two segments' worth of bytes.
     */
    @Test
    public void wiFiComingBackWhileAnEpisodeDownloadsFetchesItOnce() {
        Activity detail = detail("Night Market");
        Store store = StubServers.start().store;
        store.heldMedia.add("/media/3/3001/");
        store.failingMedia.put("/media/3/3003/", 100);
        detail.findViewById(R.id.cache_txt).performClick();
        Activity picker = picker(detail, ShadowDialog.getLatestDialog());
        Taps.find(picker.getWindow().getDecorView(), "1").performClick();
        Taps.find(picker.getWindow().getDecorView(), "3").performClick();
        runService(3000);
        DownloadRecord first = DownloadManager.findDownload(3, 3001);
        // Episode 3 fails first, so the Wi-Fi broadcast comes while only episode 1 is still in
        // progress.
        assertEquals(3, DownloadManager.findDownload(3, 3003).status);

        // The phone is already on Wi-Fi, and the new broadcast still raises the restart toast.
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(picker.getString(R.string.restart_wifi_download), ShadowToast.getTextOfLatestToast());
        runService(1500);
        store.heldMedia.clear();
        runService(2500);
        assertEquals(2, first.status);
        long length = new File(first.localPath, "1.mp4").length();
        assertEquals(length, new File(first.localPath, "0.mp4").length());
        // Equal segment lengths and a stored total of exactly 2 * length are what this test checks
        // for a single fetch.
        assertEquals(2 * length, VideoDao.findDownload(3, 3001).totalSize);
    }

    // ---- the way there ----

    /** From Home to the detail page of the video titled so (the grid's tap area over its title). */
    static Activity detail(String title) {
        // Starts from a fresh Home set up by start().
        return detail(start(), title);
    }

    /**
     * Set by start() each time; tests use it to go back to Home and to press Back there.
     */
    static Activity home;

    /** Home, with no downloads, held or failing media left from an earlier test of this JVM. */
    static Activity start() {
        // Network and card are set before Home opens; the card gets 80000 of 100000 blocks free
        // and available.
        network(ConnectivityManager.TYPE_WIFI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 80000, 80000);
        home = Screens.home();
        // The app reads the card's state as it starts, which Robolectric does before a test can mount it.
        com.bravovio.AppConfig.sdcardAvailable = true;
        StubServers.start().store.heldMedia.clear();
        StubServers.start().store.failingMedia.clear();
        // Walks a copy of the download list, since each removeDownload changes the manager's list;
        // each folder is deleted before its record.
        for (DownloadRecord r : new java.util.ArrayList<DownloadRecord>(DownloadManager.getDownloads())) {
            DownloadManager.deletePath(r.localPath);
            DownloadManager.removeDownload(r);
        }
        return home;
    }

    /** From this Home to the detail page of the video titled so. */
    static Activity detail(Activity home, String title) {
        View text = Taps.find(home.getWindow().getDecorView(), title);
        // Climbs from the title text to the ancestor that is a direct child of the
        // HomeVideoGridView.
        while (!(text.getParent() instanceof HomeVideoGridView)) {
            text = (View) text.getParent();
        }
        ViewGroup grid = (ViewGroup) text.getParent();
        // Clicks every clickable sibling whose horizontal span covers the title's span.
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
        // Chooses login in the dialog, fills a fixed account and logs in, then waits 2.5 s before
        // tapping the download button again.
        Taps.find(ask.getWindow().getDecorView(), detail.getString(R.string.login)).performClick();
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
        // A connected, available network of the given type with subtype 0 becomes the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The CONNECTIVITY_ACTION broadcast is what reaches the app's receivers; setting the info
        // alone sends nothing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(100);
    }

    /**
     * Built once per Application and reused, so every command in a test reaches the same service
     * instance.
     */
    private static Service service;

    /** Android hands each command the app started, one after another, to the one running DownloadService, for this long. */
    static void runService(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        // The window is wall-clock time, so how many commands fit depends on how long each one
        // takes to handle.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Each call takes the next queued start intent; intents for other services are taken
            // and dropped.
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null) {
                if (next.getComponent().getClassName().equals(DownloadService.class.getName())) {
                    // Robolectric gives each test a new Application, so a service left from an
                    // earlier test is replaced on its first command.
                    if (service == null || service.getApplication() != app) {
                        service = Robolectric.buildService(DownloadService.class, next).create().get();
                    }
                    // Calls onStartCommand directly with flags 0 and start id 1 for every command.
                    service.onStartCommand(next, 0, 1);
                }
            }
            // Screens.idle(200) runs between polls whether or not a command came.
            Screens.idle(200);
        }
    }

    /** The texts of the notifications the app shows. */
    static List<String> notices() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> texts = new java.util.ArrayList<String>();
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a notice without EXTRA_TEXT into the text "null".
            texts.add(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    static String read(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            // An unreadable file fails the test with the IOException as cause.
            throw new AssertionError(e);
        }
    }

    /** How many finished segment files the download's folder holds. */
    static int segments(DownloadRecord record) {
        String[] files = new File(record.localPath).list();
        int n = 0;
        // A missing folder lists as null and counts 0; .tmp part files are not counted.
        for (int i = 0; files != null && i < files.length; i++) {
            n += files[i].endsWith(".mp4") ? 1 : 0;
        }
        return n;
    }

    /** A tap on the list row that shows this text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Taps.find(list.getChildAt(i), text) != null) {
                // Only rows on screen are searched; the adapter position is the first visible
                // position plus the child index.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the list row that shows this text. */
    static String rowText(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Taps.find(list.getChildAt(i), text) != null) {
                List<String> texts = new java.util.ArrayList<String>();
                collect(list.getChildAt(i), texts);
                // List.toString joins the texts as "[a, b]", which callers match with contains or
                // a regex.
                return texts.toString();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View v, List<String> texts) {
        // Hidden TextViews are skipped, and children are visited depth first, so texts come out in
        // view-tree order.
        if (v instanceof TextView && v.isShown()) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
