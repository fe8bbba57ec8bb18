/*
 * Holds four ad strings that travel through a Parcel in a fixed order: name, url, imageUrl,
 * description. CREATOR rebuilds an instance through the package-private Parcel constructor, which
 * reads the fields in that same order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {
    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }
        // Called by the platform when it needs a typed array, for example when it reads a list of
        // these objects.
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
    public String name;
    public String url;
    public String imageUrl;
    public String description;

    public AdInfo() {}

    AdInfo(Parcel in) {
        name = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        description = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(url);
        out.writeString(imageUrl);
        out.writeString(description);
    }
}
