/*
 * Describes one context-menu entry: its label and icon resources, a click handler, and whether it
 * can be chosen.
 */
package com.jalroro.kakaowork.ui.conversation.message.message_context_menu

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class MessageContextMenu (
    @StringRes
    val strResId: Int,
    @DrawableRes
    val imgResId: Int,
    val handler: ((View) -> Unit),
    val enabled: Boolean
){

}
