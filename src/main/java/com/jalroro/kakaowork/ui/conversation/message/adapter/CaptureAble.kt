/*
 * Lets each list entry hand out the capture helper it carries.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

interface CaptureAble {
    fun captureHelper(): MessageCaptureHelper
}
