/*
 * Wraps a meeting identifier string in a distinct type, compared by its value.
 */
package io.teltevio.videoroomkit.entity

data class MeetUuid(
    val value: String,
)
