/*
 * Maps conversation type strings to enum values and classifies each type through fixed EnumSet
 * groups that the is-properties check.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import java.util.EnumSet

enum class ConversationType(val type: String) {
    DM("dm"),    //!< Direct message
    GROUP("group"),
    ME("im"),         //!< Direct message to self (my conversation)
    ORG_GROUP("org"),    //!< Organization group
    XDM("xdm"),    //!< External Direct message
    XGROUP("xgroup"),    //!< External group
    XXDM("xxdm"),
    XXGROUP("xxgroup"),
    KASPER("kasper"),
    SGROUP("sgroup"),
    SXGROUP("sxgroup"),
    UNKNOWN("unknown");

    /**
     * Each flag is a set lookup, so a type can belong to several groups; XDM is DM, external and
     * grid at once.
     */
    val isDm: Boolean
        get() = DM_TYPES.contains(this)

    val isExternal: Boolean
        get() = EXTERNAL_TYPES.contains(this)

    val isGrid: Boolean
        get() = GRID_TYPES.contains(this)

    val isGroup: Boolean
        get() = GROUP_TYPES.contains(this)

    val isSecret: Boolean
        get() = SECRET_TYPES.contains(this)

    companion object {
        fun convert(type: String?): ConversationType {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }

            // Null or unrecognised strings give UNKNOWN, which sits in no group, so every flag is
            // false.
            return UNKNOWN
        }

        // Edit these sets to change classification; KASPER and ME appear in none of them.
        private val DM_TYPES = EnumSet.of(DM, XDM, XXDM)
        private val GRID_TYPES = EnumSet.of(XDM, XGROUP, SXGROUP)
        private val EXTERNAL_TYPES = EnumSet.of(XDM, XGROUP, XXDM, XXGROUP, SXGROUP)
        private val SECRET_TYPES = EnumSet.of(SGROUP, SXGROUP)
        private val GROUP_TYPES =
            EnumSet.of(ORG_GROUP, GROUP, XGROUP, XXGROUP, SGROUP, SXGROUP)
    }
}
