package com.kakao.agit.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import r.c.a

/**
 * Parcelable wrapper; only an int id is written, and reading yields a new ModelContainer that
 * holds no models.
 */
open class `ModelContainer$$Parcelable`(private val container: ModelContainer<Parcelable>?) : Parcelable {

    fun getParcel() = container

    /**
     * Each write starts from a fresh a(), so ids are shared only within this call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(container, parcel, flags, a())
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getParcelContainer(): ModelContainer<Parcelable>? {
        return container
    }

    companion object {
        @JvmStatic
        fun write(input: ModelContainer<Parcelable>?, destination: Parcel, flags: Int, identityCollection: a) {
            val id = identityCollection.a(input)
            // On -1 the container is appended and its new index is written; otherwise the returned
            // id is written.
            if (id != -1) {
                destination.writeInt(id)
            } else {
                identityCollection.a.add(input)
                destination.writeInt(identityCollection.a.size - 1)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: a): ModelContainer<Parcelable> {
            val id = source.readInt()
            // An id inside the table refers to an entry already reached; finding a.b there would
            // mean a loop, so it throws.
            if (id < identityCollection.a.size) {
                val saved = identityCollection.a[id]
                if (saved !== a.b) {
                    @Suppress("UNCHECKED_CAST")
                    return saved as ModelContainer<Parcelable>
                } else {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
            } else {
                // Reserve a slot so that a loop back to this instance is detected while building it
                identityCollection.a.add(a.b)
                // The index of the slot just reserved.
                val newId = identityCollection.a.size - 1
                val dummy = ModelContainer<Parcelable>()
                identityCollection.c(newId, dummy)

                identityCollection.c(id, dummy)

                return dummy
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`ModelContainer$$Parcelable`> = object : Parcelable.Creator<`ModelContainer$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ModelContainer$$Parcelable` {
                // A fresh a() per read, matching the fresh one used on write.
                return `ModelContainer$$Parcelable`(read(source, a()))
            }

            override fun newArray(size: Int): Array<`ModelContainer$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
