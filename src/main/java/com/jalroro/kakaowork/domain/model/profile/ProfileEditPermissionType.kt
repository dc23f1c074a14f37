/*
 * Defines three permission levels and turns a string into one of them, ignoring case.
 */
package com.jalroro.kakaowork.domain.model.profile

import java.util.Locale

enum class ProfileEditPermissionType {
    ANY, ADMIN, SYSTEM;

    companion object {
        /**
         * Upper-cases the input with the default locale before comparing, so "admin" gives ADMIN,
         * while an unknown string such as "owner" falls back to ANY.
         */
        fun find(name: String): ProfileEditPermissionType {
            for (type in values()) {
                if (type.name == name.uppercase(Locale.getDefault())) {
                    return type
                }
            }
            return ANY
        }
    }
}
