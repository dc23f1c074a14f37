/*
 * A Message is either a Chat carrying sender, text, time and an index, or a Notice singleton with
 * no data.
 */
package io.teltevio.videoroomkit.entity

sealed class Message {
    data class Chat(
        val uuid: String = "",
        val profile: String? = "",
        val name: String = "",
        val text: String = "",
        val time: String = "",
        val isMe: Boolean = false,
        val index: Int = 0
    ) : Message()
    object Notice : Message()
}
