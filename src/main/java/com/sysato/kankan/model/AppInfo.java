package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes an app entry by five strings. They go through a Parcel in the order name, description,
 * iconUrl, intentUri, downloadUrl, and the Parcel constructor reads them back in that same order.
 * AppListResult holds arrays of these and uses CREATOR to rebuild each element.
 */
public class AppInfo implements Parcelable {
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    public String name;
    public String description;
    public String iconUrl;
    public String intentUri;
    public String downloadUrl;

    public AppInfo() {}

    AppInfo(Parcel in) {
        name = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        intentUri = in.readString();
        downloadUrl = in.readString();
    }

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(description);
        out.writeString(iconUrl);
        out.writeString(intentUri);
        out.writeString(downloadUrl);
    }
}
