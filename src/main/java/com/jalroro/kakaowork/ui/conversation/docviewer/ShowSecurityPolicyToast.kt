/*
 * Emits a toast event carrying the app security policy message resource.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import com.jalroro.kakaowork.R

suspend fun DocViewerViewModel.showSecurityPolicyToast() {
    _eventFlow.emit(DocViewerViewModel.UiEvent.ShowToast(R.string.app_security_policy_message))
}
