package com.sysato.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Moves between the app's screens as Android would: the next started activity comes up, the last one pauses and stops. */
public final class Screens {
    private static final Map<Activity, ActivityController<? extends Activity>> controllers =
            new IdentityHashMap<Activity, ActivityController<? extends Activity>>();

    private Screens() {
    }

    /** Starts the launcher activity of the manifest and lets the splash hand over to the first screen. */
    public static Activity launch() {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        idle(4000);
        return follow(splash);
    }

    /** From the start to Home, as a first run goes: the splash, then the skin choice confirmed. */
    public static Activity home() {
        Activity skinChoice = launch();
        skinChoice.findViewById(R.id.comfirm).performClick();
        Activity home = follow(skinChoice);
        idle(2000);
        return home;
    }

    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that `from` started comes up; `from` is paused and stopped. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        ActivityController<? extends Activity> last = controllers.get(from);
        last.pause();
        Activity to = open(next);
        last.stop();
        return to;
    }

    /** Runs the main looper for this much clock time, letting background threads post their results. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every shown TextView on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** A picture of `view` as it draws itself. */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether `view` is shown wide enough for its whole text on one line. */
    public static boolean showsWhole(TextView view) {
        return view.isShown() && view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight()
                >= Math.ceil(view.getPaint().measureText(view.getText().toString()));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The user leaves `activity` for another app: it pauses and stops. */
    public static void leave(Activity activity) {
        controllers.get(activity).pause().stop();
    }

    /** The user comes back to a stopped `activity` (from another app or a finished screen): it restarts and resumes. */
    public static void comeBack(Activity activity) {
        controllers.get(activity).restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Back from `from` to `to`, the screen under it: `from` finishes and `to` comes up again. */
    public static Activity back(Activity from, Activity to) {
        from.finish();
        controllers.get(from).pause();
        controllers.get(to).restart().resume();
        controllers.remove(from).stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return to;
    }
}
