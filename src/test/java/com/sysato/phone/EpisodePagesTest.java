/*
 * Gives a DetailDescendView 45 episodes and checks the page labels it builds in both orders. A
 * PageChangeListener records which page ranges the strip reports when one of its tabs is clicked.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sysato.kankan.view.detail.DetailDescendView;
import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The detail page's episode page strip: 20 a page, a short last page, and the reversed order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EpisodePagesTest {

    @Test
    public void pagesCoverEveryEpisodeInBothOrdersAndATabSelectsItsRange() {
        // Each callback appends one line here, so the order of the created and changed events can
        // be compared as a single string.
        final List<String> ranges = new ArrayList<String>();
        DetailDescendView strip = new DetailDescendView(RuntimeEnvironment.getApplication(), null);
        strip.setPageChangeListener(new PageChangeListener() {
            public void onPageCreated(PageItem item) {
                ranges.add("created " + item.start + "-" + item.end);
            }

            public void onPageChanged(PageItem item) {
                ranges.add("changed " + item.start + "-" + item.end);
            }
        });
        // At 20 a page, 45 episodes make two full pages and a short last page of 5, which is why
        // the last label reads 41-45.
        strip.setPage(45);
        assertEquals("[1-20, 21-40, 41-45]", labels(strip));
        strip.getChildAt(2).performClick();
        // The expected list holds one created event for the first page, then the change to the
        // clicked third page.
        assertEquals("[created 1-20, changed 41-45]", ranges.toString());
        strip.refreshSelection();
        // After refreshSelection the labels are expected to count down from 45, so the short page
        // of 5 comes last.
        assertEquals("[45-26, 25-6, 5-1]", labels(strip));
    }

    private static String labels(DetailDescendView strip) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            labels.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return labels.toString();
    }
}
