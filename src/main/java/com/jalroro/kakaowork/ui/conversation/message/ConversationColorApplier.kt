/*
 * Paints the status bar, toolbar and conversation background from a color type, a forwarding flag
 * and a capture mode. The background always takes the type's color, while the top inset switches
 * to bg_elevated when forwarding or when capture mode is anything but STOP.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode

suspend fun applyConversationColors(
    activity: ConversationActivity,
    triple: Triple<ConvoBgColorType, Boolean, CaptureMode>
) {
    val (bgColorType, forwarding, captureMode) = triple
    val start = captureMode != CaptureMode.STOP
    // Status bar and toolbar use the elevated color while forwarding or capturing
    val topInsetColor = if (!forwarding && !start) {
        ContextCompat.getColor(activity, bgColorType.colorRes())
    } else {
        ContextCompat.getColor(activity, R.color.bg_elevated)
    }
    val backGroundColor = ContextCompat.getColor(activity, bgColorType.colorRes())
    activity.window.run {
        // The status bar color is only drawn while the window draws system bar backgrounds, so the
        // flag is set before the color.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = topInsetColor
    }
    activity.binding.toolbar.setBackgroundColor(topInsetColor)
    activity.binding.clConvoBg.setBackgroundColor(backGroundColor)
}
