/*
 * Holds a workboard user's id, display name and image URL, read from JSON by Jackson and passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order: id, displayName, imageUrl. If that order changes on one
 * side only, fields are read into the wrong slots.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class PostUserDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("display_name")
    val displayName: String?,
    @JsonProperty("image_url")
    val imageUrl: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Both names are nullable, and writeString accepts null, so an absent name round-trips as
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(displayName)
            writeString(imageUrl)
        }
    }

    class Creator : Parcelable.Creator<PostUserDto> {
        override fun createFromParcel(parcel: Parcel): PostUserDto = with(parcel) {
            PostUserDto(
                id = readLong(),
                displayName = readString(),
                imageUrl = readString(),
            )
        }

        override fun newArray(size: Int): Array<PostUserDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostUserDto> = Creator()
    }
}

/**
 * The name shown for a workboard user: its display name, or "" when the user or the name is missing.
 */
fun PostUserDto?.getName(): String = this?.displayName.orEmpty()
