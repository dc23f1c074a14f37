/*
 * Passes the isSelected value captured at construction to onDeselectClick, not a value read at
 * click time.
 */
package com.jalroro.kakaowork.ui.conversation.message

class DeselectClick
    (val actions: ConvoAppBarActions, val isSelected: Boolean) : Function0<Unit> {
    override fun invoke(): Unit = actions.onDeselectClick(isSelected)
}
