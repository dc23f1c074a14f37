/*
 * Describes one upload of one or more URIs with its request type and an optional message, source
 * message ID and emoticon. It implements Parcelable by hand, so writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. The random request ID
 * is written and read back, so a parceled request keeps its identity.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class UploadRequest(
    val requestId: String = UUID.randomUUID().toString(),
    val uriInfo: List<UriInfo>,
    val type: RequestType,
    val message: String? = null,
    val sourceMessageId: Long? = null,
    val emoticon: String? = null
) : Parcelable {
    companion object {
        fun from(
            info: List<UploadInfo>,
            type: RequestType,
            message: String? = null,
            sourceMessageId: Long? = null,
            emoticon: String? = null
        ): UploadRequest? {
            // An empty list yields null instead of a request with no URIs. Otherwise only each
            // entry's uriInfo is kept, and the asFile flags are dropped.
            return info.takeIf { it.isNotEmpty() }?.let {
                UploadRequest(
                    uriInfo = it.map { info -> info.uriInfo },
                    type = type,
                    message = message,
                    sourceMessageId = sourceMessageId,
                    emoticon = emoticon
                )
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UploadRequest> = Creator()
    }

    class Creator : Parcelable.Creator<UploadRequest> {
        override fun createFromParcel(parcel: Parcel): UploadRequest {
            // Fields are read in the order writeToParcel wrote them, with requestId first.
            val requestId = parcel.readString()!!
            // Entries are written one by one with writeParcelable, preceded by their count
            val size = parcel.readInt()
            val list = ArrayList<UriInfo?>(size)
            repeat(size) { list.add(parcel.readParcelable(UploadRequest::class.java.classLoader)) }
            // Entries are collected as nullable and then treated as a non-null list.
            @Suppress("UNCHECKED_CAST")
            val uriInfo = list as List<UriInfo>
            // The type is written as its enum name, so valueOf restores the same constant.
            val type = RequestType.valueOf(parcel.readString()!!)
            val message = parcel.readString()
            // The flag int tells whether a long follows: 1 then 42 restores 42, while 0 gives null
            // and no long is read.
            val sourceMessageId = parcel.readInt().takeIf { v -> v != 0 }?.let { parcel.readLong() }
            val emoticon = parcel.readString()
            return UploadRequest(requestId, uriInfo, type, message, sourceMessageId, emoticon)
        }

        override fun newArray(size: Int): Array<UploadRequest?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(requestId)
        writeInt(uriInfo.size)
        uriInfo.forEach { info -> writeParcelable(info, flags) }
        writeString(type.name)
        writeString(message)
        // A presence flag comes before the ID, so a null ID writes no long for the reader to
        // consume.
        if (sourceMessageId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(sourceMessageId)
        }
        writeString(emoticon)
    }
}
