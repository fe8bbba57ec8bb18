/*
 * Parcelable person record with an int id and three strings: name, weibo id and alias. Its CREATOR
 * calls the parcel constructor, which reads the id first and then the strings, in the order
 * writeToParcel writes them. VideoInfo parcels arrays of these for directors, actors, writers and
 * people.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeopleInfo implements Parcelable {
    public static final Parcelable.Creator<PeopleInfo> CREATOR = new Parcelable.Creator<PeopleInfo>() {
        public PeopleInfo createFromParcel(Parcel in) {
            return new PeopleInfo(in);
        }
        public PeopleInfo[] newArray(int size) {
            return new PeopleInfo[size];
        }
    };
    public int id;
    public String name;
    public String weiboId;
    public String alias;

    public PeopleInfo() {}

    PeopleInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        weiboId = in.readString();
        alias = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(weiboId);
        out.writeString(alias);
    }
}
