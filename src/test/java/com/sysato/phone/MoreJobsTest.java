package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sysato.kankan.activity.MySysaToActivity;
import com.sysato.kankan.activity.more.MoreFeedbackSubmitActivity;
import com.sysato.kankan.activity.more.MoreMessageActivity;
import com.sysato.kankan.activity.more.MoreSystemSettingActivity;
import com.sysato.kankan.layout.improve.DockBar;
import com.sysato.kankan.layout.improve.MyQxItem;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: the "my" page, settings, messages and feedback, reached from Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreJobsTest {

    /** Home's dock opens the "my" page; its message badge counts the server's unread system messages; rows open their screens. */
    @Test
    public void myPageShowsTheBadgeAndItsRowsOpenTheirScreens() throws Exception {
        Activity my = myPage();
        MyQxItem messages = (MyQxItem) field(my, "messageItem");
        assertEquals(View.VISIBLE, messages.numView.getVisibility());
        assertEquals("2", messages.numView.getText().toString());

        ((View) field(my, "settingItem")).performClick();
        assertEquals(MoreSystemSettingActivity.class, Screens.follow(my).getClass());
        messages.performClick();
        Activity list = Screens.follow(my);
        assertEquals(MoreMessageActivity.class, list.getClass());
        List<String> texts = Screens.visibleTexts(list);
        assertTrue(texts.toString(), texts.indexOf("Shake for a random video") < texts.indexOf("Welcome to the video app"));
        assertTrue(texts.toString(), texts.indexOf("Shake for a random video") >= 0);
    }

    /** Feedback: an empty text is refused, one the server refuses lets Submit work again, a good one is sent with its type and closes the page. */
    @Test
    public void feedbackIsSubmittedWithItsTypeAndAFailedSubmitCanBeRetried() throws Exception {
        Activity my = myPage();
        ((View) field(my, "feedItem")).performClick();
        Activity thread = Screens.follow(my);
        thread.findViewById(R.id.new_feedback_btn).performClick();
        Activity submit = Screens.follow(thread);
        assertEquals(MoreFeedbackSubmitActivity.class, submit.getClass());
        View button = submit.findViewById(R.id.submit_btn);
        EditText input = (EditText) submit.findViewById(R.id.feedback_advise_content);

        button.performClick();
        assertEquals(submit.getString(R.string.no_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());

        input.setText("   ");
        button.performClick();
        assertFalse(button.isEnabled());
        Screens.idle(1500);
        assertTrue("Submit works again after the server refused", button.isEnabled());
        assertFalse(submit.isFinishing());

        submit.findViewById(R.id.type_improve_advise).performClick();
        input.setText("More subtitles, please");
        button.performClick();
        Screens.idle(1500);
        assertTrue(submit.isFinishing());
        assertEquals(submit.getString(R.string.thank_for_feedback), ShadowToast.getTextOfLatestToast());
    }

    static Activity myPage() throws Exception {
        Activity home = Screens.home();
        Field icon = DockBar.class.getDeclaredField("userIcon");
        icon.setAccessible(true);
        ((View) icon.get(find(home.getWindow().getDecorView(), DockBar.class))).performClick();
        Activity my = Screens.follow(home);
        assertEquals(MySysaToActivity.class, my.getClass());
        return my;
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
