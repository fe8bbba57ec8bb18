package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the server offers a newer version; Home prompts for it and the prompt's download asks the system for the package; a forced one must be taken. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /** Home, while the server offers version 1.1 (code 2) as an optional or a forced update. */
    static Activity homeOffered(boolean forced) {
        JSONObject version = StubServers.start().store.config.getJSONObject("version");
        JSONObject kept = (JSONObject) version.clone();
        version.fluentPut("versioncode", 2).fluentPut("version", "1.1").fluentPut("whatisnew", "Faster start.").put("forceupdate", forced);
        try {
            return Screens.home();
        } finally {
            version.clear();
            version.putAll(kept);
        }
    }

    @Test
    public void newerVersionIsPromptedOnHomeAndItsPackageDownloaded() throws Exception {
        Activity home = homeOffered(false);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no update prompt", prompt);
        TextView message = (TextView) prompt.findViewById(R.id.message);
        assertEquals("1.1\n\nFaster start.", message.getText().toString());
        // the notes are laid out in the dialog, and no empty ad box stands under its buttons
        assertTrue(message.isShown() && message.getWidth() > 0 && message.getHeight() > 0);
        assertFalse(prompt.findViewById(R.id.ad).isShown());
        // an optional update may be silenced; confirming offers the download
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.big).getVisibility());
        prompt.findViewById(R.id.confirm).performClick();
        Screens.idle(100);

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://kankan.videoapp.example/download/app.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void aForcedUpdateCannotBeSilencedAndDecliningItLeaves() {
        Activity home = homeOffered(true);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotEquals(View.VISIBLE, prompt.findViewById(R.id.big).getVisibility());
        prompt.findViewById(R.id.cancel).performClick();
        assertTrue(home.isFinishing());
    }
}
