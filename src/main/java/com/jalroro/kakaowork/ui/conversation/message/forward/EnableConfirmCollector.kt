/*
 * Posts each received boolean to the model's enableConfirm LiveData; postValue allows calls from
 * background threads.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

class EnableConfirmCollector(
    private val model: ShareViewModel
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.enableConfirm.postValue(value)
    }

}
