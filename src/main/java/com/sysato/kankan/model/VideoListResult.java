/*
 * Holds a status, a message and an array of VideoItem entries, and round-trips them through a
 * Parcel. The Parcel constructor reads the two strings and then the array, matching
 * writeToParcel's order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoListResult extends BaseResponse {
    public static final Parcelable.Creator<VideoListResult> CREATOR = new VideoListResultCreator();
    public VideoItem[] videos;

    public VideoListResult() {
        this.status = null;
        this.message = null;
        this.videos = null;
    }

    public VideoListResult(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        // Each element is rebuilt with VideoItem.CREATOR, so the array read depends on VideoItem's
        // own read and write order staying in step.
        this.videos = ParcelUtil.readParcelableArray(in, VideoItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.status);
        out.writeString(this.message);
        ParcelUtil.writeParcelableArray(out, this.videos, i);
    }
}
