/*
 * Classifies blocks by their BlockType into sharable and clickable groups.
 */
package com.jalroro.kakaowork.domain.model.message.block

/**
 * True only for FILE, IMAGE and IMAGE_LINK; every other type, UNKNOWN included, gives false.
 */
val Block.isSharable: Boolean
    get() {
        return when (this.type) {
            BlockType.FILE,
            BlockType.IMAGE,
            BlockType.IMAGE_LINK -> {
                true
            }
            else -> false
        }
    }

/**
 * The sharable types plus BUTTON and EMOTICON, so every sharable block is also clickable.
 */
val Block.isClickable: Boolean
    get() {
        return when (this.type) {
            BlockType.FILE,
            BlockType.IMAGE,
            BlockType.IMAGE_LINK,
            BlockType.BUTTON,
            BlockType.EMOTICON-> {
                true
            }
            else -> false
        }
    }
