/*
 * Models the recent media items tied to conversation messages as a closed set of variants: video,
 * photo and file, plus a placeholder Empty. All variants share id, name, url, messageId, expireAt
 * and isSecurity, and the base class derives isExpired from those fields and the device clock.
 * Each concrete variant writes its own toString, equals and hashCode over every property it holds,
 * so instances compare by value. A property added to a variant must be added to all three of these
 * methods, or equality and hashing will ignore it.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.RecentContentMediaDto
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed class Recent(
    open val id: Long,
    open val name: String,
    open val url: String,
    open val messageId: Long,
    open val expireAt: Long,
    open val isSecurity: Boolean
) {
    // expireAt is in epoch seconds; a non-positive value never expires
    val isExpired: Boolean
        get() = when (expireAt > 0) {
            true -> {
                // Converts the current time in milliseconds to whole seconds, truncating, so it
                // can be compared with expireAt; for example 1,700,000,000,999 ms becomes
                // 1,700,000,000 s.
                val nowTime =
                    System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
                // Strict comparison: an item whose expireAt equals the current second still counts
                // as valid, and it expires only from the next second on.
                expireAt < nowTime
            }

            false -> false
        }

    /**
     * Singleton placeholder with zero ids, blank strings and expireAt of -1, so isExpired is
     * always false for it.
     */
    object Empty : Recent(
        id = 0,
        name = "",
        url = "",
        messageId = 0,
        expireAt = -1,
        isSecurity = false
    )

    /**
     * Video adds optional duration, rotation and thumbnail, and any of them may be null.
     */
    class Video(
        override val id: Long,
        override val name: String,
        override val url: String,
        override val messageId: Long,
        override val expireAt: Long,
        override val isSecurity: Boolean,
        val duration: Int?,
        val rotation: Int?,
        val thumbnail: RecentContentMediaDto?
    ) : Recent(
        id = id,
        name = name,
        url = url,
        messageId = messageId,
        expireAt = expireAt,
        isSecurity = isSecurity
    ) {
        override fun toString(): String {
            return "Video(id=$id, name=$name, url=$url, messageId=$messageId, expireAt=$expireAt, isSecurity=$isSecurity, duration=$duration, rotation=$rotation, thumbnail=$thumbnail)"
        }

        /**
         * The type check rejects other variants, so a Photo never equals a Video even when every
         * shared field matches; nullable fields compare with ==, which treats two nulls as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (url != other.url) return false
            if (messageId != other.messageId) return false
            if (expireAt != other.expireAt) return false
            if (isSecurity != other.isSecurity) return false
            if (duration != other.duration) return false
            if (rotation != other.rotation) return false
            return thumbnail == other.thumbnail
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier chain over exactly the fields equals compares, so equal
            // Videos hash equally; a null field contributes 0.
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + expireAt.hashCode()
            result = 31 * result + isSecurity.hashCode()
            result = 31 * result + (duration?.hashCode() ?: 0)
            result = 31 * result + (rotation?.hashCode() ?: 0)
            result = 31 * result + (thumbnail?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Photo carries only the shared fields, and its equality and hash cover all six of them.
     */
    class Photo(
        override val id: Long,
        override val name: String,
        override val url: String,
        override val messageId: Long,
        override val expireAt: Long,
        override val isSecurity: Boolean
    ) : Recent(
        id = id,
        name = name,
        url = url,
        messageId = messageId,
        expireAt = expireAt,
        isSecurity = isSecurity
    ) {
        override fun toString(): String {
            return "Photo(id=$id, name=$name, url=$url, messageId=$messageId, expireAt=$expireAt, isSecurity=$isSecurity)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Photo) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (url != other.url) return false
            if (messageId != other.messageId) return false
            if (expireAt != other.expireAt) return false
            return isSecurity == other.isSecurity
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + expireAt.hashCode()
            result = 31 * result + isSecurity.hashCode()
            return result
        }
    }

    /**
     * File adds a non-null byte-size value, and size is part of both equality and the hash.
     */
    class File(
        override val id: Long,
        override val name: String,
        override val url: String,
        override val messageId: Long,
        override val expireAt: Long,
        override val isSecurity: Boolean,
        val size: Long
    ) : Recent(
        id = id,
        name = name,
        url = url,
        messageId = messageId,
        expireAt = expireAt,
        isSecurity = isSecurity
    ) {
        override fun toString(): String {
            return "File(id=$id, name=$name, url=$url, messageId=$messageId, expireAt=$expireAt, isSecurity=$isSecurity, size=$size)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // As with the other variants, only another File can be equal, even when every shared
            // field matches.
            if (other !is File) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (url != other.url) return false
            if (messageId != other.messageId) return false
            if (expireAt != other.expireAt) return false
            if (isSecurity != other.isSecurity) return false
            return size == other.size
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + expireAt.hashCode()
            result = 31 * result + isSecurity.hashCode()
            result = 31 * result + size.hashCode()
            return result
        }
    }
}
