/*
 * Builds a DoubanItemView in a Robolectric activity, sets its texts, then measures it at an exact
 * 720 px width with unspecified height and lays it out, to check the sizes its measure gives and
 * that a click still reaches the listener.
 */
package com.sysato.kankan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.sysato.kankan.view.item.DoubanItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The custom measure and layout of a BaseLayout list item, built with its layout and measured to a screen width. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Lays the view out at exactly the size it measured, so getWidth and getHeight of it and its
     * children read real sizes afterwards.
     */
    private static void measureAndLayout(View view, int width, int heightSpec) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void listItemShowsItsTextsAtTheirSizesAndPassesClicksOn() {
        DoubanItemView item = new DoubanItemView(activity);
        item.title.setText("A quiet masterpiece");
        item.authorName.setText("reviewer");
        boolean[] clicked = new boolean[1];
        item.setOnClickListener(v -> clicked[0] = true);

        measureAndLayout(item, 720, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The author icon takes a fifth of the 720 px width, 144 px, and the item must be taller
        // than that.
        assertTrue(item.getMeasuredHeight() > 720 / 5);
        assertEquals(720 / 5, item.authorIcon.getWidth());
        assertTrue(item.title.getWidth() > 0 && item.title.getHeight() > 0);
        assertEquals("A quiet masterpiece", item.title.getText().toString());
        item.performClick();
        assertTrue(clicked[0]);
    }
}
