/*
 * Recreates Ranking instances through Ranking's package-private Parcel constructor; the untyped
 * Creator overrides forward to readRanking and newRankingArray to return typed values.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RankingCreator implements Parcelable.Creator {
    public Ranking readRanking(Parcel parcel) {
        return new Ranking(parcel);
    }

    public Ranking[] newRankingArray(int size) {
        return new Ranking[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readRanking(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRankingArray(size);
    }
}
