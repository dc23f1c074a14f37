/*
 * Awaits a pick handler and empties its picked list: pickActionHandlerForConvo when isUserPage is
 * true, otherwise pickActionHandler.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

private suspend fun ShareViewModel.resetPickedList(isUserPage: Boolean) {
    if (!isUserPage) {
        pickActionHandler.await()._pickedList.value = listOf()
    } else {
        pickActionHandlerForConvo.await()._pickedList.value = listOf()
    }
}
