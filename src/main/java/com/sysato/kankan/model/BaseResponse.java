/*
 * Carries the status, message, time and code fields shared by the response models and parcels
 * them. A response counts as successful only when status equals "success".
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseResponse implements Parcelable, ParseResult {
    public String status = null;
    public String message = null;
    public long time = 0;
    public int code = 0;

    protected BaseResponse() {}

    protected BaseResponse(Parcel in) {
        // Reads follow writeToParcel's order: two strings, a long, then an int. Changing one side
        // alone shifts every later field.
        status = in.readString();
        message = in.readString();
        time = in.readLong();
        code = in.readInt();
    }

    public boolean isSuccess() {
        // Calling equals on the literal means a null status returns false instead of throwing.
        return "success".equals(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("s: %s, m: %s, t: %d,e:%d", status, message, time,code);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeLong(time);
        dest.writeInt(code);
    }

}
