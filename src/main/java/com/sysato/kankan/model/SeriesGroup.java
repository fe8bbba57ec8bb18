/*
 * Wraps an array of ParcelSeries as a ParseResult that can travel through a Parcel. The only state
 * written or read is that array, and each element is rebuilt with ParcelSeries.CREATOR.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SeriesGroup implements Parcelable, ParseResult {
    public static final Parcelable.Creator<SeriesGroup> CREATOR = new SeriesGroupCreator();
    public ParcelSeries[] series;

    public SeriesGroup() {
        this.series = null;
    }

    SeriesGroup(Parcel in) {
        this.series = ParcelUtil.readParcelableArray(in, ParcelSeries.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtil.writeParcelableArray(out, this.series, i);
    }
}
