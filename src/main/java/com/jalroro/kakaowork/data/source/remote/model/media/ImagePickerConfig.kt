/*
 * Holds image picker constants: the two lowest Long values as reserved bucket ids, plus the GIF
 * extension and MIME type.
 */
package com.jalroro.kakaowork.data.source.remote.model.media

class ImagePickerConfig {

    companion object {
        /**
         * 비디오 전용
         */
        const val VIDEO_BUCKET_ID = Long.MIN_VALUE + 1
        const val ALL_ALBUM_BUCKET_ID = Long.MIN_VALUE

        /**
         * Gif 지원
         */
        const val EXT_GIF = "GIF"
        const val TYPE_GIF = "image/gif"

    }
}
