/*
 * Groups a tray slot's placeholder and count views with its mutable value and the emoji bound to
 * it.
 */
package io.teltevio.videoroomkit.ui.conference

import android.widget.Space
import android.widget.TextView
import io.teltevio.videoroomkit.entity.Emoji

data class TrayInfo(
    val placeHolder: Space,
    val count: TextView,
    var value: Int,
    var boundEmoji: Emoji?
)
