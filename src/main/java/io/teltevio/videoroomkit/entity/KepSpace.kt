/*
 * A Gson-mapped space id and name that can be passed through a Parcel. writeToParcel and CREATOR
 * must use the same field order.
 */
package io.teltevio.videoroomkit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The work space the meeting token was issued in. */
data class KepSpace(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
) : Parcelable {

    /** Written in the order [CREATOR] reads. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the id first, then the name, which may be null.
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KepSpace> = object : Parcelable.Creator<KepSpace> {
            // Reads in write order. Swapping either side would misread the fields.
            override fun createFromParcel(parcel: Parcel) = KepSpace(parcel.readLong(), parcel.readString())

            override fun newArray(size: Int): Array<KepSpace?> = arrayOfNulls(size)
        }
    }
}
