/*
 * Models the JSON bodies the meeting API returns, with one nested subclass of the sealed Response
 * for each reply shape, read by Gson through the SerializedName keys. IssueMeetingToken is the
 * only immutable one: it is built through its constructor and can cross an Android Parcel. The
 * other subclasses have no-arg constructors and mutable properties whose initial values remain
 * when a key is absent from the JSON. RefreshMeetingToken.toIssueMeetingToken joins the two token
 * shapes, so a refreshed token can replace an issued one while its meeting, user, space and
 * resource data carry over. Each subclass defines equals, hashCode and toString over its stored
 * fields, so instances compare by content.
 */
package io.teltevio.videoroomkit.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.teltevio.videoroomkit.entity.KepSpace
import io.teltevio.videoroomkit.entity.KepUser
import io.teltevio.videoroomkit.entity.ServerResource
import io.teltevio.videoroomkit.entity.User

/**
 * Because the class is sealed, a when over Response values can cover the nested subclasses without
 * an else branch, as long as it lists every one.
 */
sealed class Response {
    /**
     * Carries an issued meeting access token together with the user, space and resources it
     * belongs to; the JSON key resources feeds the property named resource.
     */
    class IssueMeetingToken(
        @SerializedName("meeting_access_token")
        val meetingAccessToken: String,
        @SerializedName("meeting_access_token_expires")
        val meetingAccessTokenExpires: Long,
        @SerializedName("meeting_id")
        val meetingId: String,
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("user")
        val user: KepUser,
        @SerializedName("space")
        val space: KepSpace,
        @SerializedName("resources")
        val resource: ServerResource) : Response(), Parcelable {

        /**
         * Returns 0, declaring no special contents such as file descriptors for this parcel.
         */
        override fun describeContents() = 0
        /**
         * Writes the four scalar fields first, then lets each nested object append its own fields.
         * createFromParcel must read them back in exactly this order, since a Parcel holds no
         * field names and a swapped step would hand bytes to the wrong field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(meetingAccessToken)
                writeLong(meetingAccessTokenExpires)
                writeString(meetingId)
                writeString(uuid)
                user.writeToParcel(dest, flags)
                space.writeToParcel(dest, flags)
                resource.writeToParcel(dest, flags)
            }
        }

        /**
         * Compares all seven properties; any object that is not an IssueMeetingToken, including
         * every other Response subclass, is never equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IssueMeetingToken) return false

            if (meetingAccessToken != other.meetingAccessToken) return false
            if (meetingAccessTokenExpires != other.meetingAccessTokenExpires) return false
            if (meetingId != other.meetingId) return false
            if (uuid != other.uuid) return false
            if (user != other.user) return false
            if (space != other.space) return false
            if (resource != other.resource) return false

            return true
        }

        /**
         * Folds the seven property hashes in the order equals compares them, multiplying by 31
         * each step, so equal tokens get equal hashes; Int arithmetic wraps silently on overflow.
         */
        override fun hashCode(): Int {
            var result = meetingAccessToken.hashCode()
            result = 31 * result + meetingAccessTokenExpires.hashCode()
            result = 31 * result + meetingId.hashCode()
            result = 31 * result + uuid.hashCode()
            result = 31 * result + user.hashCode()
            result = 31 * result + space.hashCode()
            result = 31 * result + resource.hashCode()
            return result
        }

        override fun toString(): String {
            return "IssueMeetingToken(meetingAccessToken=$meetingAccessToken, meetingAccessTokenExpires=$meetingAccessTokenExpires, meetingId=$meetingId, uuid=$uuid, user=$user, space=$space, resource=$resource)"
        }

        /**
         * Named CREATOR so the outer class exposes the static CREATOR field that the Android
         * Parcelable framework looks up when it rebuilds an IssueMeetingToken.
         */
        companion object CREATOR: Parcelable.Creator<IssueMeetingToken> {
            /**
             * Reads the fields in the order writeToParcel wrote them and hands the same parcel to
             * each nested CREATOR in turn, so each read continues where the previous one stopped.
             * The !! turns a missing string into a NullPointerException; writeToParcel writes
             * these strings from non-null properties.
             */
            override fun createFromParcel(parcel: Parcel): IssueMeetingToken {
             return with(parcel) {
                IssueMeetingToken(
                    readString()!!,
                    readLong(),
                    readString()!!,
                    readString()!!,
                    KepUser.CREATOR.createFromParcel(parcel),
                    KepSpace.CREATOR.createFromParcel(parcel),
                    ServerResource.CREATOR.createFromParcel(parcel))
             }
            }

            /**
             * Returns an array of the requested size holding only nulls, as Parcelable.Creator
             * expects when a typed array is read.
             */
            override fun newArray(size: Int): Array<IssueMeetingToken?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Has only mutable properties with initial values, so Gson can create it through the no-arg
     * constructor and leave a property at its initial value when the JSON omits that key.
     */
    class Lobby : Response() {
        @SerializedName("title")
        var title: String? = null
        @SerializedName("spaceId")
        var spaceId: Long = 0
        @SerializedName("uid")
        var uid: Long = 0
        @SerializedName("createdBy")
        var createdBy: String? = null
        @SerializedName("createdAt")
        var createdAt: Long = 0
        @SerializedName("startedAt")
        var startedAt: Long = 0
        @SerializedName("expiredAt")
        var expiredAt: Long = 0
        @SerializedName("capaTimeLimit")
        var capaTimeLimit = 0
        @SerializedName("capaMaxParticipants")
        var capaMaxParticipants = 0
        @SerializedName("capaShare")
        var capaShare = false
        @SerializedName("ableToApproval")
        var ableToApproval = false
        @SerializedName("hasPassword")
        var hasPassword = false
        @SerializedName("countOfParticipants")
        var countOfParticipants = 0
        /**
         * Typed as Any?, so Gson fills it with a generic structure matching the JSON, such as a
         * map, list, string or number; equals and hashCode then depend on that structure's own
         * equality.
         */
        @SerializedName("participantsWithSameSpace")
        var participantsWithSameSpace: Any? = null

        /**
         * Derived from expiredAt alone. Any nonzero expiredAt, for example 1700, reports started,
         * while 0, the value kept when the key is absent, reports not started; startedAt is not
         * consulted.
         */
        val started: Boolean
            get() = expiredAt != 0L

        // -1 means no time limit
        val timeUnlimited: Boolean
            get() = capaTimeLimit == -1

        // -1 means no participant limit
        val unlimitedParticipants: Boolean
            get() = capaMaxParticipants == -1

        /**
         * Compares all fourteen stored properties; the derived started, timeUnlimited and
         * unlimitedParticipants need no check since they follow from expiredAt, capaTimeLimit and
         * capaMaxParticipants.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Lobby) return false

            if (title != other.title) return false
            if (spaceId != other.spaceId) return false
            if (uid != other.uid) return false
            if (createdBy != other.createdBy) return false
            if (createdAt != other.createdAt) return false
            if (startedAt != other.startedAt) return false
            if (expiredAt != other.expiredAt) return false
            if (capaTimeLimit != other.capaTimeLimit) return false
            if (capaMaxParticipants != other.capaMaxParticipants) return false
            if (capaShare != other.capaShare) return false
            if (ableToApproval != other.ableToApproval) return false
            if (hasPassword != other.hasPassword) return false
            if (countOfParticipants != other.countOfParticipants) return false
            if (participantsWithSameSpace != other.participantsWithSameSpace) return false

            return true
        }

        override fun hashCode(): Int {
            // title and createdBy may be null, as equals accepts, and hash as 0 then.
            var result = title?.hashCode() ?: 0
            result = 31 * result + spaceId.hashCode()
            result = 31 * result + uid.hashCode()
            result = 31 * result + (createdBy?.hashCode() ?: 0)
            result = 31 * result + createdAt.hashCode()
            result = 31 * result + startedAt.hashCode()
            result = 31 * result + expiredAt.hashCode()
            // Int properties enter the hash as their own value, so a capaTimeLimit of -1 adds -1
            // at this step.
            result = 31 * result + capaTimeLimit
            result = 31 * result + capaMaxParticipants
            result = 31 * result + capaShare.hashCode()
            result = 31 * result + ableToApproval.hashCode()
            result = 31 * result + hasPassword.hashCode()
            result = 31 * result + countOfParticipants
            // A null participantsWithSameSpace hashes as 0. Two lobbies whose
            // participantsWithSameSpace are both null stay equal and hash alike.
            result = 31 * result + (participantsWithSameSpace?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Lobby(title=$title, spaceId=$spaceId, uid=$uid, createdBy=$createdBy, createdAt=$createdAt, startedAt=$startedAt, expiredAt=$expiredAt, capaTimeLimit=$capaTimeLimit, capaMaxParticipants=$capaMaxParticipants, capaShare=$capaShare, ableToApproval=$ableToApproval, hasPassword=$hasPassword, countOfParticipants=$countOfParticipants, participantsWithSameSpace=$participantsWithSameSpace)"
        }

    }

    /**
     * The token properties keep null and 0 when the JSON leaves them out, and isOk keeps false
     * when ok is missing.
     */
    class JoinedToken : Response() {
        @SerializedName("ok")
        var isOk = false
        @SerializedName("meeting_access_token")
        var meetingAccessToken: String? = null
        @SerializedName("meeting_access_token_expires")
        var meetingAccessTokenExpires: Long = 0

        /**
         * Compares the ok flag, the token and its expiry; a null token equals only another null
         * token.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JoinedToken) return false

            if (isOk != other.isOk) return false
            if (meetingAccessToken != other.meetingAccessToken) return false
            if (meetingAccessTokenExpires != other.meetingAccessTokenExpires) return false

            return true
        }

        override fun hashCode(): Int {
            // Boolean.hashCode gives 1231 for true and 1237 for false. A response with isOk true,
            // no token and expiry 0 therefore hashes to (1231 * 31 + 0) * 31 + 0 = 1182991.
            var result = isOk.hashCode()
            // meetingAccessToken stays null when the response had no token, for example when
            // isOk is false, and then hashes as 0.
            result = 31 * result + (meetingAccessToken?.hashCode() ?: 0)
            result = 31 * result + meetingAccessTokenExpires.hashCode()
            return result
        }

        override fun toString(): String {
            return "JoinedToken(isOk=$isOk, meetingAccessToken=$meetingAccessToken, meetingAccessTokenExpires=$meetingAccessTokenExpires)"
        }

    }

    /**
     * Carries a renewed meeting access token and a firebase access token, each with its own
     * expiry, all left null or 0 when absent from the JSON.
     */
    class RefreshMeetingToken : Response() {
        @SerializedName("meeting_access_token")
        var meetingAccessToken: String? = null
        @SerializedName("meeting_access_token_expires")
        var meetingAccessTokenExpires: Long = 0
        @SerializedName("firebase_access_token")
        var firebaseAccessToken: String? = null
        @SerializedName("firebase_access_token_expires")
        var firebaseAccessTokenExpires: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RefreshMeetingToken) return false

            if (meetingAccessToken != other.meetingAccessToken) return false
            if (meetingAccessTokenExpires != other.meetingAccessTokenExpires) return false
            if (firebaseAccessToken != other.firebaseAccessToken) return false
            if (firebaseAccessTokenExpires != other.firebaseAccessTokenExpires) return false

            return true
        }

        /**
         * Combines the four properties in the order equals compares them, multiplying by 31 each
         * step.
         */
        override fun hashCode(): Int {
            var result = meetingAccessToken!!.hashCode()
            result = 31 * result + meetingAccessTokenExpires.hashCode()
            result = 31 * result + firebaseAccessToken!!.hashCode()
            result = 31 * result + firebaseAccessTokenExpires.hashCode()
            return result
        }

        override fun toString(): String {
            return "RefreshMeetingToken(meetingAccessToken=$meetingAccessToken, meetingAccessTokenExpires=$meetingAccessTokenExpires, firebaseAccessToken=$firebaseAccessToken, firebaseAccessTokenExpires=$firebaseAccessTokenExpires)"
        }

        // Keeps the given token's meeting data but takes the refreshed access token and expiry
        fun toIssueMeetingToken(token: IssueMeetingToken): IssueMeetingToken {
            // Inside with, bare names resolve to the given token, so the labelled
            // this@RefreshMeetingToken is required to take the refreshed token and expiry instead
            // of the old ones.
            return with(token) {
                // Named arguments let the properties appear in any order. The firebase token and
                // its expiry have no place in IssueMeetingToken and are dropped. The !! throws
                // NullPointerException when this response came without a meeting access token.
                IssueMeetingToken(
                    meetingAccessToken = this@RefreshMeetingToken.meetingAccessToken!!,
                    uuid = uuid,
                    user = user,
                    meetingAccessTokenExpires = this@RefreshMeetingToken.meetingAccessTokenExpires,
                    resource = resource,
                    meetingId = meetingId,
                    space = space)
            }
        }
    }

    /**
     * Holds the JSON result value as an unparsed string, left null when the key is absent.
     */
    class PasswordCompare : Response() {
        @SerializedName("result")
        var result: String? = null

        /**
         * Equal when both results are the same string or both are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PasswordCompare) return false

            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            return result!!.hashCode()
        }

        override fun toString(): String {
            return "PasswordCompare(result=$result)"
        }

    }

    /**
     * Holds the string read from the JSON password key, or null when that key is absent.
     */
    class Password : Response() {
        @SerializedName("password")
        var password: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Password) return false

            if (password != other.password) return false

            return true
        }

        override fun hashCode(): Int {
            return password!!.hashCode()
        }

        override fun toString(): String {
            return "Password(password=$password)"
        }

    }

    /**
     * Holds the JSON users object as a map from string keys to User values. Equality relies on Map
     * equality, so two responses match when they hold the same keys with equal User values, in any
     * order.
     */
    class Users : Response() {
        @SerializedName("users")
        var users: Map<String, User>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Users) return false

            if (users != other.users) return false

            return true
        }

