/*
 * A category with an int id, a name and an image path. They are parceled in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryInfo implements Parcelable {
    public static final Parcelable.Creator<CategoryInfo> CREATOR = new EpisodeCreator();
    public int id;
    public String name;
    public String imagePath;

    public CategoryInfo() {}

    CategoryInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        imagePath = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(imagePath);
    }
}
