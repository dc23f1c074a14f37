/*
 * Holds a space's name and id, which Jackson reads from JSON and Android passes between components
 * as a Parcelable that writes the name and then the id.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SimpleSpaceDto(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("space_id")
    val spaceId: Long
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SimpleSpaceDto> {
        override fun createFromParcel(parcel: Parcel): SimpleSpaceDto {
            // Reads the fields in the same order that writeToParcel writes them, and the !! throws
            // if the parcel holds a null string.
            return SimpleSpaceDto(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SimpleSpaceDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(spaceId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
