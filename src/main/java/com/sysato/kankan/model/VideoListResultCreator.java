/*
 * Rebuilds VideoListResult objects for its CREATOR field. The raw Creator overrides forward to
 * typed helpers, which call the Parcel constructor or allocate a VideoListResult array of the
 * given size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoListResultCreator implements Parcelable.Creator {
    public VideoListResult createVideoList(Parcel parcel) {
        return new VideoListResult(parcel);
    }

    public VideoListResult[] newVideoListArray(int size) {
        return new VideoListResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createVideoList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newVideoListArray(size);
    }
}
