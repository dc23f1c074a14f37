/*
 * Carries one post's identity and display flags between Android components by packing them into a
 * Parcel by hand. writeToParcel and Creator.createFromParcel must keep the same field order and
 * encodings, because the Parcel holds no field names.
 */
package com.jalroro.kakaowork.ui.main.workboard

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class PostData(
    val boardId: Long,
    val postId: Long,
    val userId: Long?,
    val plainContent: CharSequence,
    val isParent: Boolean,
    val isNotice: Boolean,
    val isAdmin: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(boardId)
        dest.writeLong(postId)

        // A nullable Long is written as a presence flag followed by the value only when present,
        // e.g. null writes just 0 while 42 writes 1 then 42.
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(userId)
        }

        // TextUtils keeps the CharSequence's parcelable spans, not just its plain text.
        TextUtils.writeToParcel(plainContent, dest, flags)

        // Booleans are stored as ints; on read, any nonzero value counts as true.
        dest.writeInt(if (isParent) 1 else 0)
        dest.writeInt(if (isNotice) 1 else 0)
        dest.writeInt(if (isAdmin) 1 else 0)
    }

    class Creator : Parcelable.Creator<PostData> {
        override fun createFromParcel(parcel: Parcel): PostData {
            return PostData(
                boardId = parcel.readLong(),
                postId = parcel.readLong(),
                userId = if (parcel.readInt() == 0) null else parcel.readLong(),
                plainContent = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                isParent = parcel.readInt() != 0,
                isNotice = parcel.readInt() != 0,
                isAdmin = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PostData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostData> = Creator()
    }
}
