/*
 * Receives the outcome of a people-detail load: onNotFound when nothing came back, otherwise
 * onLoaded with the detail.
 */
package com.sysato.kankan.helper;

import com.sysato.kankan.model.AppDetail;

public interface DetailCallback {
    void onNotFound();
    void onLoaded(AppDetail detail);
}
