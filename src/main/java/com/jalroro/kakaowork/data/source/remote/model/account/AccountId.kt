/*
 * Wraps an account's numeric id as a Parcelable, so it can be passed in Android bundles and
 * intents. The parcel holds just the one long.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import android.os.Parcel
import android.os.Parcelable

data class AccountId(
    val value: Long,
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeLong(value)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccountId> {
        override fun createFromParcel(parcel: Parcel): AccountId {
            // Reads the single long that writeToParcel wrote, so both sides must keep the same
            // layout.
            return AccountId(parcel.readLong())
        }

        override fun newArray(size: Int): Array<AccountId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        val EMPTY: AccountId = AccountId(0L)

        @JvmField
        val CREATOR: Parcelable.Creator<AccountId> = Creator()
    }
}
