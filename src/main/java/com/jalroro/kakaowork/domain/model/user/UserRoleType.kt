/*
 * Maps role strings to roles case-sensitively; NONE, whose value is null, comes back for null or
 * unmatched input.
 */
package com.jalroro.kakaowork.domain.model.user

enum class UserRoleType(val value:String?) {
    NORMAL("normal"),
    ADMIN("admin"),
    SUPER_ADMIN("super_admin"),
    MOBILE("mobile"),
    NONE(null);

    companion object{
        fun convert(type: String?): UserRoleType {
            for (item in values()) if (item.value.equals(type, false)) return item
            return NONE
        }
    }
}
