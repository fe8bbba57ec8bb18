/*
 * Adds an array of EpisodeInfoItem tags to the base response and parcels that array alone as a
 * length-prefixed list.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TagListResponse extends BaseResponse {
    public static final Parcelable.Creator<TagListResponse> CREATOR = new TagListResponseCreator();

    public EpisodeInfoItem[] tags;

    public TagListResponse() {
        tags = null;
    }

    // Only the tags are parcelled; the base response fields are not.
    TagListResponse(Parcel in) {
        tags = ParcelUtil.readParcelableArray(in, EpisodeInfoItem.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Writes the layout the Parcel constructor reads: a count, or -1 for null, then each tag.
        ParcelUtil.writeParcelableArray(out, tags, flags);
    }

}
