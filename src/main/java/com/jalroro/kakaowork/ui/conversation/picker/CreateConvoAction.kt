/*
 * Adapts a CreateConvoPickerEvent into a no-argument callback that calls createConvo.
 */
package com.jalroro.kakaowork.ui.conversation.picker

class CreateConvoAction(
    val event: CreateConvoPickerEvent
) :
    () -> Unit {
    override fun invoke() {
        event.createConvo()
    }
}
