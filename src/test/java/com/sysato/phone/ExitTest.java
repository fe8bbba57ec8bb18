package com.sysato.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the back key on Home asks before leaving; cancel stays, confirm leaves. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backOnHomeAsksThenLeaves() {
        Activity home = Screens.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(R.id.message)).getText().toString().contains(home.getString(R.string.app_name)));
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(home.isFinishing());
    }
}
