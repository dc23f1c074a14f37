/*
 * Pairs a ko string with an en string and implements Parcelable by hand, writing both strings and
 * reading them back in the same order.
 */
package com.jalroro.kakaowork.data.source.remote.model

import android.os.Parcel
import android.os.Parcelable

data class Language(
    val ko: String,
    val en: String,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ko)
        dest.writeString(en)
    }

    class Creator : Parcelable.Creator<Language> {
        /**
         * Reads ko before en to match writeToParcel; the !! throws if either read returns null.
         */
        override fun createFromParcel(parcel: Parcel) = Language(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<Language>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = Creator()
    }
}
