/*
 * Wraps an array of Message2 scores and parcels it through ParcelUtil as a count followed by each
 * score, with a negative count standing for a null array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ranking implements Parcelable, ParseResult {
    public static final Parcelable.Creator<Ranking> CREATOR
        = new RankingCreator();

    public Message2[] scores = null;

    public Ranking() {}
    
    Ranking(Parcel in) {
        scores = ParcelUtil.readParcelableArray(
                in, Message2.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        ParcelUtil.writeParcelableArray(out, scores, flags);
    }
}
