package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
