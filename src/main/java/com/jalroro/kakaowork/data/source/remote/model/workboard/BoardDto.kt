/*
 * Holds one board read from JSON by Jackson property names, and can serve as a search item or be
 * passed between Android components as a Parcelable. writeToParcel flattens the fields into a
 * Parcel in a fixed order, and Creator.createFromParcel reads them back in that same order. Any
 * field that is added, removed or moved must be changed in both places together. Booleans travel
 * as 0/1 ints, and the nullable timestamp travels behind a presence flag.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem

data class BoardDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("title") val title: String,
    @JsonProperty("description") val description: String?,
    @JsonProperty("background_image_url") val backgroundImageUrl: String,
    @JsonProperty("thumbnail_url") val thumbnailUrl: String,
    @JsonProperty("members_count") val membersCount: Int,
    @JsonProperty("is_public") val isPublic: Boolean,
    @JsonProperty("board_type") val boardType: BoardType,
    @JsonProperty("master_id") val masterId: Long,
    @JsonProperty("created_at") val createdAt: Long,
    @JsonProperty("updated_at") val updatedAt: Long,
    @JsonProperty("description_update_at") val descriptionUpdateAt: Long?,
    @JsonProperty("is_shared_by_grid") val isSharedByGrid: Boolean
) : SearchItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoardDto> = Creator()
    }

    class Creator : Parcelable.Creator<BoardDto> {
        override fun createFromParcel(parcel: Parcel): BoardDto = parcel.run {
            // Reads must mirror writeToParcel's order exactly. The !! calls throw if a required
            // string comes back null, and BoardType.valueOf throws on a name that matches no
            // constant.
            BoardDto(
                id = readLong(),
                title = readString()!!,
                description = readString(),
                backgroundImageUrl = readString()!!,
                thumbnailUrl = readString()!!,
                membersCount = readInt(),
                isPublic = readInt() != 0,
                boardType = BoardType.valueOf(readString()!!),
                masterId = readLong(),
                createdAt = readLong(),
                updatedAt = readLong(),
                descriptionUpdateAt = if (readInt() != 0) readLong() else null,
                isSharedByGrid = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BoardDto?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(membersCount)
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeString(boardType.name)
        parcel.writeLong(masterId)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        // The presence flag comes before the value: null writes just 0, while 5000 writes 1 and
        // then 5000. The reader checks this flag to decide whether to read a long.
        if (descriptionUpdateAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(descriptionUpdateAt)
        }
        parcel.writeInt(if (isSharedByGrid) 1 else 0)
    }
}
