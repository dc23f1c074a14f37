/*
 * Pairs each image quality level with a maximum dimension.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

enum class ImageQualityType(val quality: Int, val maxSize: Float) {
    ORIGINAL(100, Float.MAX_VALUE),
    HIGH(95, 1440f),
    NORMAL(90, 960f);

    /**
     * Caps a size at maxSize, so HIGH turns 2000 into 1440f while ORIGINAL leaves any size
     * unchanged.
     */
    fun adjustSize(size: Int): Float {
        return minOf(size.toFloat(), maxSize)
    }
}
