/*
 * Models a file attachment as one of three sealed subtypes that Jackson builds from JSON by
 * reading a "type" field and that Android passes between components through a Parcel. Each subtype
 * writes the four shared fields (uri string, mime type, size, display name) and then its own media
 * fields, and its nested Creator reads them back in the same order. The `type` value is fixed by
 * the subtype, so it is never written to or read from a parcel.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Both "FILE" and "TEXT" produce FileUriInfo, whose type is always UriType.FILE, so a TEXT value
 * cannot be told apart once deserialized.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(value = UriInfo.ImageFileUriInfo::class, name = "IMAGE"),
    JsonSubTypes.Type(value = UriInfo.FileUriInfo::class, names = ["FILE", "TEXT"]),
    JsonSubTypes.Type(value = UriInfo.VideoFileUriInfo::class, name = "VIDEO")
)
sealed class UriInfo(
    open val uriString: String,
    open val mimeType: String,
    open val size: Long,
    open val displayName: String,
    open val type: UriType
) : Parcelable {

    /**
     * Takes the text after the final dot, so "a.tar.gz" gives "gz"; a name with no dot gives an
     * empty string.
     */
    val extension: String
        get() = displayName.substringAfterLast('.', "")

    /**
     * Carries only the shared fields and is the subtype built for JSON types FILE and TEXT.
     */
    data class FileUriInfo(
        override val uriString: String,
        override val mimeType: String,
        override val size: Long,
        override val displayName: String
    ) : UriInfo(uriString, mimeType, size, displayName, UriType.FILE) {

        // This order is the parcel format: createFromParcel must read the same types in the same
        // sequence, or values land in the wrong fields.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uriString)
            dest.writeString(mimeType)
            dest.writeLong(size)
            dest.writeString(displayName)
        }

        // Zero signals that the contents hold no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<FileUriInfo> {
            /**
             * The strings come from non-null properties, so the !! checks hold for parcels written
             * by writeToParcel; a null string would throw NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): FileUriInfo {
                return FileUriInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FileUriInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FileUriInfo> = Creator()
        }
    }

    data class ImageFileUriInfo(
        override val uriString: String,
        override val mimeType: String,
        override val size: Long,
        override val displayName: String,
        val width: Int,
        val height: Int,
        val version: Int
    ) : UriInfo(uriString, mimeType, size, displayName, UriType.IMAGE) {

        /**
         * Width, height and version follow the shared fields; all three are ints.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uriString)
            dest.writeString(mimeType)
            dest.writeLong(size)
            dest.writeString(displayName)
            dest.writeInt(width)
            dest.writeInt(height)
            dest.writeInt(version)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<ImageFileUriInfo> {
            /**
             * The trailing ints are read by position only, so reordering the writes would swap
             * values such as width and height with no error.
             */
            override fun createFromParcel(parcel: Parcel): ImageFileUriInfo {
                return ImageFileUriInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ImageFileUriInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageFileUriInfo> = Creator()
        }

    }

    /**
     * Adds duration and rotation after the image-style dimensions.
     */
    data class VideoFileUriInfo(
        override val uriString: String,
        override val mimeType: String,
        override val size: Long,
        override val displayName: String,
        val width: Int,
        val height: Int,
        val duration: Int,
        val rotation: Int
    ) : UriInfo(uriString, mimeType, size, displayName, UriType.VIDEO) {

        /**
         * The four trailing ints must stay in the order width, height, duration, rotation to match
         * the Creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uriString)
            dest.writeString(mimeType)
            dest.writeLong(size)
            dest.writeString(displayName)
            dest.writeInt(width)
            dest.writeInt(height)
            dest.writeInt(duration)
            dest.writeInt(rotation)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<VideoFileUriInfo> {
            override fun createFromParcel(parcel: Parcel): VideoFileUriInfo {
                return VideoFileUriInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            /**
             * Returns an array of nulls of the requested size.
             */
            override fun newArray(size: Int): Array<VideoFileUriInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoFileUriInfo> = Creator()
        }
    }
}
