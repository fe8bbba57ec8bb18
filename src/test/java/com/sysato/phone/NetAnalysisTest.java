/*
 * Drives the app from launch through its screens under Robolectric to run a net analysis. It
 * plants an encoded dump file and checks that start-up consumes it. It then opens the "my" tab,
 * its settings and the analysis dialog, waits for the dialog to close, and checks that a route was
 * traced, the upload toast appeared and no dump was left.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.bravovio.util.StringEncoder;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.activity.MySysaToActivity;
import com.sysato.kankan.activity.more.MoreSystemSettingActivity;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: a dump left by a failed report is sent at start; from the "my" tab's settings the user runs a net analysis whose report reaches the tracker. */
@RunWith(RobolectricTestRunner.class)
public class NetAnalysisTest {

    @Test
    public void analysisFromTheSettingsIsReportedToTheTracker() throws Exception {
        // a report that failed last time waits as the dump, which the next start sends
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, so any earlier dump is replaced by this one.
        try (OutputStream out = app.openFileOutput("net_analysis_dump.log", 0)) {
            out.write(StringEncoder.encode("{\"track_type\":\"net_analysis\",\"data\":[\"earlier\"]}"));
        }
        // Launching home is what must send and delete the dump, so the check that follows relies
        // on start-up having already done it.
        BaseActivity2 home = (BaseActivity2) Screens.home();
        assertFalse("the dump was not sent", app.getFileStreamPath("net_analysis_dump.log").exists());
        // Index 2 is the third dock entry, which leads to MySysaToActivity as the next assertion
        // requires.
        home.dockBar.getChildAt(2).performClick();
        Activity my = Screens.follow(home);
        assertEquals(MySysaToActivity.class, my.getClass());
        my.findViewById(R.id.myqx_setting).performClick();
        Activity settings = Screens.follow(my);
        assertEquals(MoreSystemSettingActivity.class, settings.getClass());
        settings.findViewById(R.id.setting_analyse_net).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm).performClick();
        // Polls at most 60 rounds of idling and stops early once the dialog closes, so a stuck
        // analysis ends the loop and fails the assertion below.
        for (int i = 0; i < 60 && dialog.isShowing(); i++) {
            Screens.idle(500);
        }
        assertFalse("the analysis did not end", dialog.isShowing());
        java.util.List<String> results = Taps.field(dialog, "results");
        assertFalse("a route was not traced: " + results, results.toString().contains("cannot trace route"));
        assertEquals(settings.getString(R.string.net_analysis_upload_success), ShadowToast.getTextOfLatestToast());
        // With the upload reported as successful, nothing should be written back to the dump file.
        assertFalse(settings.getFileStreamPath("net_analysis_dump.log").exists());
    }
}