        override fun hashCode(): Int {
            return users!!.hashCode()
        }

        override fun toString(): String {
            return "Users(users=$users)"
        }

    }

    /**
     * Wraps one User read from the JSON user key, or null when that key is absent.
     */
    class SingleUser : Response() {
        @SerializedName("user")
        var user: User? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleUser) return false

            if (user != other.user) return false

            return true
        }

        override fun hashCode(): Int {
            return user!!.hashCode()
        }

        override fun toString(): String {
            return "SingleUser(user=$user)"
        }


    }

    /**
     * The JSON key time feeds the property named value, which stays 0 when the key is absent.
     */
    class Time : Response() {
        @SerializedName("time")
        var value: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Time) return false

            if (value != other.value) return false

            return true
        }

        /**
         * Long.hashCode xors the high and low 32 bits, so a value of 5 hashes to 5 and a value of
         * 4294967296 hashes to 1.
         */
        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Time(value=$value)"
        }

    }

    /**
     * Carries only the ok flag; an absent key leaves it false.
     */
    class Result : Response() {
        @SerializedName("ok")
        var isOk = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (isOk != other.isOk) return false

            return true
        }

        /**
         * Gives 1231 when isOk is true and 1237 when it is false, matching Boolean.hashCode.
         */
        override fun hashCode(): Int {
            return isOk.hashCode()
        }

        override fun toString(): String {
            return "Result(isOk=$isOk)"
        }

    }
}
