package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.activity.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerTest {

    @Test
    public void playsAnEpisodeFromTheDetailPage() {
        Activity home = Screens.home();
        dockIcon(home, "channelIcon").performClick();
        Activity channels = Screens.follow(home);
        Screens.idle(2000);
        System.out.println("Channels shows: " + Screens.visibleTexts(channels));
        tap(find(channels.getWindow().getDecorView(), "Night Market"));
        Screens.idle(1500);
        Activity detail = Screens.follow(channels);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        Screens.idle(2000);
        System.out.println("Detail shows: " + Screens.visibleTexts(detail));
        detail.findViewById(com.sysato.phone.R.id.detail_play).performClick();
        Activity player = Screens.follow(detail);
        assertEquals(PlayerActivity.class, player.getClass());
        Screens.idle(4000);
        System.out.println("Player shows: " + Screens.visibleTexts(player));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View dockIcon(Activity activity, String name) {
        try {
            java.lang.reflect.Field field = com.sysato.kankan.layout.improve.DockBar.class.getDeclaredField(name);
            field.setAccessible(true);
            return (View) field.get(activity.findViewById(R.id.home_dock));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
