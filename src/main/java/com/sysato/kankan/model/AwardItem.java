/*
 * An award record with an id, name, description, level, icon URL and type. It is Parcelable as
 * well as Serializable. In the parcel the ints and strings alternate, so the Parcel constructor
 * has to follow the exact sequence of writeToParcel: int, string, string, int, string, int.
 * Swapping two reads of the same type would put values in the wrong fields without raising an
 * error.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AwardItem implements Parcelable, java.io.Serializable {
    public static final Parcelable.Creator<AwardItem> CREATOR = new Parcelable.Creator<AwardItem>() {
        public AwardItem createFromParcel(Parcel in) {
            return new AwardItem(in);
        }
        public AwardItem[] newArray(int size) {
            return new AwardItem[size];
        }
    };
    public int id;
    public String name;
    public String description;
    public int level;
    public String iconUrl;
    public int type;

    public AwardItem() {}

    AwardItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        level = in.readInt();
        iconUrl = in.readString();
        type = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(description);
        out.writeInt(level);
        out.writeString(iconUrl);
        out.writeInt(type);
    }
}
