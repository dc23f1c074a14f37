package com.kakao.agit.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection

/**
 * Parcelable wrapper; only an int id is written, and reading yields a new ModelContainer that
 * holds no models.
 */
open class `ModelContainer$$Parcelable`(private val container: ModelContainer<Parcelable>?) : Parcelable {

    fun getParcel() = container

    /**
     * Each write starts from a fresh IdentityCollection, so ids are shared only within this call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(container, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getParcelContainer(): ModelContainer<Parcelable>? {
        return container
    }

    companion object {
        @JvmStatic
        fun write(input: ModelContainer<Parcelable>?, destination: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(input)
            // On -1 the container is appended and its new index is written; otherwise the returned
            // id is written.
            if (id != -1) {
                destination.writeInt(id)
            } else {
                destination.writeInt(identityCollection.put(input))
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): ModelContainer<Parcelable> {
            val id = source.readInt()
            // An id inside the table refers to an entry already reached; finding it only reserved
            // there would mean a loop, so it throws.
            if (identityCollection.containsKey(id)) {
                if (!identityCollection.isReserved(id)) {
                    return identityCollection.get(id)
                } else {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
            } else {
                // Reserve a slot so that a loop back to this instance is detected while building it
                val newId = identityCollection.reserve()
                val dummy = ModelContainer<Parcelable>()
                identityCollection.put(newId, dummy)

                identityCollection.put(id, dummy)

                return dummy
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`ModelContainer$$Parcelable`> = object : Parcelable.Creator<`ModelContainer$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ModelContainer$$Parcelable` {
                // A fresh IdentityCollection per read, matching the fresh one used on write.
                return `ModelContainer$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ModelContainer$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
