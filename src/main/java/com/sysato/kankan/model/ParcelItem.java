/*
 * Parcelable record of four strings, type, name, url and icon, parceled in that order. All fields
 * share one type, so reordering one side only mixes the values up, without any error.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
    public static final Parcelable.Creator<ParcelItem> CREATOR = new ParcelItemCreator();
    public String type;
    public String name;
    public String url;
    public String icon;

    public ParcelItem() {}

    ParcelItem(Parcel in) {
        type = in.readString();
        name = in.readString();
        url = in.readString();
        icon = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(name);
        out.writeString(url);
        out.writeString(icon);
    }
}
