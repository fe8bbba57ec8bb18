/*
 * Parcelable pair of an int id and a string value. The parcel constructor reads id and then value,
 * in the order writeToParcel writes them.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterItem implements Parcelable {
    public static final Parcelable.Creator<FilterItem> CREATOR = new ImageCreator();
    public int id;
    public String value;

    public FilterItem() {}

    FilterItem(Parcel in) {
        id = in.readInt();
        value = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(value);
    }
}
