package com.jalroro.kakaowork.data.source.remote.model.message.block.custom

/**
 * The nullable action fields shared by ClickAction and its nested ExclusiveClickAction.
 */
interface Clickable {
    val type: String?
    val value: String?
    val name: String?
    val text: String?
    val url: String?
}
