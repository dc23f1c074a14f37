/*
 * A participant profile that decides which name and description to show from its privacy scope,
 * whether it is a guest, and whether its space matches the current user's, and that writes itself
 * to a Parcel field by field. The companion keeps a cache of per-room user maps for at most three
 * rooms. fetch and remove switch to the IO dispatcher, load the room's map through getUsers, then
 * lock a mutex keyed by room and uuid plus a mutex tied to the map object before reading, fetching
 * or removing. Failures become UNDEFINED_USER or null.
 */
package io.teltevio.videoroomkit.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

data class User(
    @SerializedName("avatarUrl")
    val avatarUrl: String?,

    @SerializedName("dnrName")
    val dnrName: String?,

    @SerializedName("organization")
    val organization: String?,

    @SerializedName("spaceId")
    val spaceId: Long,

    @SerializedName("displayName")
    private val _displayName: String,

    @SerializedName("nickname")
    private val _nickName: String,

    @SerializedName("privacyScope")
    private val _privacyScope: String,
    ) : Parcelable {

    /**
     * Parsed from the raw string on every read; nothing is stored.
     */
    private val privacyScope: PrivacyScope
        get() = PrivacyScope.from(_privacyScope)

    /**
     * organization 과 / dnr 이름을 통째로 가져옴
     */
    fun getDescription(context: Context): String? =
        when {
            isGuest -> context.getString(R.string.videoroomkit_guest)
            // Guests are tested first, so their label wins over any scope; PRIVACY members, and
            // ORGANIZATION members from another space, get the not-agreed text.
            privacyScope == PrivacyScope.PRIVACY || (privacyScope == PrivacyScope.ORGANIZATION && !isMySpace) ->
                context.getString(R.string.videoroomkit_not_agree_member)
            // Reaching here in my own space shows only dnrName; otherwise organization "Sales" and
            // dnrName "Lead" give "Sales / Lead", a blank organization gives "Lead", and both
            // missing give "".
            isMySpace -> dnrName
            else -> listOfNotNull(organization, dnrName).filterNot(String::isBlank).joinToString(" / ")
        }

    /**
     * Branch order matters: ALL or guest shows the real name, ORGANIZATION shows it only within my
     * space, PRIVACY in my space prefers a non-blank nickname, and everything else falls to the
     * private label.
     */
    fun getModifiedDisplayName(context: Context = VideoRoomKit.appContext): String =
        if ((privacyScope == PrivacyScope.ALL) || isGuest) {
            _displayName
        } else if (privacyScope == PrivacyScope.ORGANIZATION && isMySpace) {
            _displayName
        } else if (privacyScope == PrivacyScope.PRIVACY && isMySpace && _nickName.isNotBlank()) {
            _nickName
        } else if (privacyScope == PrivacyScope.UNDEFINED) {
            "UNDEFINED"
        } else {
            context.getString(R.string.videoroomkit_private_member)
        }

    /**
     * Only spaceId -1 marks a guest; UNDEFINED_USER uses 0, so it is not one.
     */
    val isGuest: Boolean
        get() = -1L == spaceId

    /**
     * When VideoRoomKit.me is null, null never equals a Long, so no user counts as in my space.
     */
    val isMySpace: Boolean
        get() = VideoRoomKit.me?.spaceId == spaceId

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatarUrl)
        dest.writeString(dnrName)
        dest.writeString(organization)
        dest.writeLong(spaceId)
        dest.writeString(_displayName)
        dest.writeString(_nickName)
        dest.writeString(_privacyScope)
    }

    companion object {
        private const val CACHE_SIZE = 3

        /**
         * Insertion ordered, so putting a fourth room makes size 4 exceed 3 and drops the earliest
         * inserted room; access goes through identityMutex(cache).
         */
        internal val cache =
            object : LinkedHashMap<String, MutableMap<String, User>>() {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MutableMap<String, User>>?): Boolean {
                    return size > CACHE_SIZE
                }
            }

        /**
         * Weak keys let a Mutex entry disappear once nothing references it, after which keyedMutex
         * makes a new one for that key.
         */
        private val mutexes = WeakHashMap<Mutex, Any>()

        private val UNDEFINED_USER = User(
            avatarUrl = null,
            dnrName = null,
            organization = null,
            spaceId = 0,
            _displayName = "undefined",
            _nickName = "",
            _privacyScope = "",
        )

        /**
         * The per-user lock makes concurrent calls for one uuid fetch once; the map lock is held
         * only for the read and the write, not during the fetch.
         */
        private suspend fun getUser(roomId: String, uuid: String): User = withContext(NonCancellable) {
            val users = getUsers(roomId)
            val usersMutex = identityMutex(users)
            keyedMutex(roomId to uuid).withLock {
                usersMutex.withLock { users[uuid] } ?: VideoRoomKit.fetchUser(roomId, uuid).also {
                    usersMutex.withLock { users[uuid] = it }
                }
            }
        }

        private suspend fun removeUser(roomId: String, uuid: String): User? = withContext(NonCancellable) {
            val users = getUsers(roomId)
            val usersMutex = identityMutex(users)
            keyedMutex(roomId to uuid).withLock { usersMutex.withLock { users.remove(uuid) } }
        }

        /**
         * Any thrown error yields UNDEFINED_USER, which is never stored in the cache.
         */
        suspend fun fetch(roomId: String, uuid: String): User = kotlin.runCatching {
            withContext(Dispatchers.IO) {
                getUser(roomId, uuid)
            }
        }.getOrElse { UNDEFINED_USER }

        /**
         * Returns the removed user, or null when absent or when anything throws.
         */
        suspend fun remove(roomId: String, uuid: String): User? = kotlin.runCatching {
            withContext(Dispatchers.IO) {
                removeUser(roomId, uuid)
            }
        }.getOrNull()

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // The last three strings are read with !!, so a parcel holding null there throws.
                return User(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Same pattern one level up: a room's users are fetched once, and the returned mutable map
         * is shared and mutated by getUser and removeUser.
         */
        internal suspend fun getUsers(roomId: String): MutableMap<String, User> = withContext(NonCancellable) {
            val cacheMutex = identityMutex(cache)
            keyedMutex(roomId).withLock {
                cacheMutex.withLock { cache[roomId] }
                    ?: VideoRoomKit.fetchUsers(roomId).toMutableMap().also {
                        cacheMutex.withLock { cache[roomId] = it }
                    }
            }
        }

        /**
         * 같은 key 에 대해 같은 Mutex 를 반환
         */
        internal fun keyedMutex(key: Any): Mutex = synchronized(mutexes) {
            // Linear scan comparing values with equals, so equal Pair keys built separately share
            // one Mutex; the lookup and insert run under synchronized(mutexes).
            mutexes.entries.firstOrNull { it.value == key }?.key ?: Mutex().also {
                mutexes[it] = key
            }
        }

        /**
         * Keys on identity rather than contents, since the maps' contents change as users are
         * added and removed.
         */
        internal fun identityMutex(obj: Any) = keyedMutex(System.identityHashCode(obj))
    }
}
