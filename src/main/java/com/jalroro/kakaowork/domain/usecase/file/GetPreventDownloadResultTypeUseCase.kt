/*
 * Works out whether the current space blocks downloading a file, as a
 * SpaceProperty.PreventDownloadResultType. The main overload reads the conversation type. For grid
 * conversations it resolves the file owner's space so the space property can compare it; otherwise
 * it asks the space property with no owner space. The second overload starts from a sender id and
 * judges it as an XGROUP conversation.
 */
package com.jalroro.kakaowork.domain.usecase.file

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import javax.inject.Inject

class GetPreventDownloadResultTypeUseCase @Inject constructor(
    private val spaceRepository: SpaceRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository
) {

    /**
     * [fileOwnerUserId] 가 없으면 그리드 채팅방의 메시지 발신자를 파일 소유자로 사용
     */
    suspend operator fun invoke(
        accountId: AccountId,
        convoId: Long?,
        msgId: Long?,
        fileOwnerUserId: Long?
    ): SpaceProperty.PreventDownloadResultType {
        // A null convoId leaves the type null, which sends control to the else branch with type
        // null.
        val actualConversationType = convoId?.let {
            conversationRepository.getConversation(
                accountId = accountId,
                convoId = it
            ).type
        }

        // Both ids are needed to find the sender; a grid conversation with a null msgId still
        // takes the else branch without an owner space.
        return if (
            actualConversationType?.isGrid == true
            && convoId != null
            && msgId != null
        ) {
            // An explicit owner id skips the message lookup; if the message is not found, 0L is
            // used as the user id.
            val actualFileOwnerUserId = fileOwnerUserId ?: messageRepository.getMessage(
                accountId = accountId, messageId = msgId, conversationId = convoId, type = actualConversationType
            )?.userId ?: 0L
            val user = userRepository.getUser(accountId = accountId, userId = actualFileOwnerUserId)
            val spaceId = user.spaceId
            spaceRepository
                .getCurrentSpaceAppProperty(accountId = accountId)
                .getPreventDownloadResultType(
                    type = actualConversationType,
                    uploadedFileSpaceId = spaceId
                )
        } else {
            spaceRepository
                .getCurrentSpaceAppProperty(accountId = accountId)
                .getPreventDownloadResultType(
                    type = actualConversationType,
                    uploadedFileSpaceId = null
                )
        }
    }

    /**
     * 발신자가 본인이면 다운로드 허용, 아니면 발신자의 스페이스를 기준으로 XGROUP 타입으로 판단
     **/
    @Suppress("unused")
    suspend operator fun invoke(
        accountId: AccountId,
        senderUserId: Long
    ): SpaceProperty.PreventDownloadResultType {
        // Files sent by the account's own user are allowed without any user or space lookup.
        val isMyUserId = accountId.value == senderUserId
        return if (isMyUserId) {
            SpaceProperty.PreventDownloadResultType.AllowDownload
        } else {
            val user = userRepository.getUser(
                accountId = accountId, userId = senderUserId
            )
            val spaceId = user.spaceId
            // Other senders are always judged as an XGROUP conversation, using the sender's space
            // id.
            spaceRepository
                .getCurrentSpaceAppProperty(accountId = accountId)
                .getPreventDownloadResultType(
                    type = ConversationType.XGROUP,
                    uploadedFileSpaceId = spaceId
                )
        }
    }

}
