package com.kakao.agit.ui.mention

import android.text.Editable

/**
 * The editor's text as a post is sent: mentions stand in it as "@agit_id" (the editor writes them so); spans
 * are dropped and so is the space a picked mention leaves at the end.
 */
class MentionText(private val editable: Editable) {
    fun toMessage(): String = editable.toString().trimEnd()
}
