/*
 * List entry that marks a date, given in seconds, and carries its capture helper.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

data class DateMarker(val dateInSeconds: Int, val captureHelper: MessageCaptureHelper) : Marker(), CaptureAble {
    override fun captureHelper(): MessageCaptureHelper {
        return captureHelper
    }
}
