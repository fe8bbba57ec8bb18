/*
 * Parcelable record of three strings, id, name and image URL, rebuilt by its CREATOR through the
 * parcel constructor. All three fields are strings, so a swapped read order would not fail; it
 * would silently put values into the wrong fields.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedImage implements Parcelable {
    public static final Parcelable.Creator<NamedImage> CREATOR = new Parcelable.Creator<NamedImage>() {
        public NamedImage createFromParcel(Parcel in) {
            return new NamedImage(in);
        }
        public NamedImage[] newArray(int size) {
            return new NamedImage[size];
        }
    };
    public String id;
    public String name;
    public String imageUrl;

    public NamedImage() {}

    NamedImage(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(imageUrl);
    }
}
