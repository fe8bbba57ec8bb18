/*
 * Models one video entry with an id, display text, duration, size, rank and status values, plus
 * gender, age and account id fields. It supports both Parcel transport and Java serialization. The
 * Parcel constructor and writeToParcel share one fixed field layout, so a field added to one must
 * be added to the other at the same position.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<VideoItem> CREATOR = new VideoItemCreator();
    public String coverUrl;
    public String description;
    public long duration;
    public int index;
    public boolean locked;
    public String name;
    public String pageUrl;
    public int rank;
    public long size;
    public int status;
    public String videoId;
    public int gender;
    public int age;
    public long facebookId;
    public String qq;
    public long weiboId;

    /**
     * Only eleven fields are set here, and rank starts at -1 rather than 0. The fields gender,
     * age, facebookId, qq and weiboId keep Java defaults of 0 or null.
     */
    public VideoItem() {
        this.videoId = null;
        this.index = 0;
        this.rank = -1;
        this.duration = 0;
        this.name = null;
        this.size = 0;
        this.coverUrl = null;
        this.pageUrl = null;
        this.locked = false;
        this.description = null;
        this.status = 0;
    }

    /**
     * Sixteen fields are read in the exact order writeToParcel writes them. locked uses the
     * ParcelUtil boolean pair, and every other field uses plain Parcel calls.
     */
    public VideoItem(Parcel in) {
        this.videoId = in.readString();
        this.index = in.readInt();
        this.rank = in.readInt();
        this.duration = in.readLong();
        this.name = in.readString();
        this.size = in.readLong();
        this.coverUrl = in.readString();
        this.pageUrl = in.readString();
        this.locked = ParcelUtil.readBoolean(in);
        this.description = in.readString();
        this.status = in.readInt();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.facebookId = in.readLong();
        this.qq = in.readString();
        this.weiboId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written, including the five the default constructor leaves at their defaults,
     * so a round-tripped object keeps them.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.videoId);
        out.writeInt(this.index);
        out.writeInt(this.rank);
        out.writeLong(this.duration);
        out.writeString(this.name);
        out.writeLong(this.size);
        out.writeString(this.coverUrl);
        out.writeString(this.pageUrl);
        // The locked flag is written through ParcelUtil rather than a plain Parcel call. The
        // constructor therefore has to read it with ParcelUtil.readBoolean at this same slot,
        // between pageUrl and description.
        ParcelUtil.writeBoolean(out, this.locked);
        out.writeString(this.description);
        out.writeInt(this.status);
        out.writeInt(this.gender);
        out.writeInt(this.age);
        out.writeLong(this.facebookId);
        out.writeString(this.qq);
        out.writeLong(this.weiboId);
    }
}
