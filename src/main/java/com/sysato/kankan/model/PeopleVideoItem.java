/*
 * Parcelable video entry of three strings: id, title and poster URL. The parcel constructor,
 * reached through CREATOR, reads them in the order writeToParcel writes them. All three are
 * strings, so an order change on one side would mix the values up rather than fail.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeopleVideoItem implements Parcelable {
    public static final Parcelable.Creator<PeopleVideoItem> CREATOR = new Parcelable.Creator<PeopleVideoItem>() {
        public PeopleVideoItem createFromParcel(Parcel in) {
            return new PeopleVideoItem(in);
        }
        public PeopleVideoItem[] newArray(int size) {
            return new PeopleVideoItem[size];
        }
    };
    public String id;
    public String title;
    public String posterUrl;

    public PeopleVideoItem() {}

    PeopleVideoItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        posterUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(posterUrl);
    }
}
