/*
 * Rating summary of an id, an average score and a score count; it serves both as a parse result
 * and as a Parcelable. The fields go into the parcel as int, float, int, and the constructor that
 * CREATOR calls reads them back in that order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingResult implements Parcelable, ParseResult {
    public static final Parcelable.Creator<RatingResult> CREATOR = new Parcelable.Creator<RatingResult>() {
        public RatingResult createFromParcel(Parcel in) {
            return new RatingResult(in);
        }
        public RatingResult[] newArray(int size) {
            return new RatingResult[size];
        }
    };
    public int id;
    public float avgScore;
    public int scoreCount;

    public RatingResult() {}

    RatingResult(Parcel in) {
        id = in.readInt();
        avgScore = in.readFloat();
        scoreCount = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeFloat(avgScore);
        out.writeInt(scoreCount);
    }
}
