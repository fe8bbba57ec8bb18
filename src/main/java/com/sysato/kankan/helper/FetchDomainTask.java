/*
 * Goes through DomainManager.domainUrls in order and takes the body of the first successful,
 * non-empty response as the new domain. When that body passes validation and differs from the
 * current domain, it is saved and pushed to every consumer.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bravovio.task.Task;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.HttpConnectUtils;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.HttpResponse;

class FetchDomainTask extends Task
 {

    public FetchDomainTask(Context context)
    {
        super(context);
    }

    @Override
    protected void work()
    {
        for(String url : DomainManager.domainUrls) {
            HttpResponse response = HttpConnectUtils.connect(new HttpRequest(url));
            // A null response, a failed status or an empty body moves on to the next URL.
            if(response == null || !response.isSuccess() || TextUtils.isEmpty(response.body))
                continue;

            // An invalid body still ends the loop at the return below, and the current domain is
            // kept.
            if(DomainManager.isValidDomain(response.body)) {
                if(!response.body.equals(DomainManager.domain)) {
                    DomainManager.domain = response.body;
                    // Saved before it is applied, so loadSavedDomain restores it on the next
                    // start.
                    PreferenceUtil.putString("sysato_domain", DomainManager.domain);
                    DomainManager.applyDomain();
                }
            }

            // Only the first server that answers is used
            return;
        }
    }

 }
