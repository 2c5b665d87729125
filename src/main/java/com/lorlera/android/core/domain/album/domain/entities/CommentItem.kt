/*
 * Pairs a Comment with an optional User and parcels both by nesting each one's own parcel format
 * in turn.
 */
package com.lorlera.android.core.domain.album.domain.entities

import android.os.Parcel
import android.os.Parcelable

class CommentItem(val comment: Comment, val user: User?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        comment.writeToParcel(dest, flags)
        // A 0 or 1 marker precedes the user so the reader knows whether User data follows. A null
        // user writes only the 0.
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentItem> = Creator()
    }

    class Creator : Parcelable.Creator<CommentItem> {
        override fun createFromParcel(source: Parcel): CommentItem {
            // Comment.CREATOR runs first because the comment's fields lead the parcel. The marker
            // then chooses between null and User.CREATOR.
            return CommentItem(
                Comment.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<CommentItem?> {
            return arrayOfNulls(size)
        }
    }
}
