/*
 * Parcelable user profile: identity strings, level and experience counters, linked account ids, a
 * badge array, follow counts and VIP data. The parcel constructor is used by CREATOR, and by
 * ProfileModel for its nested user. It reads all 25 fields in the exact order writeToParcel writes
 * them. Strings, ints, longs, a ParcelUtil badge array and two ParcelUtil booleans are
 * interleaved, so a field added or moved must sit at the same position on both sides.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    public String id;
    public String nickname;
    public String imageUrl;
    public int level;
    public int gender;
    public int age;
    public long experience;
    public long experienceInLevel;
    public long experienceNeedInLevel;
    public String weiboId;
    public String facebookId;
    public String renrenId;
    public String qq;
    public AwardItem[] badges;
    public boolean isFollowing;
    public int followsCount;
    public int followersCount;
    public String vipBackground;
    public boolean isVip;
    public long vipEndAt;
    public long vipSecondsLeft;
    public int showCrown;
    public int rank;
    public String extra;
    public long vipTime;

    public UserInfo() {}

    /**
     * ProfileModel reaches this constructor through UserInfo.CREATOR when it reads its user field,
     * so a change here also changes the ProfileModel parcel layout.
     */
    UserInfo(Parcel in) {
        id = in.readString();
        nickname = in.readString();
        imageUrl = in.readString();
        level = in.readInt();
        gender = in.readInt();
        age = in.readInt();
        // The three experience counters are longs and pair with writeLong. Reading them with
        // readInt would misalign every field after them.
        experience = in.readLong();
        experienceInLevel = in.readLong();
        experienceNeedInLevel = in.readLong();
        weiboId = in.readString();
        facebookId = in.readString();
        renrenId = in.readString();
        qq = in.readString();
        // Badges are read with AwardItem.CREATOR, the counterpart of
        // ParcelUtil.writeParcelableArray at the same position in writeToParcel.
        badges = ParcelUtil.readParcelableArray(in, AwardItem.CREATOR);
        isFollowing = ParcelUtil.readBoolean(in);
        followsCount = in.readInt();
        followersCount = in.readInt();
        vipBackground = in.readString();
        isVip = ParcelUtil.readBoolean(in);
        vipEndAt = in.readLong();
        vipSecondsLeft = in.readLong();
        showCrown = in.readInt();
        rank = in.readInt();
        extra = in.readString();
        // vipTime is last here and last in writeToParcel. Appending new fields after it on both
        // sides leaves every earlier position unchanged.
        vipTime = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(nickname);
        out.writeString(imageUrl);
        out.writeInt(level);
        out.writeInt(gender);
        out.writeInt(age);
        out.writeLong(experience);
        out.writeLong(experienceInLevel);
        out.writeLong(experienceNeedInLevel);
        out.writeString(weiboId);
        out.writeString(facebookId);
        out.writeString(renrenId);
        out.writeString(qq);
        ParcelUtil.writeParcelableArray(out, badges, flags);
        ParcelUtil.writeBoolean(out, isFollowing);
        out.writeInt(followsCount);
        out.writeInt(followersCount);
        out.writeString(vipBackground);
        ParcelUtil.writeBoolean(out, isVip);
        out.writeLong(vipEndAt);
        out.writeLong(vipSecondsLeft);
        out.writeInt(showCrown);
        out.writeInt(rank);
        out.writeString(extra);
        out.writeLong(vipTime);
    }
}
