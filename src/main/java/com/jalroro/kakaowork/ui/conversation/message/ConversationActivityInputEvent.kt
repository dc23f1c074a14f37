/*
 * Updates the media keyboard's compression button label to match a chosen image quality.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.widget.TextView
import androidx.core.view.isVisible

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType

class ConversationActivityInputEvent(private val activity: ConversationActivity) {

    /**
     * Makes the keyboard root view visible, then sets the btn_compress_type text. ORIGINAL and
     * HIGH each get their own string, and every other type shows the normal-quality label.
     */
    suspend fun setImageQualityType(type: ImageQualityType) {
        val dataBinding = activity.mediaKeyboardViewController.dataBinding
        dataBinding.rootKeyboardView.isVisible = true
        val title = when (type) {
            ImageQualityType.ORIGINAL -> R.string.original_quality
            ImageQualityType.HIGH -> R.string.high_quality
            else -> R.string.normal_quality
        }
        dataBinding.rootKeyboardView.findViewById<TextView>(R.id.btn_compress_type).setText(
            title
        )
    }
}
