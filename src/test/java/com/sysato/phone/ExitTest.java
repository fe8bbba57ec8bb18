package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sysato.kankan.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Job 5: the back key on Home asks before leaving; cancel stays, confirm leaves, and the process ends with the last background work. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backOnHomeAsksThenLeaves() {
        Activity home = Screens.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView message = (TextView) prompt.findViewById(R.id.message);
        assertEquals("Leave Kankan?", message.getText().toString());
        assertTrue(message.isShown() && message.getWidth() > 0 && message.getHeight() > 0);
        // A dialog that names its buttons keeps its words over the layout's OK / Cancel (issue 44).
        assertEquals(home.getString(R.string.try_exit), ((TextView) prompt.findViewById(R.id.confirm)).getText().toString());
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(home.isFinishing());

        // once the user has left, the end of a background refresh sends the exit broadcast that ends the process
        ServiceController<UpdateService> refresh = Robolectric.buildService(UpdateService.class).create();
        refresh.startCommand(0, 1);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        refresh.destroy();
        Screens.idle(100);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
