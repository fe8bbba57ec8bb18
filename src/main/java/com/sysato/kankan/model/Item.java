/*
 * Parcelable item of id, title and image URL, written and read in that same order. A change to one
 * side of this parcel format needs the same change on the other.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public static final Parcelable.Creator<Item> CREATOR = new ParcelEpisodeCreator();
    public int id;
    public String title;
    public String imageUrl;

    public Item() {}

    Item(Parcel in) {
        id = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(imageUrl);
    }
}
