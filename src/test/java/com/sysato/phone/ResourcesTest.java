/*
 * Checks that resource ids from the linked library resources resolve through this app's R to the
 * same values and names.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bravovio.ad.AdIds;
import com.bravovio.ad.LayoutIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain platform Application replaces the manifest's, so no app start-up code runs before the
 * resource lookups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void linkedResourcesLoadThroughRWithThePinnedIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Kankan", context.getString(R.string.app_name));
        assertEquals(AdIds.ad_skip, R.id.ad_skip);
        assertEquals(LayoutIds.layout_native_ad, R.layout.layout_native_ad);
        assertEquals("layout_native_ad", context.getResources().getResourceEntryName(LayoutIds.layout_native_ad));
    }
}
