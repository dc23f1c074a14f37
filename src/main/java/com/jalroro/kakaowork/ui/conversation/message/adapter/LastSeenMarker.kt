/*
 * List entry that marks the last-seen point and carries its capture helper.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

data class LastSeenMarker(val captureHelper: MessageCaptureHelper) : Marker(), CaptureAble {
    override fun captureHelper(): MessageCaptureHelper {
        return captureHelper
    }
}
