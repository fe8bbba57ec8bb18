/*
 * Checks AdManager and InsertedAdAdapter through their static state under Robolectric. Site
 * configs are put in by setSiteConfig under names that each test uses alone, so one site's last
 * show cannot leak into another's checks. The shared config() has an interstitial interval of 60,
 * a banner interval of -1 and three interstitial vendors of equal weight, two remote and one
 * local; each test then drives the real selection and list code against it.
 */
package com.bravovio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DataSetObserver;
import android.widget.ArrayAdapter;

import com.bravovio.ad.modules.ApiSitesResult;
import com.bravovio.ad.modules.ApiSitesResult.TCApiSitesResultVendorConfigItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the ads rest on: show intervals per site and type, vendor picks by flags, and where a list ad sits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdRulesTest {

    @Test
    public void intervalsCountPerSiteAndTypeFromTheLastShow() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.setSiteConfig("rules-a", config());
        AdManager.setSiteConfig("rules-b", config());
        // Nothing has been shown on rules-a yet, so its interval counts as elapsed.
        assertTrue(AdManager.isIntervalElapsed(app, "rules-a", 3));
        AdManager.markShown(app, "rules-a", 3);
        // Checked straight after markShown, so any positive interval is still running, while
        // rules-b, with the same config, stays untouched.
        assertFalse(AdManager.isIntervalElapsed(app, "rules-a", 3));
        assertTrue(AdManager.isIntervalElapsed(app, "rules-b", 3));
        assertFalse("a negative interval turns the type off", AdManager.isIntervalElapsed(app, "rules-a", 1));
        assertFalse("a site without config shows nothing", AdManager.isIntervalElapsed(app, "rules-none", 3));
    }

    @Test
    public void vendorPicksFollowTheRemoteLocalAndPreCachedFlagsAndExclusions() {
        AdManager.setSiteConfig("rules-c", config());
        // All three vendors weigh 10, so a pick random by weight could differ from call to call;
        // twenty rounds show that each flag value leaves one vendor only.
        for (int i = 0; i < 20; i++) {
            assertEquals("1kxun", AdManager.selectVendorItemForSite("rules-c", 3, null, 0x21).vendor);
            assertEquals("admob", AdManager.selectVendorItemForSite("rules-c", 3, null, 0x02).vendor);
            assertEquals("pixelmedia-pre", AdManager.selectVendorItemForSite("rules-c", 3, null, 0x10).vendor);
        }
        // Excluding the one vendor those flags allow leaves none, and the result is null rather
        // than a vendor of another kind.
        assertNull(AdManager.selectVendorItemForSite("rules-c", 3, Collections.singletonList("1kxun"), 0x21));
    }

    @Test
    public void aListAdTakesItsRowOnlyWhileTheListReachesPastIt() {
        List<String> rows = new ArrayList<String>(Arrays.asList("a", "b", "c"));
        ArrayAdapter<String> data = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, rows);
        InsertedAdAdapter list = new InsertedAdAdapter(null, data, "channel", "", "Movies", 100, -1);
        list.registerDataSetObserver(new DataSetObserver() {
        });
        list.nativeView = new NativeAdLayout(RuntimeEnvironment.getApplication(), 100);
        list.adPosition = 1;
        data.notifyDataSetChanged();
        // Three data rows plus the ad at position 1 make four; the ad's item is null and its view
        // type 1, and row b moves down to position 2 with view type 0.
        assertEquals(4, list.getCount());
        assertEquals(Arrays.asList("a", null, "b", "c"), Arrays.asList(list.getItem(0), list.getItem(1), list.getItem(2), list.getItem(3)));
        assertEquals(1, list.getItemViewType(1));
        assertEquals(0, list.getItemViewType(2));

        data.remove("b");
        data.remove("c");
        // With one data row left, position 1 lies past the list's end, so the ad takes no row and
        // the count is 1, not 2.
        assertEquals(1, list.getCount());
        assertEquals("a", list.getItem(0));
    }

    private static ApiSitesResult config() {
        ApiSitesResult config = new ApiSitesResult();
        config.intervals = new ApiSitesResult.Intervals();
        config.intervals.interstitial = 60;
        config.intervals.banner = -1;
        config.vendors = new ApiSitesResult.Vendors();
        config.vendors.interstitial = new TCApiSitesResultVendorConfigItem[] {item("1kxun", true), item("admob", false), item("pixelmedia-pre", true)};
        return config;
    }

    private static TCApiSitesResultVendorConfigItem item(String vendor, boolean remote) {
        TCApiSitesResultVendorConfigItem item = new TCApiSitesResultVendorConfigItem();
        item.vendor = vendor;
        item.weight = 10;
        item.remote = remote;
        // Each item is either remote or local, never both.
        item.local = !remote;
        return item;
    }
}
