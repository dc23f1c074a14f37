/*
 * A content-type function that returns null for any item it receives.
 */
package com.jalroro.kakaowork.ui.conversation.picker

object PickerItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?) = null
}
