/*
 * Decides whether a post author is in a different space that the foreground account's grid can
 * reach. Repositories come from a Hilt entry point on the application instance. The function
 * returns false when there is no foreground account or its account record is missing.
 */
@file:JvmName("UtilsKt")

package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostUserDto
import com.jalroro.kakaowork.internal.InternalEntryPoint
import dagger.hilt.android.EntryPointAccessors

suspend fun isExternalMember(dto: PostUserDto): Boolean {
    val entryPoint = EntryPointAccessors.fromApplication(
        GlobalApplication.INSTANCE,
        InternalEntryPoint::class.java
    )
    val userId = entryPoint.accountRepository.getForegroundAccountId() ?: return false
    val account = entryPoint.accountRepository.getAccount(userId) ?: return false
    return entryPoint.getUserRepository()
        .getUser(userId, dto.id).let { user ->
            val spaceIds = account.grid.spaceIds + (account.grid.invisibleSpaceIds ?: emptyList())
            // The result is true only when the author's space is in the grid and differs from the
            // account user's own space.
            spaceIds.contains(user.spaceId) && account.user.spaceId != user.spaceId
        }
}
