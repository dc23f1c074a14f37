/*
 * Resets the manual-login flag to false for every saved account; the reads and writes run in a
 * main-scope coroutine, so migrate returns before they finish, and an empty account list writes
 * nothing.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context

import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.initializer.InitializerEntryPoint
import com.jalroro.kakaowork.migration.MigrationTask

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MigrationTo316Task : MigrationTask() {
    override fun versionCode() = 316

    @Inject
    lateinit var preferenceProvider: PreferenceProvider

    @Inject
    lateinit var accountRepository: AccountRepository

    override fun migrate(appContext: Context) {
        // Injection must happen first, since both lateinit fields are read inside the coroutine.
        EntryPointAccessors.fromApplication(appContext, InitializerEntryPoint::class.java)
            .inject(this)

        scope.launch {
            accountRepository.getAllAccounts().forEach { account ->
                preferenceProvider.isManuallyLogin.set(account.accountId, false)
            }
        }
    }

    val scope = MainScope()
}
