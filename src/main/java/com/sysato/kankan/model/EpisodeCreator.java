/*
 * Builds CategoryInfo objects from a Parcel and allocates CategoryInfo arrays; the raw Creator
 * overrides forward to readEpisode and newEpisodeArray, which return these typed values.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EpisodeCreator implements Parcelable.Creator {
    public CategoryInfo readEpisode(Parcel parcel) {
        return new CategoryInfo(parcel);
    }

    public CategoryInfo[] newEpisodeArray(int size) {
        return new CategoryInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readEpisode(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newEpisodeArray(size);
    }
}
