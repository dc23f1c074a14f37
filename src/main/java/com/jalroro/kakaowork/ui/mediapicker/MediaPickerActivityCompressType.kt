/*
 * Sets the compression-type button's label from an image quality value, choosing one of three
 * string resources.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType

suspend fun MediaPickerActivity.updateCompressType(compressType: ImageQualityType) {
    // Any value other than ORIGINAL and HIGH gets the normal-quality label, so a newly added
    // quality type would also show as normal.
    val compressTypeString = when (compressType) {
        ImageQualityType.ORIGINAL -> {
            getString(R.string.original_quality)
        }

        ImageQualityType.HIGH -> getString(R.string.high_quality)
        else -> getString(R.string.normal_quality)
    }
    dataBinding.btnCompressType.text = compressTypeString
}
