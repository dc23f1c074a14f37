/*
 * Carries a linked group's url and name, read from JSON and passed between Android components as a
 * Parcelable.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class AgitInfo(
    @JsonProperty("url") val url: String,
    @JsonProperty("group_name") val groupName: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AgitInfo> {
        override fun createFromParcel(parcel: Parcel): AgitInfo {
            // Reads in the order writeToParcel writes, url then group name; the !! throws if
            // either string was written as null.
            return AgitInfo(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AgitInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(groupName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
