/*
 * Pairs a display name with message text for a chat preview.
 */
package io.teltevio.videoroomkit.ui.conference

data class ChatPreview(
    val displayName: String,
    val text: String,
)
