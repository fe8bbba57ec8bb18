package com.sysato.kankan.cache;

import com.sysato.kankan.model.VideoInfo;

class ItemCacheEntry {
    public VideoInfo item;
    public int timestamp;
}
