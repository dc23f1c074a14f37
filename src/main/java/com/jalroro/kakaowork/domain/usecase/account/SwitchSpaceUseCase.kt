/*
 * Moves the app from one stored account to another. The current account is first saved with a
 * fresh lastActivatedAt, and then its per-account state is wiped: endpoints, user and favorite
 * data, account preferences and that account's reminders. A switch then makes the new account
 * current and creates its settings. logoutAccount and switchAccount both run storeAccount before
 * clearAccount, so the account being left is saved while it is still current. Both set the
 * interceptor's static switchSpaceInProgress flag for the duration and reset it in finally, so it
 * is lowered even when a step throws.
 */
package com.jalroro.kakaowork.domain.usecase.account

import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroCheckAccountInterceptor
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.CalendarRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import kotlinx.coroutines.delay
import timber.log.Timber

class SwitchSpaceUseCase(
    private val userRepository: UserRepository,
    private val favoriteRepository: FavoriteRepository,
    private val accountRepository: AccountRepository,
    private val prefProvider: PreferenceProvider,
    private val endPointProvider: EndPointProvider,
    private val calendarRepository: CalendarRepository
) {
    suspend fun clearAccount() {
        // Read before the clears: accountClear empties the current account, and reminders are
        // deleted for the account being left.
        val accountId = accountRepository.getCurrentAccount().accountId
        endPointProvider.prefs.clearEndPoints()
        Timber.d("clear all endpoint")

        userRepository.clear()
        favoriteRepository.clear()
        prefProvider.accountClear()

        calendarRepository.deleteReminders(accountId)
    }

    suspend fun logoutAccount() {
        // As in switchAccount: storeAccount's new row restarts the main screen's refreshes, whose
        // answers would write the account back over the clear.
        NeroCheckAccountInterceptor.switchSpaceInProgress = true
        try {
            storeAccount()
            clearAccount()
        } finally {
            NeroCheckAccountInterceptor.switchSpaceInProgress = false
        }
    }

    suspend fun storeAccount() {
        val current = accountRepository.getCurrentAccount()
        // Only accounts with a positive user id are saved; a zero or negative id skips the save.
        if (current.user.id > 0) {
            accountRepository.saveAccount(
                current.copy(
                    lastActivatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    suspend fun switchAccount(accountId: Long) {
        val account = accountRepository.getAccount(AccountId(accountId))
        // An unknown id throws IllegalArgumentException here, before the flag is set or any state
        // is touched.
        require(account != null) {
            "switch space - account not found"
        }

        switchAccount(account)
    }

    suspend fun switchAccount(account: Account) {
        val current = accountRepository.getCurrentAccount()
        // Switching to the account that is already current returns at once, without setting the
        // flag or clearing anything.
        if (account.accountId == current.accountId) {
            return
        }

        NeroCheckAccountInterceptor.switchSpaceInProgress = true

        try {
            // The half-second pause runs with the flag already raised, before anything is saved or
            // cleared.
            delay(500L)
            storeAccount()
            clearAccount()
            accountRepository.setCurrentAccount(account)
            accountRepository.createAccountSetting(account.accountId)

        } catch (error: Throwable) {
            Timber.w(error, "switchAccount fail ${current.accountId} => ${account.accountId}")
        } finally {
            NeroCheckAccountInterceptor.switchSpaceInProgress = false
        }
    }
}
