/*
 * Groups VideoInfo segments with a count, serves as a ParseResult, and moves through a Parcel. The
 * count is written as a plain int ahead of the array.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentGroup implements Parcelable, ParseResult {
    public static final Parcelable.Creator<SegmentGroup> CREATOR = new SegmentGroupCreator();
    public int segmentCount;
    public VideoInfo[] segments;

    public SegmentGroup() {
        this.segmentCount = 0;
        this.segments = null;
    }

    SegmentGroup(Parcel in) {
        // segmentCount is read as its own value and is not derived from the segments array here,
        // so callers must set both.
        this.segmentCount = in.readInt();
        this.segments = ParcelUtil.readParcelableArray(in, VideoInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(this.segmentCount);
        ParcelUtil.writeParcelableArray(out, this.segments, flag);
    }
}
