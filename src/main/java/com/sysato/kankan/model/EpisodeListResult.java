/*
 * Carries an array of episode Item objects and moves it across a Parcel, with Item.CREATOR
 * rebuilding each element on read.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeListResult extends BaseResponse {
    public static final Parcelable.Creator<EpisodeListResult> CREATOR = new EpisodeListResultCreator();
    public Item[] episodes;

    public EpisodeListResult() {
        this.episodes = null;
    }

    /**
     * Only the episodes array crosses the Parcel, so this read stays paired with the single
     * ParcelUtil write in writeToParcel.
     */
    EpisodeListResult(Parcel in) {
        this.episodes = ParcelUtil.readParcelableArray(in, Item.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtil.writeParcelableArray(out, this.episodes, i);
    }
}
