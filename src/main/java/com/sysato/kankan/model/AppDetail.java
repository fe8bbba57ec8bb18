/*
 * Holds a person's profile strings, two int counters and a video list, parceled after the
 * BaseResponse fields. The Parcel constructor reads and writeToParcel writes in the same sequence:
 * the superclass fields first, then fourteen strings, two ints, and the PeopleVideoItem array
 * through ParcelUtil.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDetail extends BaseResponse {
    public static final Parcelable.Creator<AppDetail> CREATOR = new MetaCreator();
    public String id;
    public String name;
    public String imageUrl;
    public String gender;
    public String bloodType;
    public String height;
    public String birthday;
    public String birthplace;
    public String area;
    public String occupation;
    public String constellation;
    public String alias;
    public String description;
    public String weiboId;
    public int flowersCount;
    /**
     * An int, not a boolean, so it is parceled with writeInt and readInt like flowersCount.
     */
    public int canSendFlower;
    public PeopleVideoItem[] videos;

    public AppDetail() {}

    AppDetail(Parcel in) {
        // The superclass state comes first in the parcel, so this call must come before any field
        // read. Reading in any other order would shift every later value.
        super(in);
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        gender = in.readString();
        bloodType = in.readString();
        height = in.readString();
        birthday = in.readString();
        birthplace = in.readString();
        area = in.readString();
        occupation = in.readString();
        constellation = in.readString();
        alias = in.readString();
        description = in.readString();
        weiboId = in.readString();
        flowersCount = in.readInt();
        canSendFlower = in.readInt();
        // Needs PeopleVideoItem.CREATOR to rebuild each element. The read must pair with the
        // writeParcelableArray call at the end of writeToParcel.
        videos = ParcelUtil.readParcelableArray(in, PeopleVideoItem.CREATOR);
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(id);
        out.writeString(name);
        out.writeString(imageUrl);
        out.writeString(gender);
        out.writeString(bloodType);
        out.writeString(height);
        out.writeString(birthday);
        out.writeString(birthplace);
        out.writeString(area);
        out.writeString(occupation);
        out.writeString(constellation);
        out.writeString(alias);
        out.writeString(description);
        out.writeString(weiboId);
        out.writeInt(flowersCount);
        out.writeInt(canSendFlower);
        ParcelUtil.writeParcelableArray(out, videos, flags);
    }
}
