/*
 * Signs out the foreground account and wipes its local data. signOut asks the account repository
 * to sign out and ignores any failure; unauthorized clears the account through the repository
 * instead. Both then run the same cleanup for that id, and both throw IllegalArgumentException
 * when there is no foreground account.
 */
package com.jalroro.kakaowork.domain.usecase.account

import com.jalroro.kakaowork.common.util.WebViewUtil
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.UserRepository

import timber.log.Timber

class SignOutUseCase(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val favoriteRepository: FavoriteRepository,
    private val endPointProvider: EndPointProvider,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val sendMessageRepository: SendMessageRepository
) {

    suspend fun signOut() {
        val id = accountRepository.getForegroundAccountId()
        requireNotNull(id)

        // 로그아웃 API 호출 실패 시, 앱에서만 로그아웃
        runCatching {
            accountRepository.signOut()
        }
        // Runs even when the sign-out call failed. An exception here propagates and skips the
        // remaining cleanup steps.
        deleteAccountRelatedDB(id)
    }

    suspend fun unauthorized() {
        val id = accountRepository.getForegroundAccountId()
        requireNotNull(id)
        // This path makes no sign-out call.
        accountRepository.accountClear(id)
        deleteAccountRelatedDB(id)
    }

    /**
     * Endpoints, users and favorites are cleared without the id. Conversations, messages and
     * unsent messages are removed by id, and all WebView cookies are cleared last.
     */
    private suspend fun deleteAccountRelatedDB(id: AccountId) {
        endPointProvider.prefs.clearEndPoints()
        Timber.d("clear all endpoint")
        //사용자
        userRepository.clear()
        // 즐겨찾기
        favoriteRepository.clear()
        //대화방
        conversationRepository.clear(id)
        //메시지
        messageRepository.deleteMessagesFromDb(id)
        //미전송 메시지
        sendMessageRepository.deleteSendMessageFromDb(id)
        // 쿠키 삭제
        WebViewUtil.clearAllCookie()
    }
}
