/*
 * Provides the nullable-value, boolean and array encodings that the model classes use in
 * writeToParcel and in their Parcel constructors. Each read helper expects exactly the layout its
 * matching write helper produces, so both sides must call them in the same order.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtil {
    // A negative marker in front of a value or array means null.
    public static final <T extends Parcelable> T readParcelable(
            Parcel in, Parcelable.Creator<T> c) {
        T result = null;
        // writeParcelable writes 1 or -1, so any marker of zero or more counts as present.
        if (in.readInt() >= 0) {
            result = c.createFromParcel(in);
        }

        return result;
    }

    public static final <T extends Parcelable> void writeParcelable(
            Parcel out, T value, int flags) {
        if (value == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            value.writeToParcel(out, flags);
        }
    }

    public static void writeBoolean(Parcel out, boolean value) {
        byte data = (byte) (value ? 1 : 0);
        out.writeByte(data);
    }

    public static final <T extends Parcelable> void writeParcelableArray(
            Parcel out, T[] array, int flags) {
        if (array == null) {
            out.writeInt(-1);
        } else {
            int length = array.length;
            out.writeInt(length);
            // Elements carry no per-item null marker. For two items, the stream is the int 2
            // followed by both bodies back to back.
            for (int i = 0; i < length; ++i) {
                array[i].writeToParcel(out, flags);
            }
        }
    }

    public static boolean readBoolean(Parcel in) {
        byte data = in.readByte();
        // Any byte other than 1 reads as false.
        return (data == (byte) 1);
    }

    public static final <T extends Parcelable> T[] readParcelableArray(
            Parcel in, Parcelable.Creator<T> c) {
        T[] result = null;
        int length = in.readInt();
        if (length < 0) {
            result = null;
        } else {
            result = c.newArray(length);
            for (int i = 0; i < length; ++i) {
                T item = c.createFromParcel(in);
                result[i] = item;
            }
        }

        return result;
    }

}
