/*
 * Certifies an emergency key through certify, which handles the loading and failure events; a null
 * actionName is sent as empty.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

fun MessageListViewModel.certifyEmergencyKey(id: Long, actionName: String? = null) {
    certify {
        certifyUserKeyUseCase.certifyEmergencyKey(accountId, id, actionName.orEmpty())
    }
}
