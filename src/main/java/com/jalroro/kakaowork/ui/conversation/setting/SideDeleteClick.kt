/*
 * On each call wraps the stored id in a ConvoSideUiEvent.Delete and passes it to onEvent.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideUiEvent

class SideDeleteClick(val id: Long, val onEvent: (ConvoSideUiEvent) -> Unit) : () -> Unit {

    override fun invoke() {
        val delete = ConvoSideUiEvent.Delete(id)
        onEvent(delete)
    }
}
