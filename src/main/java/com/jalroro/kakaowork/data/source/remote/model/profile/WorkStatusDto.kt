/*
 * Carries one user's work status as read from JSON by Jackson, and lets it travel between Android
 * components as a Parcelable. writeToParcel and createFromParcel must walk the fields in the same
 * order, since a Parcel keeps no field names; changing one side without the other misreads every
 * later field.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class WorkStatusDto(
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("check_in")
    val checkIn: Boolean,
    @JsonProperty("location")
    val location: String? = null,
    @JsonProperty("status")
    val status: String? = null,
    @JsonProperty("check_in_expire_time")
    val checkInExpireTime: Int? = null,
    @JsonProperty("status_expire_time")
    val statusExpireTime: Int? = null
) : Parcelable {
    /**
     * Computes whether the user is checked out with no status set.
     * */
    @JsonIgnore val checkOutAndNone:Boolean = !checkIn && (status == null || status == Status.NONE.value)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeInt(if (checkIn) 1 else 0)
        parcel.writeString(location)
        parcel.writeString(status)
        // A null expire time writes only 0, while a value such as 300 writes 1 then 300, so the
        // reader consumes one or two ints.
        if (checkInExpireTime == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(checkInExpireTime)
        }
        if (statusExpireTime == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(statusExpireTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkStatusDto> {
        /**
         * Kotlin evaluates these arguments left to right, so each presence flag is read before its
         * value; checkOutAndNone is not parceled but recomputed by the constructor.
         */
        override fun createFromParcel(parcel: Parcel): WorkStatusDto {
            // Nullable ints are written as a presence flag followed by the value
            return WorkStatusDto(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WorkStatusDto?> {
            return arrayOfNulls(size)
        }
    }
}
