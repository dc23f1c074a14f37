/*
 * Syncs an account's favorites using its own order type.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

internal suspend fun MainViewModel.refreshFavorites(account: AccountEntity) {
    // If reading the type fails for any reason, the app-wide preference entry is used instead, so
    // the sync still runs.
    val type = runCatching {
        favoriteRepository.getFavoriteType(accountId = account.id)
    }.getOrElse { preferenceProvider.favoriteOrderType.entry }

    favoriteRepository.sync(accountId = account.id, orderType = type)
}
