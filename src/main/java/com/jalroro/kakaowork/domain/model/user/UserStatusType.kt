/*
 * Lists account states; convert matches names ignoring case and falls back to UNKNOWN for null or
 * unmatched strings.
 */
package com.jalroro.kakaowork.domain.model.user

enum class UserStatusType {
    ACTIVATED,
    INOPERATIVE,
    INACTIVATED,
    DEACTIVATED,
    UNKNOWN;

    companion object{
        fun convert(type: String?): UserStatusType {
            for (item in values()) if (item.name.equals(type, true)) return item
            return UNKNOWN
        }
    }
}
