/*
 * Holds a VideoInfo segment array and a separate count, and moves them across a Parcel.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentGroupResult extends BaseResponse {
    public static final Parcelable.Creator<SegmentGroupResult> CREATOR = new SegmentGroupResultCreator();
    public int segmentCount;
    public VideoInfo[] segments;

    public SegmentGroupResult() {
        this.segmentCount = 0;
        this.segments = null;
    }

    SegmentGroupResult(Parcel in) {
        this.segmentCount = in.readInt();
        this.segments = ParcelUtil.readParcelableArray(in, VideoInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only segmentCount and segments are written, with the int before the array. The inherited
     * status and message fields are not part of this layout, and the constructor reads back the
     * same two values in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(this.segmentCount);
        ParcelUtil.writeParcelableArray(out, this.segments, i);
    }
}
