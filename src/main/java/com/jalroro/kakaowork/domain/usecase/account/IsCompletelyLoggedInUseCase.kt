/*
 * Treats an account as fully logged in when both its stored account record and its E3 user key
 * exist.
 */
package com.jalroro.kakaowork.domain.usecase.account

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository

class IsCompletelyLoggedInUseCase(
    private val accountRepository: AccountRepository,
    private val e3Repository: E3Repository
) {
    /**
     * The && skips the user-key lookup when no account is stored for the id.
     */
    suspend operator fun invoke(id: AccountId): Boolean =
        accountRepository.getAccount(id) != null && e3Repository.isExistUserKey(id)
}
