/*
 * Builds Message2 objects from a Parcel and allocates Message2 arrays, with the raw
 * createFromParcel and newArray overrides forwarding to readScore and newScoreArray.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ScoreCreator implements Parcelable.Creator {
    public Message2 readScore(Parcel parcel) {
        return new Message2(parcel);
    }

    public Message2[] newScoreArray(int size) {
        return new Message2[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readScore(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newScoreArray(size);
    }
}
