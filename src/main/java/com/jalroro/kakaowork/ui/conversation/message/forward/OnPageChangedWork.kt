package com.jalroro.kakaowork.ui.conversation.message.forward

class OnPageChangedWork(private val model: MessageForwardViewModel, private val isUserPage: Boolean) {
    /**
     * Each page keeps its own handler, so only one page keeps a selection.
     */
    suspend fun run() {
        // Clears the picks of the page that is no longer shown
        if (isUserPage.not()) {
            model.pickActionHandler.await()._pickedList.value = listOf()
        } else {
            model.pickActionHandlerForConvo.await()._pickedList.value = listOf()
        }
    }
}
