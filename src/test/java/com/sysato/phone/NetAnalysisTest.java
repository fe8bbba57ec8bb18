package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.activity.MySysaToActivity;
import com.sysato.kankan.activity.more.MoreSystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: from the "my" tab's settings the user runs a net analysis; its report reaches the tracker and no dump is left. */
@RunWith(RobolectricTestRunner.class)
public class NetAnalysisTest {

    @Test
    public void analysisFromTheSettingsIsReportedToTheTracker() {
        BaseActivity2 home = (BaseActivity2) Screens.home();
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
        for (int i = 0; i < 60 && dialog.isShowing(); i++) {
            Screens.idle(500);
        }
        assertFalse("the analysis did not end", dialog.isShowing());
        assertEquals(settings.getString(R.string.net_analysis_upload_success), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.getFileStreamPath("net_analysis_dump.log").exists());
    }
}
