/*
 * Holds one room participant's ids, audio and video flags, room key and user, and lets the
 * participant cross process boundaries as an Android Parcelable. `from` builds an instance from a
 * loosely typed map and fetches the user for the room and key. It returns null when the
 * participant has a blank `_id`. `writeToParcel` and `Creator.createFromParcel` mirror each other
 * field by field, and each handles the User last through that type's own parcel code.
 */
package io.teltevio.videoroomkit.entity

import android.os.Parcel
import android.os.Parcelable
import io.teltevio.videoroomkit.helper.asLong
import io.teltevio.videoroomkit.helper.asString

data class Participant(
    val _id: String = "",
    val pid: String = "",
    val uid: Long = 0L,
    val spaceId: Long = 0L,
    override var audio: Boolean = true,
    override var video: Boolean = true,
    val key: String,
    val roomId: String,
    val user: User,
) : Activities, Parcelable {

    /**
     * A new MeetUuid is wrapped around `key` on every access rather than stored, so it always
     * tracks `key`.
     */
    val uuid: MeetUuid
        get() = MeetUuid(key)

    companion object {

        suspend fun from(roomId: String, key: String, map: Map<String, Any>): Participant? {
            // TODO _id가 pid 인지 확인
            val _id = asString(map["pid"], "")
            val pid = asString(map["pid"], "")
            val uid = asLong(0, map["uid"])
            val spaceId = asLong(0, map["spaceId"])
            // A missing or non-Boolean value leaves the track on, which matches the constructor
            // defaults.
            val audio = (map["audio"] as? Boolean) ?: true
            val video = (map["video"] as? Boolean) ?: true
            val user = User.fetch(roomId, key)
            val participant = Participant(_id, pid, uid, spaceId, audio, video, key, roomId, user)
            // A blank `_id` makes the result null, so callers must skip such entries; the user
            // fetch above has already run by then.
            return if (participant._id.isNotBlank()) participant else null
        }
        @JvmField
        val CREATOR: Parcelable.Creator<Participant> = Creator()
    }

    class Creator : Parcelable.Creator<Participant> {
        override fun createFromParcel(parcel: Parcel): Participant {
            // Reads in exactly the order that `writeToParcel` writes, so changing one side alone
            // shifts every later field.
            return Participant(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                User.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Participant?> {
            return arrayOfNulls(size)
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(pid)
        parcel.writeLong(uid)
        parcel.writeLong(spaceId)
        parcel.writeInt(if (audio) 1 else 0)
        parcel.writeInt(if (video) 1 else 0)
        parcel.writeString(key)
        parcel.writeString(roomId)
        user.writeToParcel(parcel, flags)
    }
}
