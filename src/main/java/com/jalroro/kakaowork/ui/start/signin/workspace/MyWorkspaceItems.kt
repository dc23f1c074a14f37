/*
 * Lists the kinds of workspace entries as a closed set, each case with its own payload, so a when
 * over them can be exhaustive. FindAnother carries no data.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken

sealed class MyWorkspaceItems {
    data class IdValue(val value: String) : MyWorkspaceItems()
    data class Token(val verificationToken: VerificationToken) : MyWorkspaceItems()
    data class Workspace(val identification: IdentificationDto) : MyWorkspaceItems()
    object FindAnother : MyWorkspaceItems()
}
