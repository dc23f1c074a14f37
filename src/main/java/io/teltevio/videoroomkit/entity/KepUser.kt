/*
 * Holds a user record that Gson fills from snake_case JSON keys, and can be passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order, because the parcel stores values without names.
 */
package io.teltevio.videoroomkit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KepUser(
    @SerializedName("id")
    val id: Long,
    @SerializedName("space_id")
    val spaceId: Long,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("display_department")
    val displayDepartment: String?,
    @SerializedName("display_responsibility")
    val displayResponsibility: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(spaceId)
        parcel.writeString(displayName)
        parcel.writeString(avatarUrl)
        parcel.writeString(displayDepartment)
        parcel.writeString(displayResponsibility)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KepUser> {
        override fun createFromParcel(parcel: Parcel): KepUser {
            // Reads two longs then four strings in the order they were written; a null display
            // name throws here.
            return KepUser(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<KepUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up by that name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<KepUser> = Creator()
    }
}
