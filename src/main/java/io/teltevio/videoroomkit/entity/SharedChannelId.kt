/*
 * Wraps a channel identifier string so it gets its own type.
 */
package io.teltevio.videoroomkit.entity

data class SharedChannelId(val value: String)
