/*
 * Every message block exposes a BlockType, which the extension properties and renderers switch on.
 */
package com.jalroro.kakaowork.domain.model.message.block

interface Block {
    val type: BlockType
}
