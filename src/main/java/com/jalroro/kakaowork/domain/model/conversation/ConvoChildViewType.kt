/*
 * Maps child view type strings to enum values.
 */
package com.jalroro.kakaowork.domain.model.conversation

enum class ConvoChildViewType(val type: String) {
    CONVO("convo"),
    PROFILE("profile"),
    ATTACHMENT("attachment");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Profile" or any unknown string falls back to
         * CONVO.
         */
        fun convert(type: String): ConvoChildViewType {
            return values().firstOrNull { it.type == type } ?: CONVO
        }
    }

}
