/*
 * Extends BaseResponse with a nested UserInfo plus an id and a name, parceled after the base
 * fields. The user is written with ParcelUtil.writeParcelable and read back through
 * ParcelUtil.readParcelable with UserInfo.CREATOR. UserInfo's own field order is therefore part of
 * this format too.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileModel extends BaseResponse {
    public static final Parcelable.Creator<ProfileModel> CREATOR = new Parcelable.Creator<ProfileModel>() {
        public ProfileModel createFromParcel(Parcel in) {
            return new ProfileModel(in);
        }
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };
    public UserInfo user;
    public String id;
    public String name;

    public ProfileModel() {}

    ProfileModel(Parcel in) {
        super(in);
        user = ParcelUtil.readParcelable(in, UserInfo.CREATOR);
        id = in.readString();
        name = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        ParcelUtil.writeParcelable(out, user, flags);
        out.writeString(id);
        out.writeString(name);
    }
}
