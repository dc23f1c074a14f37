/*
 * Interface of three event callbacks: one takes no arguments, one takes a Bitmap, one takes an
 * Int.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.graphics.Bitmap

interface ConvoProfileEditEvent {
    fun prepareCapture()
    fun makeProfile(bitmap: Bitmap)
    fun selectColor(colorInt: Int)
}
