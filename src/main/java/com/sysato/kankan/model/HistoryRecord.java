/*
 * Describes one playback history entry, and can be sent as a Parcel or serialized with Java
 * serialization. It holds a start and an end VideoItem, a play time and a completion flag. The
 * Parcel constructor reads recordId, title, type, playTime, startItem, endItem and completed in
 * exactly the order writeToParcel writes them.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HistoryRecord implements Parcelable, Serializable {
    public static final Parcelable.Creator<HistoryRecord> CREATOR = new HistoryRecordCreator();
    public boolean completed;
    public VideoItem endItem;
    public long playTime;
    public int recordId;
    public VideoItem startItem;
    public String title;
    public int type;

    /**
     * Every field is reset to zero, null or false, so an unfilled record has no start or end item.
     */
    public HistoryRecord() {
        this.recordId = 0;
        this.title = null;
        this.type = 0;
        this.playTime = 0;
        this.startItem = null;
        this.endItem = null;
        this.completed = false;
    }

    public HistoryRecord(Parcel in) {
        this.recordId = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.playTime = in.readLong();
        // The nested VideoItems and the boolean go through ParcelUtil helpers, so they must stay
        // paired with the matching ParcelUtil writes.
        this.startItem = ParcelUtil.readParcelable(in, VideoItem.CREATOR);
        this.endItem = ParcelUtil.readParcelable(in, VideoItem.CREATOR);
        this.completed = ParcelUtil.readBoolean(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(this.recordId);
        out.writeString(this.title);
        out.writeInt(this.type);
        out.writeLong(this.playTime);
        // The startItem is written before the endItem, and the constructor relies on that order to
        // tell the two apart.
        ParcelUtil.writeParcelable(out, this.startItem, flag);
        ParcelUtil.writeParcelable(out, this.endItem, flag);
        ParcelUtil.writeBoolean(out, this.completed);
    }
}
