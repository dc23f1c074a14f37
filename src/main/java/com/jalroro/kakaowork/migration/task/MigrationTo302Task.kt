/*
 * Copies the signed-in account into the saved account list; the work runs in a coroutine, so
 * migrate returns before it finishes.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context

import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.initializer.InitializerEntryPoint
import com.jalroro.kakaowork.migration.MigrationTask

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MigrationTo302Task : MigrationTask() {
    override fun versionCode() = 302

    @Inject
    lateinit var accountRepository: AccountRepository

    override fun migrate(appContext: Context) {
        // Fills accountRepository through the Hilt entry point, and must run before the coroutine
        // reads that lateinit field or the read throws.
        EntryPointAccessors.fromApplication(appContext, InitializerEntryPoint::class.java)
            .inject(this)

        // 로그인을 완료한 계정이 "존재"한다면 해당 계정을 전체 계정 목록에 추가한다.
        scope.launch {
            val currentAccount = accountRepository.getCurrentAccount()
            if (!currentAccount.isEmpty()) {
                accountRepository.saveAccount(currentAccount)
            }
        }
    }

    /**
     * MainScope dispatches on the main thread, so the repository calls start there.
     */
    val scope = MainScope()
}
