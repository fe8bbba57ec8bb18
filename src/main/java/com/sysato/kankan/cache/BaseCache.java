package com.sysato.kankan.cache;

import android.content.Context;

public abstract class BaseCache<T> {
    T data;
    long lastLoadTime;
    int pendingRequestId;

    /** Starts loading the data and returns the request id, or -1 if nothing was started. */
    public abstract int fetchFromNetwork(Context context);

    public BaseCache() {
        this.data = null;
        this.lastLoadTime = 0;
        this.pendingRequestId = -1;
    }

    public void cancelRequest(int request_id) {
        if (request_id == this.pendingRequestId) {
            this.pendingRequestId = -1;
        }
    }

    public void onResponse(int request_id, T object) {
        if (request_id == this.pendingRequestId) {
            this.pendingRequestId = -1;
            this.data = object;
            this.lastLoadTime = System.currentTimeMillis();
        }
    }

    public boolean isEmpty() {
        return this.data == null;
    }

    public T getOrLoad(Context context) {
        // cached data expires after 12 hours
        if (!isEmpty() && System.currentTimeMillis() - 43200000 > this.lastLoadTime) {
            clear();
        }
        if (isEmpty() && this.pendingRequestId < 0) {
            this.pendingRequestId = fetchFromNetwork(context);
        }
        return this.data;
    }

    public void clear() {
        this.pendingRequestId = -1;
        this.data = null;
    }
}
