package com.jalroro.kakaowork.data.source.remote.model.message.block

/**
 * 암호화된 Content를 갖는 블럭 타입
 */
enum class EncryptedBlockType(val raw: String) {
    /**
     * Each raw value is the type string used in the message data.
     */
    FILE("file"), IMAGE("image"), IMAGE_BUNDLE("image_bundle"), VIDEO("video")
}
