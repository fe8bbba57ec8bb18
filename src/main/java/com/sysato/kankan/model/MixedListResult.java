/*
 * Carries two arrays in one response, MixedTrack tracks and VideoItem videoItems, and moves both
 * through a Parcel. Each array is rebuilt with its own element CREATOR.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MixedListResult extends BaseResponse {
    public static final Parcelable.Creator<MixedListResult> CREATOR = new MixedListResultCreator();
    public MixedTrack[] tracks;
    public VideoItem[] videoItems;

    public MixedListResult() {
        this.tracks = null;
        this.videoItems = null;
    }

    MixedListResult(Parcel in) {
        // The tracks must be read before the videoItems because writeToParcel writes them in that
        // order. Swapping one side would hand each array the other's data.
        this.tracks = ParcelUtil.readParcelableArray(in, MixedTrack.CREATOR);
        this.videoItems = ParcelUtil.readParcelableArray(in, VideoItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtil.writeParcelableArray(out, this.tracks, i);
        ParcelUtil.writeParcelableArray(out, this.videoItems, i);
    }
}
