package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.sysato.kankan.activity.HomeActivity;
import com.sysato.kankan.activity.SkinChangeTipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the Application and the launcher from the manifest, the splash, the skin choice of a
 * first run, then Home with the stand-in server's data. It is also the README's start command: it
 * prints what Home shows and saves a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void splashHandsOverThroughTheSkinChoiceToHomeWithTheServersContent() throws Exception {
        Activity first = Screens.launch();
        assertEquals(SkinChangeTipActivity.class, first.getClass());
        first.findViewById(R.id.comfirm).performClick();
        Activity home = Screens.follow(first);
        assertEquals(HomeActivity.class, home.getClass());
        Screens.idle(2000);

        List<String> texts = Screens.visibleTexts(home);
        System.out.println("Home shows: " + texts);
        save(home.getWindow().getDecorView(), new File("target/home.png"));
        assertTrue(texts.toString(), texts.contains("Night Market"));
        assertTrue(texts.toString(), texts.contains("Channels"));
        dockShowsItsLabelsAndIcons(home);
        dockShowsItsLabelsAndIcons(Taps.dock(home, "placeIcon"));
    }

    /** Issue 27: each dock label lies inside the height that the screen gives the dock, and the Discover icon stands out from the dock. */
    private static void dockShowsItsLabelsAndIcons(Activity screen) {
        View dock = Taps.field(screen, "dockBar");
        for (String label : new String[] {"homeLabel", "channelLabel", "userLabel", "placeLabel", "discoveryLabel"}) {
            View view = Taps.field(dock, label);
            assertTrue(label + " ends at " + view.getBottom() + " of " + dock.getHeight(), view.getBottom() <= dock.getHeight());
        }
        View icon = Taps.field(dock, "discoveryIcon");
        Bitmap bitmap = Screens.drawn(dock);
        int background = bitmap.getPixel(icon.getLeft() + 1, dock.getHeight() / 2);
        int shown = bitmap.getPixel((icon.getLeft() + icon.getRight()) / 2, icon.getTop() + icon.getPaddingTop() + 2);
        int contrast = Math.abs(Color.red(background) - Color.red(shown)) + Math.abs(Color.green(background) - Color.green(shown))
                + Math.abs(Color.blue(background) - Color.blue(shown));
        assertTrue("the Discover icon hardly shows: " + contrast, contrast > 150);
    }

    private static void save(View view, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Screens.drawn(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
