/*
 * Click action chosen by kind: 0 runs a delete callback and then an edit callback, any other value
 * logs an analytics event for a given location and then calls the post box delete handler.
 */
package com.jalroro.kakaowork.composable

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxActions

internal class KwDropDownItemAction(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val onDeleteClick = first as () -> Unit
                val onEdit = second as () -> Unit
                onDeleteClick()
                onEdit()
            }
            else -> {
                // In this branch first must be a String location and second a PostBoxActions, or
                // the casts throw.
                val location = first as String
                val actions = second as PostBoxActions
                // Logged with a fixed event label and null as the third argument, before the
                // delete runs.
                Analytics.event(location, "첨부 삭제 클릭", null)
                actions.onClickDelete()
            }
        }
    }
}
