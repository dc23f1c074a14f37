package com.jalroro.kakaowork.ui.conversation.message.viewmodel

// Enables capture sharing for up to 30 pages, otherwise reports the limit and disables it.
class MessageListViewModelCaptureHelper(private val model: MessageListViewModel) {

    suspend operator fun invoke() {
        // The limit is inclusive: 30 pages enables sharing, while 31 emits the limit event and
        // disables it.
        if (model.capturePageCount.value <= 30) {
            model._isEnabledCaptureShare.value = true
        } else {
            model._event.emit(MessageListViewModel.UiEvent.CaptureShareLimitMessage)
            model._isEnabledCaptureShare.value = false
        }
    }
}
