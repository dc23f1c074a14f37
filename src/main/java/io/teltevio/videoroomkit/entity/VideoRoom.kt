/*
 * Holds a video room's state in three parts: meta data, activities keyed by string, and
 * participants keyed by string. Only Meta is built here from a loosely typed map. Each field falls
 * back to a default when its key is missing or cannot be converted: zero for numbers, an empty
 * string for text, -1 for the two capacity limits, and false for flags.
 */
package io.teltevio.videoroomkit.entity

import io.teltevio.videoroomkit.helper.asInt
import io.teltevio.videoroomkit.helper.asLong
import io.teltevio.videoroomkit.helper.asString

/**
    +videoRoom
        +meta
        +activities
        +participants
 */

data class VideoRoom (
    var meta: Meta = Meta(),
    var activities: Map<String, Activities> = mapOf(),
    var participants: Map<String, Participant> = mapOf(),
) {
    /**
     * A capacity of -1 is what from() gives when the source value is absent or cannot be read as
     * an Int.
     */
    data class Meta(
        val uid:                    Long    = 0,
        val spaceId:                Long    = 0,
        val createdAt:              Long    = 0,
        val startedAt:              Long    = 0,
        val expiredAt:              Long    = 0,
        val title:                  String  = "",
        val capaTimeLimit:          Int     = -1,
        val capaMaxParticipants:    Int     = -1,
        val capaShare:              Boolean = false,
        val ableToApproval:         Boolean = false,
        val hasPassword:            Boolean = false,
        val password:               String  = "",
    ) {
        companion object {
            fun from(value: Map<String, Any?>): Meta {
                // hasPassword is read from the "password" key, since no key of its own exists, so
                // "abc" gives true and a missing or empty value gives false. For capaShare and
                // ableToApproval, only a real Boolean counts; a string such as "true" becomes
                // false.
                return Meta(
                    uid                 =   value["uid"].asLong(0),
                    spaceId             =   value["spaceId"].asLong(0),
                    createdAt           =   value["createdAt"].asLong(0),
                    startedAt           =   value["startedAt"].asLong(0),
                    expiredAt           =   value["expiredAt"].asLong(0),
                    title               =   value["title"].asString(""),
                    capaTimeLimit       =   value["capaTimeLimit"].asInt(-1),
                    capaMaxParticipants =   value["capaMaxParticipants"].asInt(-1),
                    capaShare           =   value["capaShare"] as? Boolean ?: false,
                    ableToApproval      =   value["ableToApproval"] as? Boolean ?: false,
                    hasPassword         =   value["password"].asString("").isNotEmpty(),
                    password            =   value["password"].asString(""),
                )
            }
        }
    }
}
