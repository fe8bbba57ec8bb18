/*
 * Parcelable message record of eight fields: id and type as ints, six strings, and a status int.
 * writeToParcel and the parcel constructor walk these fields in one fixed order, id through
 * status. A Parcel carries no field names, so any mismatch shifts every later value into the wrong
 * field.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message2 implements Parcelable {
    public static final Parcelable.Creator<Message2> CREATOR = new ScoreCreator();
    public int id;
    public int type;
    public String typeName;
    public String name;
    public String title;
    public String url;
    public String createTime;
    public int status;

    public Message2() {}

    Message2(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        typeName = in.readString();
        name = in.readString();
        title = in.readString();
        url = in.readString();
        createTime = in.readString();
        status = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(type);
        out.writeString(typeName);
        out.writeString(name);
        out.writeString(title);
        out.writeString(url);
        out.writeString(createTime);
        out.writeInt(status);
    }
}
