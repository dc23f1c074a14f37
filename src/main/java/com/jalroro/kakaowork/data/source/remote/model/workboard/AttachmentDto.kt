/*
 * Holds an attachment record that Jackson maps from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same sequence. Each nullable nested value gets a 0/1 int marker before it, and enum values
 * are stored by name. The CREATOR field links the class to the reader.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AttachmentDto(

    @JsonProperty("id")
    val id: Long,

    @JsonProperty("board_id")
    val boardId: Long,

    @JsonProperty("post_id")
    val postId: Long?,

    @JsonProperty("user")
    val user: PostUserDto?,

    @JsonProperty("file_name")
    val fileName: String,

    @JsonProperty("ext_name")
    val extName: String,

    @JsonProperty("content_type")
    val contentType: String,

    @JsonProperty("file_type")
    val fileType: AttachmentFileType,

    @JsonProperty("url")
    val url: String,

    @JsonProperty("thumb_url")
    val thumbUrl: String?,

    @JsonProperty("file_size")
    val fileSize: Long,

    @JsonProperty("created_at")
    val createdAt: Long,

    @JsonProperty("viewer_url")
    val viewerUrl: String?,

    @JsonProperty("viewer_page")
    val viewerPage: Int = 0,

    @JsonProperty("viewer_status")
    val viewerStatus: ViewerStatus = ViewerStatus.NONE,

) : Parcelable {

    /**
     * Check if the attachment is an uploaded image
     * smaller than 15,000,000 bytes.
     */
    fun uploadedAsImage(): Boolean {
        // Both checks must pass. A 20,000,000-byte IMG returns false, and so does a 1,000-byte
        // file of any other type. The bound is strict, so exactly 15,000,000 bytes also fails.
        return fileType == AttachmentFileType.IMG && fileSize < 15_000_000
    }

    override fun describeContents(): Int {
        // Zero signals that the parcel carries no file descriptors or other special objects.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(boardId)
        // A primitive long cannot be null, so an int marker comes first; the reader skips the long
        // when the marker is 0.
        if (postId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(postId)
        }
        // The user is written inline through its own writeToParcel, so the reader must call
        // PostUserDto.CREATOR at exactly this position.
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(fileName)
        parcel.writeString(extName)
        parcel.writeString(contentType)
        // Enum values are restored with valueOf, which throws IllegalArgumentException for any
        // name that is not a constant.
        parcel.writeString(fileType.name)
        parcel.writeString(url)
        // writeString accepts null, so thumbUrl and viewerUrl need no marker, and the reader gets
        // null back.
        parcel.writeString(thumbUrl)
        parcel.writeLong(fileSize)
        parcel.writeLong(createdAt)
        parcel.writeString(viewerUrl)
        parcel.writeInt(viewerPage)
        parcel.writeString(viewerStatus.name)
    }

    class Creator : Parcelable.Creator<AttachmentDto> {

        override fun createFromParcel(parcel: Parcel): AttachmentDto {
            // Kotlin evaluates arguments in the order written, so this list must match the write
            // sequence. Moving one argument shifts every later read. Each !! relies on the
            // matching field being non-nullable when written.
            return AttachmentDto(
                id = parcel.readLong(),
                boardId = parcel.readLong(),
                postId = if (parcel.readInt() == 0) null else parcel.readLong(),
                user = if (parcel.readInt() == 0) null else PostUserDto.CREATOR.createFromParcel(parcel),
                fileName = parcel.readString()!!,
                extName = parcel.readString()!!,
                contentType = parcel.readString()!!,
                fileType = AttachmentFileType.valueOf(parcel.readString()!!),
                url = parcel.readString()!!,
                thumbUrl = parcel.readString(),
                fileSize = parcel.readLong(),
                createdAt = parcel.readLong(),
                viewerUrl = parcel.readString(),
                viewerPage = parcel.readInt(),
                viewerStatus = ViewerStatus.valueOf(parcel.readString()!!),
            )
        }

        /**
         * Slots in the returned array start as null.
         */
        override fun newArray(size: Int): Array<AttachmentDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentDto> = Creator()
    }
}
