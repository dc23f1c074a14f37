/*
 * Decides whether a file in a conversation should open in the security viewer. It combines the
 * viewer flag of every space the conversation has joined with the allowed-extension list of the
 * current space only.
 */
package com.jalroro.kakaowork.domain.usecase.space

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import javax.inject.Inject

class SecurityViewUsageUseCase @Inject constructor(
    private val spaceRepository: SpaceRepository,
    private val conversationRepository: ConversationRepository,
) {
    suspend operator fun invoke(
        accountId: AccountId,
        conversationId: Long,
        fileName: String,
    ): Boolean {
        val spaces = conversationRepository.getJoinedSpaces(accountId, conversationId)
        val spaceIds = spaces.map { it.id }
        val spaceProps = spaceRepository.getSpaceAppProperties(accountId, spaceIds)
        val currentSpaceAppProp = spaceRepository.getCurrentSpaceAppProperty(accountId)
        val whiteList = currentSpaceAppProp.securityViewerAllowedExtensions
        // Takes the text after the last dot and lowercases it, so "Report.Final.PDF" gives "pdf".
        val extension = fileName.substringAfterLast(".", "").lowercase()
        // A conversation with no joined spaces makes any() false, so the result is false whatever
        // the extension.
        return spaceProps.any { it.enableSecurityViewer } && extension in whiteList
    }
}
