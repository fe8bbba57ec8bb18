/*
 * Holds a video's details and serves as a parse result, a Parcelable and a fastjson target. The
 * details are metadata, scores, play addresses, people, episodes, reviews, related videos and two
 * redirect targets. The parcel constructor and writeToParcel walk the fields in one long fixed
 * sequence. They mix plain Parcel calls with ParcelUtil helpers for booleans, single nested
 * objects and arrays, and nested VideoInfo values recurse through this same CREATOR. parseCategory
 * maps a type name to its index, fromJson builds an instance from JSON text, and merge overlays
 * the set fields of a second instance onto this one.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.sysato.kankan.data.model.RecommendItem;
import java.util.List;
import java.util.Map;

public class VideoInfo implements Parcelable, ParseResult {
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
    public int videoId;
    public String videoType;
    public int category;
    public String title;
    public String imageUrl;
    public String doubanCommentUrl;
    public String cartoonPictureUrl;
    public String description;
    public String publicDate;
    public String year;
    public int playCount;
    public float averageScore;
    public int scoreCount;
    public int duration;
    public int tvPlotsCount;
    public ParcelItem[] playAddresses;
    public String language;
    public String region;
    public ActorInfo[] tags;
    public PeopleInfo[] directors;
    public PeopleInfo[] actors;
    public PeopleInfo[] writers;
    public int episodeCount;
    /**
     * This is a plain int array, so it is parceled with Parcel.writeIntArray and createIntArray
     * instead of a ParcelUtil helper.
     */
    public int[] lostEpisodes;
    public EpisodeInfo[] episodes;
    public AdInfo ad;
    public boolean isPccwExclusive;
    public ReviewInfo[] doubanReviews;
    public EpisodeInfo[] latestEpisodes;
    public String playUrl;
    public String detailUrl;
    public boolean isFollowing;
    public VideoInfo[] related;
    public VideoInfo[] alsoLikes;
    public Item[] recommendations;
    public PeopleInfo[] people;
    public PeopleInfo[] extraPeople;
    public boolean extraFlag;
    public boolean updating;
    public boolean isExternal;
    public int serverId;
    public String playInfo;
    public String sourceInfo;
    /**
     * detailRedirect and playRedirect are single nested VideoInfo records, written last in
     * writeToParcel and read last in the parcel constructor.
     */
    public VideoInfo detailRedirect;
    public VideoInfo playRedirect;
    public RecommendItem[] recommends;
    public Map<String, List<EpisodeInfoItem>> episodeCache;

    public VideoInfo() {}

    /**
     * Called by CREATOR. Each read mirrors the write at the same position in writeToParcel, so a
     * new field must be inserted at matching spots in both methods.
     */
    VideoInfo(Parcel in) {
        videoId = in.readInt();
        videoType = in.readString();
        category = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        doubanCommentUrl = in.readString();
        cartoonPictureUrl = in.readString();
        description = in.readString();
        publicDate = in.readString();
        year = in.readString();
        playCount = in.readInt();
        averageScore = in.readFloat();
        scoreCount = in.readInt();
        duration = in.readInt();
        tvPlotsCount = in.readInt();
        // Each array read passes the element type's CREATOR, which must match the type written at
        // this position, as ParcelItem does here for playAddresses.
        playAddresses = ParcelUtil.readParcelableArray(in, ParcelItem.CREATOR);
        language = in.readString();
        region = in.readString();
        tags = ParcelUtil.readParcelableArray(in, ActorInfo.CREATOR);
        directors = ParcelUtil.readParcelableArray(in, PeopleInfo.CREATOR);
        actors = ParcelUtil.readParcelableArray(in, PeopleInfo.CREATOR);
        writers = ParcelUtil.readParcelableArray(in, PeopleInfo.CREATOR);
        episodeCount = in.readInt();
        lostEpisodes = in.createIntArray();
        episodes = ParcelUtil.readParcelableArray(in, EpisodeInfo.CREATOR);
        ad = ParcelUtil.readParcelable(in, AdInfo.CREATOR);
        isPccwExclusive = ParcelUtil.readBoolean(in);
        doubanReviews = ParcelUtil.readParcelableArray(in, ReviewInfo.CREATOR);
        latestEpisodes = ParcelUtil.readParcelableArray(in, EpisodeInfo.CREATOR);
        playUrl = in.readString();
        detailUrl = in.readString();
        isFollowing = ParcelUtil.readBoolean(in);
        // Reading a nested VideoInfo array re-enters this constructor through CREATOR for every
        // element. The nesting depth read from the parcel therefore follows the depth of the
        // object graph that was written.
        related = ParcelUtil.readParcelableArray(in, VideoInfo.CREATOR);
        alsoLikes = ParcelUtil.readParcelableArray(in, VideoInfo.CREATOR);
        recommendations = ParcelUtil.readParcelableArray(in, Item.CREATOR);
        people = ParcelUtil.readParcelableArray(in, PeopleInfo.CREATOR);
        extraPeople = ParcelUtil.readParcelableArray(in, PeopleInfo.CREATOR);
        extraFlag = ParcelUtil.readBoolean(in);
        updating = ParcelUtil.readBoolean(in);
        isExternal = ParcelUtil.readBoolean(in);
        serverId = in.readInt();
        playInfo = in.readString();
        sourceInfo = in.readString();
        detailRedirect = ParcelUtil.readParcelable(in, VideoInfo.CREATOR);
        playRedirect = ParcelUtil.readParcelable(in, VideoInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the sequence the parcel constructor reads. Ints, floats and strings go
     * straight to the Parcel, while booleans, nested objects and arrays go through ParcelUtil.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(videoId);
        out.writeString(videoType);
        out.writeInt(category);
        out.writeString(title);
        out.writeString(imageUrl);
        out.writeString(doubanCommentUrl);
        out.writeString(cartoonPictureUrl);
        out.writeString(description);
        out.writeString(publicDate);
        out.writeString(year);
        out.writeInt(playCount);
        out.writeFloat(averageScore);
        out.writeInt(scoreCount);
        out.writeInt(duration);
        out.writeInt(tvPlotsCount);
        ParcelUtil.writeParcelableArray(out, playAddresses, flags);
        out.writeString(language);
        out.writeString(region);
        ParcelUtil.writeParcelableArray(out, tags, flags);
        ParcelUtil.writeParcelableArray(out, directors, flags);
        ParcelUtil.writeParcelableArray(out, actors, flags);
        ParcelUtil.writeParcelableArray(out, writers, flags);
        out.writeInt(episodeCount);
        out.writeIntArray(lostEpisodes);
        ParcelUtil.writeParcelableArray(out, episodes, flags);
        ParcelUtil.writeParcelable(out, ad, flags);
        ParcelUtil.writeBoolean(out, isPccwExclusive);
        ParcelUtil.writeParcelableArray(out, doubanReviews, flags);
        ParcelUtil.writeParcelableArray(out, latestEpisodes, flags);
        out.writeString(playUrl);
        out.writeString(detailUrl);
        ParcelUtil.writeBoolean(out, isFollowing);
        ParcelUtil.writeParcelableArray(out, related, flags);
        ParcelUtil.writeParcelableArray(out, alsoLikes, flags);
        ParcelUtil.writeParcelableArray(out, recommendations, flags);
        ParcelUtil.writeParcelableArray(out, people, flags);
        ParcelUtil.writeParcelableArray(out, extraPeople, flags);
        ParcelUtil.writeBoolean(out, extraFlag);
        ParcelUtil.writeBoolean(out, updating);
        ParcelUtil.writeBoolean(out, isExternal);
        out.writeInt(serverId);
        out.writeString(playInfo);
        out.writeString(sourceInfo);
        ParcelUtil.writeParcelable(out, detailRedirect, flags);
        ParcelUtil.writeParcelable(out, playRedirect, flags);
    }

    /**
     * Channel order of the app's channel list: movie 0, tv 1, cartoon 2, variety 3, sport 4; any
     * other name gives -1.
     */
    public static int parseCategory(String type) {
        String[] names = {"movie", "tv", "cartoon", "variety", "sport"};
        for (int i = 0; i < names.length; i++) {
            // The match uses String.equals against each name, so it is case-sensitive and a null
            // type falls through to -1. For example, "cartoon" matches at i = 2.
            if (names[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Uses fastjson to parse the JSON text into a new VideoInfo, binding the values onto its
     * public fields.
     */
    public static VideoInfo fromJson(String json) {
        return JSON.parseObject(json, VideoInfo.class);
    }
    /**
     * Takes every field that the other copy holds (not null, not zero, not false).
     */
    public void merge(VideoInfo other) {
        // getFields returns the public fields. Static ones such as CREATOR are skipped, so only
        // instance fields are copied.
        for (java.lang.reflect.Field f : VideoInfo.class.getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                // other must not be null: Field.get on an instance field with a null object throws
                // NullPointerException, which this catch does not handle.
                Object value = f.get(other);
                // Boxed ints equal to 0, floats equal to 0f and false all count as unset, so merge
                // can never clear a field back to zero, false or null. For example, other.title =
                // "A", other.playCount = 0 and other.isFollowing = false replace only title.
                // Arrays and maps pass whenever they are not null, so an empty array is still
                // copied, and this then shares the same array object with other.
                if (value != null && !value.equals(0) && !value.equals(0f) && !Boolean.FALSE.equals(value)) {
                    f.set(this, value);
                }
            } catch (IllegalAccessException e) {
            }
        }
    }
}
