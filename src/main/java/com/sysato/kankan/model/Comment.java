/*
 * Holds a typed piece of text, parceled as an int type followed by a string and read back in that
 * order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
    public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();
    public int type;
    public String content;

    public Comment() {}

    Comment(Parcel in) {
        type = in.readInt();
        content = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(content);
    }
}
