/*
 * Holds the active API domain and hands it to KankanApi, ApiUrls and FamilyConfig. The domain
 * field and domainUrls are package-private so that FetchDomainTask can read the candidate URLs and
 * write the domain field. loadSavedDomain restores the value stored under "sysato_domain";
 * refreshDomainAsync queues a FetchDomainTask on the "other" executor.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.text.TextUtils;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api3.ApiUrls;
import com.bravovio.family.FamilyConfig;
import com.bravovio.task.TaskExecutor;
import com.bravovio.util.PreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DomainManager
{
    /**
     * Config URLs, tried in this order.
     */
    final static String [] domainUrls = {
        "http://kankan.videoapp.example/api.domain.conf",
        "http://203.0.113.10/api.domain.conf",
        "http://203.0.113.11/api.domain.conf"
    };


    static String domain = "videoapp.example";

    public static String getDomain()
    {
        return domain;
    }

    public static void refreshDomainAsync(Context context)
    {
        TaskExecutor.execute("other", new FetchDomainTask(context));
    }

    public static void loadSavedDomain()
    {
        String domain = PreferenceUtil.getString("sysato_domain", null);
        if(!TextUtils.isEmpty(domain)) {
            DomainManager.domain = domain;
        }
        // Runs even when nothing was saved, so every consumer is set to the default.
        applyDomain();
    }

    // Accepts domains made of two or three labels
    static boolean isValidDomain(String domain) {
        // "videoapp.example" matches this pattern, "kankan.videoapp.example" matches only the
        // second one, and "a.b.c.d" matches neither.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9-_]+\\.[a-zA-Z0-9-_]+$");
        Matcher matcher = pattern.matcher(domain);
        if(matcher.matches())
            return true;

        pattern = Pattern.compile("^[a-zA-Z0-9-_]+\\.[a-zA-Z0-9-_]+\\.[a-zA-Z0-9-_]+$");
        matcher = pattern.matcher(domain);
        return matcher.matches();
    }

    static void applyDomain() {
        KankanApi.getInstance().setDomain(domain);
        ApiUrls.setDomain(domain);
        FamilyConfig.setDomain(domain);
    }
}
