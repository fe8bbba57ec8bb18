package com.sysato.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.LineManager;
import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.helper.DomainManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a stale saved domain is replaced at start by the one the domain list answers, saved and applied; the network lines come from the server. */
@RunWith(RobolectricTestRunner.class)
public class DomainTest {

    @Test
    public void startFetchesSavesAndAppliesTheDomainAndTheLines() {
        PreferenceUtil.putString("sysato_domain", "stale.example");
        DomainManager.loadSavedDomain();
        assertTrue(ApiUrls.channelsUrl().startsWith("http://kankan.stale.example/"));
        Screens.home();
        assertEquals("videoapp.example", PreferenceUtil.getString("sysato_domain", null));
        assertEquals("videoapp.example", DomainManager.getDomain());
        assertTrue(ApiUrls.channelsUrl().startsWith("http://kankan.videoapp.example/"));
        assertArrayEquals(new String[] {"default", "backup"}, LineManager.getLines());
        assertEquals("http://yingshi.videoapp.example/x", LineManager.applyLine("backup", "http://kankan.videoapp.example/x"));
    }
}
