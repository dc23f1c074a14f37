/*
 * Packs a password, a conference title and two flags into a Parcel and rebuilds them from it,
 * writing and reading the fields in one fixed order.
 */
package io.teltevio.videoroomkit.ui.info

import android.os.Parcel
import android.os.Parcelable

data class DialogInfo(
	val password: String,
	val isMyConference: Boolean,
	val conferenceTitle: String,
	val isJoinConference: Boolean,
) : Parcelable {
	/**
	 * Reads fields in exactly the order writeToParcel writes them; `!!` throws if a string comes
	 * back null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readInt() != 0,
		parcel.readString()!!,
		parcel.readInt() != 0,
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(password)
		// Booleans travel as ints, 1 for true; reading treats any nonzero value as true.
		parcel.writeInt(if (isMyConference) 1 else 0)
		parcel.writeString(conferenceTitle)
		parcel.writeInt(if (isJoinConference) 1 else 0)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<DialogInfo> {
		override fun createFromParcel(parcel: Parcel): DialogInfo = DialogInfo(parcel)

		override fun newArray(size: Int): Array<DialogInfo?> = arrayOfNulls(size)
	}
}
