/*
 * Search scopes, each tied to a string value; fromValue returns null instead of throwing for
 * unknown strings.
 */
package com.jalroro.kakaowork.domain.model.search

enum class SearchScope(val value: String) {
    USER("members"),
    CONVO("conversations"),
    FILE("attachments"),
    MESSAGE("messages"),
    ALL("all"),
    NONE("none");

    companion object {
        fun fromValue(value: String): SearchScope? {
            return values().find { it.value == value }
        }
    }
}
