package com.sysato.phone;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Field;

/** Taps as a user would: on the view that shows a text, or on a field's view of a screen. */
public final class Taps {
    private Taps() {
    }

    /** Taps the middle of the first shown view with this text: the topmost view there that takes clicks, or the list row there. */
    public static void text(Activity activity, String text) {
        text(activity.getWindow().getDecorView(), text);
    }

    /** The same in a window of its own, such as a popup's content. */
    public static void text(View decor, String text) {
        View view = find(decor, text);
        if (view == null) {
            throw new AssertionError("no '" + text + "' on " + decor);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View[] hit = new View[2];
        hit(decor, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, hit);
        if (hit[0] != null) {
            hit[0].performClick();
        } else if (hit[1] != null) {
            AdapterView<?> list = (AdapterView<?>) hit[1].getParent();
            int position = list.getPositionForView(hit[1]);
            list.performItemClick(hit[1], position, list.getItemIdAtPosition(position));
        } else {
            throw new AssertionError("nothing takes a tap on '" + text + "'");
        }
    }

    /**
     * A finger put down at the top middle of a refresh layout and drawn down half the screen. Robolectric plays the
     * spinner's animation without telling the spinner that it ended, so a pull that started a refresh tells the
     * listener here, as that end would.
     */
    public static void pull(SwipeRefreshLayout layout) {
        float x = layout.getWidth() / 2f;
        float down = layout.getRootView().getHeight() / 2f;
        float[] ys = {1, 41, 1 + down, 1 + down};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], x, ys[i], 0));
        }
        if (layout.isRefreshing()) {
            ((SwipeRefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
        }
    }

    /** A long press on the list row that shows this text. */
    public static void longPress(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        ((AdapterView<?>) row.getParent()).showContextMenuForChild(row);
    }

    /** A finger put down on (or lifted from) the middle of the view, through its window. */
    public static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    /** A finger put down and lifted on the middle of the view, through its window. */
    public static void finger(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        Screens.idle(100);
    }

    private static void hit(View view, int x, int y, View[] hit) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            hit[0] = view;
        }
        if (view.getParent() instanceof AdapterView) {
            hit[1] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hit(group.getChildAt(i), x, y, hit);
            }
        }
    }

    /** The object in a (possibly inherited, non-public) field. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** Taps a dock tab (homeIcon, channelIcon, userIcon, placeIcon, discoveryIcon) and comes to its screen. */
    public static Activity dock(Activity from, String icon) {
        View dock = field(from, "dockBar");
        ((View) field(dock, icon)).performClick();
        return Screens.follow(from);
    }

    /** The first shown text view under view that shows this text. */
    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type on the screen. */
    public static <T> T view(Activity activity, Class<T> type) {
        return ofType(activity.getWindow().getDecorView(), type);
    }

    /** The first view of this class under root, shown or not (on a screen or in a dialog's window). */
    @SuppressWarnings("unchecked")
    public static <T> T ofType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = ofType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
