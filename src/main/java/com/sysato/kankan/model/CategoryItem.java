/*
 * A category entry with an int id, a name and a long id. It is parceled as int, string, long in
 * that order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryItem implements Parcelable {
    public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
    public int id;
    public String name;
    public long weiboId;

    public CategoryItem() {}

    CategoryItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // readLong must match writeLong; a long takes eight bytes in the parcel, so reading this
        // slot as an int would shift everything after it.
        weiboId = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeLong(weiboId);
    }
}
