/*
 * Runs once for version 411: it pulls its repositories from the application's Hilt entry point,
 * then deletes the stored sent messages for every account on a coroutine.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.initializer.InitializerEntryPoint
import com.jalroro.kakaowork.migration.MigrationTask
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MigrationTo411Task : MigrationTask() {

    override fun versionCode(): Int {
        return 411
    }

    private val scope = MainScope()

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var sendMessageRepository: SendMessageRepository

    override fun migrate(appContext: Context) {
        // The lateinit fields are filled only by this call, so it must run before the launch below
        // reads them.
        EntryPointAccessors.fromApplication(appContext, InitializerEntryPoint::class.java).inject(this)

        // migrate returns as soon as this is launched, and the deletions finish later on the
        // main-dispatcher scope.
        scope.launch {
            accountRepository.getAllAccounts().forEach {
                sendMessageRepository.deleteSendMessageFromDb(it.accountId)
            }
        }
    }
}
