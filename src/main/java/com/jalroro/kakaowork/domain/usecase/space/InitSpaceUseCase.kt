/*
 * Runs space setup in order: it flags the realtime connector as connected, initializes the space,
 * syncs the account, waits for the connector on the synced account id, then activates that
 * account's space. Any failure clears stored account data, sets the popup flag for the caller's
 * accountId and rethrows.
 */
package com.jalroro.kakaowork.domain.usecase.space

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.InitSpaceQuery
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import timber.log.Timber

/**
 * space init 진행 (init space) + 계정 connect 대기 + space 활성화
 */
class InitSpaceUseCase(
    private val prefProvider: PreferenceProvider,
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val adminRepository: AdminRepository,
    private val rtConnector: RTConnector,
) {
    suspend operator fun invoke(accountId: AccountId, query: InitSpaceQuery) {
        try {
            Timber.d("initSpace $query")
            rtConnector.isConnect.value = true
            spaceRepository.initSpace(
                accountId = accountId,
                query = query
            )

            // From here on, the ids come from syncAccount's result rather than the accountId
            // argument.
            val account = accountRepository.syncAccount()
            rtConnector.awaitConnect(account.accountId)
            adminRepository.reqActivateSpaceV2(account.accountId, account.space.id)
        } catch (e: Throwable) {
            // Throwable includes coroutine cancellation, so this cleanup also runs when the caller
            // is cancelled before the error propagates.
            prefProvider.accountClear()
            prefProvider.isShowKakaoLinkPopup.set(accountId, true)
            throw e
        }

    }
}
