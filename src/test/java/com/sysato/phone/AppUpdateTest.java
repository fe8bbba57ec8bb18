package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the server offers a newer version; Home prompts for it and the prompt's download asks the system for the package. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerVersionIsPromptedOnHomeAndItsPackageDownloaded() throws Exception {
        JSONObject version = StubServers.start().store.config.getJSONObject("version");
        Object code = version.get("versioncode"), name = version.get("version"), news = version.get("whatisnew");
        version.put("versioncode", 2);
        version.put("version", "1.1");
        version.put("whatisnew", "Faster start.");
        Activity home;
        try {
            home = Screens.home();
        } finally {
            version.put("versioncode", code);
            version.put("version", name);
            version.put("whatisnew", news);
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no update prompt", prompt);
        assertEquals("1.1\n\nFaster start.", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        // an optional update may be silenced; confirming offers the download
        assertEquals(0, prompt.findViewById(R.id.big).getVisibility());
        prompt.findViewById(R.id.confirm).performClick();
        Screens.idle(100);

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://kankan.videoapp.example/download/app.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }
}
