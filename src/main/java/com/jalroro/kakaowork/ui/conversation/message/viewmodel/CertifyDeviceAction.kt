/*
 * Certifies a device through certify; a null actionName is sent as empty.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

fun MessageListViewModel.certifyDevice(id: Long, actionName: String? = null) {
    certify {
        certifyUserKeyUseCase.certifyDevice(accountId, id, actionName.orEmpty())
    }
}
