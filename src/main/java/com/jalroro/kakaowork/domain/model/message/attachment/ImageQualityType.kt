/*
 * Three image quality levels; their ordinals follow the order ORIGINAL, HIGH, NORMAL.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

enum class ImageQualityType {
    ORIGINAL,
    HIGH,
    NORMAL
}
