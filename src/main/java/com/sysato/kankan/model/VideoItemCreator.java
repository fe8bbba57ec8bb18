/*
 * Parcelable creator that rebuilds a VideoItem through its parcel constructor and makes VideoItem
 * arrays of a given size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoItemCreator implements Parcelable.Creator<VideoItem> {
    @Override
    public VideoItem createFromParcel(Parcel parcel) {
        return new VideoItem(parcel);
    }

    @Override
    public VideoItem[] newArray(int size) {
        return new VideoItem[size];
    }
}
