/*
 * Holds per-screen state for a WeiboActivity: current and previous names, a person and a tag, all
 * null until set. WeiboWebViewClient forwards preName.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.model.PeopleInfo;

class WeiboState {
    final WeiboActivity activity;
    
    String curName;
    PeopleInfo person;
    String preName;
    String tag;

    WeiboState(WeiboActivity _activity) {
        activity = _activity;
        curName = null;
        person = null;
        preName = null;
        tag = null;
    }
}
