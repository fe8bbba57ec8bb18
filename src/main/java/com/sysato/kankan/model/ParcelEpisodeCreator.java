/*
 * Rebuilds Item objects from a Parcel for the Creator interface. The raw overrides forward to
 * typed helpers that call Item's Parcel constructor or allocate an Item array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelEpisodeCreator implements Parcelable.Creator {
    public Item createEpisode(Parcel parcel) {
        return new Item(parcel);
    }

    public Item[] newEpisodeArray(int size) {
        return new Item[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createEpisode(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newEpisodeArray(size);
    }
}
