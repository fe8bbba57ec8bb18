/*
 * Wraps an array of Subtitle entries and parcels it with ParcelUtil as a count followed by each
 * entry's fields, with a negative count meaning a null array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubtitleList implements Parcelable, ParseResult {
    public static final Parcelable.Creator<SubtitleList> CREATOR
        = new SubtitleListCreator();

    public Subtitle[] subtitles = null;

    public SubtitleList() {}
    
    SubtitleList(Parcel in) {
        subtitles = ParcelUtil.readParcelableArray(
                in, Subtitle.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        ParcelUtil.writeParcelableArray(out, subtitles, flags);
    }
}
