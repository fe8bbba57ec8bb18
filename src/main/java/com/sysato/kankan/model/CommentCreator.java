/*
 * Restores Comment objects from a Parcel: createFromParcel forwards to readComment, which calls
 * the Comment Parcel constructor, and newArray forwards to a typed Comment array allocation.
 */
package com.sysato.kankan.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator {
    public Comment readComment(Parcel parcel) {
        return new Comment(parcel);
    }

    public Comment[] newCommentArray(int size) {
        return new Comment[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readComment(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newCommentArray(size);
    }
}
