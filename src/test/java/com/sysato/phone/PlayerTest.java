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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerTest {

    @Test
    public void playsAnEpisodeFromTheDetailPage() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_800_000, 0));
        Activity home = Screens.home();
        // The link a Home poster of the video carries (Home's grid items are issue 14's).
        ((com.sysato.kankan.activity.BaseActivity) home).handleUrl("truecolor-kankan://videos/3");
        Screens.idle(1500);
        Activity detail = Screens.follow(home);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        Screens.idle(2000);
        System.out.println("Detail shows: " + Screens.visibleTexts(detail));
        detail.findViewById(com.sysato.phone.R.id.detail_play).performClick();
        Activity player = Screens.follow(detail);
        assertEquals(PlayerActivity.class, player.getClass());
        surfaceUp(player.getWindow().getDecorView());
        ((View) get(player, "gestureGuide")).performClick();
        Screens.idle(4000);
        System.out.println("Player shows: " + Screens.visibleTexts(player));
        System.out.println("state " + get(player, "playState") + " urls " + java.util.Arrays.toString((String[]) get(player, "urls")) + " site " + get(player, "siteType"));
        player.findViewById(R.id.play_btn).performClick();
        Screens.idle(500);
        System.out.println("after pause state " + get(player, "playState"));
        player.findViewById(R.id.play_btn).performClick();
        Screens.idle(500);
        System.out.println("after resume state " + get(player, "playState"));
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

    /** The device's display surface comes up (Robolectric never creates it by itself). */
    static void surfaceUp(View view) {
        if (view instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                    org.robolectric.Shadows.shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceUp(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static Object get(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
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
