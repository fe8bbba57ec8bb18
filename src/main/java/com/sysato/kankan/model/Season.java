/*
 * Holds a count and an array of CategoryInfo episodes, parcelled as the count first and then the
 * length-prefixed episode array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Season implements Parcelable, ParseResult {
    public static final Parcelable.Creator<Season> CREATOR = new SeasonCreator();

    public int count = 0;
    public CategoryInfo[] episodes = null;

    public Season() {}
    
    Season(Parcel in) {
        // count is a separate field and is not derived from episodes.length.
        count = in.readInt();
        episodes = ParcelUtil.readParcelableArray(in, CategoryInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(count);
        ParcelUtil.writeParcelableArray(out, episodes, flags);
    }
}
