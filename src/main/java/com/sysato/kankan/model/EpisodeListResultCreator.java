/*
 * Rebuilds EpisodeListResult objects for its CREATOR field. The raw Creator overrides delegate to
 * typed helpers, which call the package-private Parcel constructor or allocate an array of the
 * requested size.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EpisodeListResultCreator implements Parcelable.Creator {
    public EpisodeListResult createEpisodeList(Parcel parcel) {
        return new EpisodeListResult(parcel);
    }

    public EpisodeListResult[] newEpisodeListArray(int size) {
        return new EpisodeListResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createEpisodeList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newEpisodeListArray(size);
    }
}
