/*
 * Checks, on their own, three static rules the update jobs rest on: which domain answers are
 * taken, when an offered version counts as newer, and how a configured line rewrites a URL.
 */
package com.sysato.kankan.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bravovio.web.LineManager;
import com.sysato.kankan.models.api.ApiWebLinesConf;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the domain, update and line jobs (the app is version 1, "1.0"). */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

    @Test
    public void onlyTwoOrThreeLabelNamesAreTakenAsTheDomain() {
        // Two labels and three labels are both accepted.
        assertTrue(DomainManager.isValidDomain("videoapp.example"));
        assertTrue(DomainManager.isValidDomain("cdn.videoapp.example"));
        // a mistaken answer of the domain list is refused
        assertFalse(DomainManager.isValidDomain("videoapp.example/com"));
        assertFalse(DomainManager.isValidDomain("<html>"));
    }

    @Test
    public void aNewerVersionGoesByItsCodeElseByItsName() {
        Context c = RuntimeEnvironment.getApplication();
        // Against version 1, "1.0": code 2 is newer whatever its name and code 1 is not even with
        // name 9.0, so a non-zero code decides; with code 0 the names are compared, 1.0.1 above
        // 1.0, 0.9.9 below, and an empty name is never newer.
        assertTrue(UpdateHelper.hasNewVersion(c, 2, "0.1"));
        assertFalse(UpdateHelper.hasNewVersion(c, 1, "9.0"));
        assertTrue(UpdateHelper.hasNewVersion(c, 0, "1.0.1"));
        assertFalse(UpdateHelper.hasNewVersion(c, 0, "0.9.9"));
        assertFalse(UpdateHelper.hasNewVersion(c, 0, ""));
    }

    @Test
    public void eachLineRewritesByItsFirstMatchingPair() throws Exception {
        // Line a has the rule "one", with no second word, which rewrites nothing, then "kankan.
        // mirror.", which replaces the first word by the second; line b has no rules.
        WebLinesConfig.applyWebLines(JSON.parseObject(
                "{\"lines\":[{\"line_name\":\"a\",\"rules\":[\"one\",\"kankan. mirror.\"]},{\"line_name\":\"b\",\"rules\":[]}]}", ApiWebLinesConf.class));
        assertEquals("http://mirror.x.example/p", LineManager.applyLine("a", "http://kankan.x.example/p"));
        // With no rules a line leaves the URL as it is.
        assertEquals("http://kankan.x.example/p", LineManager.applyLine("b", "http://kankan.x.example/p"));
        // the lines that an offline first start takes from the app's asset
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("lines.conf")) {
            WebLinesConfig.applyWebLines(JSON.parseObject(new String(in.readAllBytes(), "UTF-8"), ApiWebLinesConf.class));
        }
        assertEquals("http://yingshi.videoapp.example/p", LineManager.applyLine("backup", "http://kankan.videoapp.example/p"));
    }
}
