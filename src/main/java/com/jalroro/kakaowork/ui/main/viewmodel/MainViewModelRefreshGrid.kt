/*
 * Refreshes an account's active space, grid info and space app property in three steps. Each step
 * runs in its own runCatching, so a failure goes to handleNeroError and the later steps still run.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.extension.error.handleNeroError

import timber.log.Timber

internal suspend fun MainViewModel.refreshGrid(account: AccountEntity) {
    runCatching {
        val space = spaceRepository.getSpace(
            accountId = account.id,
            spaceId = account.user.spaceId,
            isActiveSpace = true,
        )
        accountRepository.computeCurrentAccount {
            copy(space = space)
        }
        // Reads the stored record by id so that the save copies that record, not the passed-in
        // entity. A missing record skips the save.
        val account0 = accountRepository.getAccount(account.id)
        if (account0 != null) {
            accountRepository.saveAccount(account0.copy(space = space))
        }
    }.onFailure { cause ->
        Timber.w(cause)
        handleNeroError(cause)
    }

    runCatching {
        val info = spaceRepository.getGridInfo(accountId = account.id)
        // Grid info goes only to computeCurrentAccount, and no saveAccount follows.
        accountRepository.computeCurrentAccount {
            copy(grid = info)
        }
    }.onFailure { cause ->
        Timber.w(cause)
        handleNeroError(cause)
    }

    runCatching {
        spaceRepository.syncSpaceAppProperty(
            accountId = account.id,
            organizationId = account.user.spaceId,
            isAdRequest = false,
        )
    }.onFailure { cause ->
        handleNeroError(cause)
    }
}
