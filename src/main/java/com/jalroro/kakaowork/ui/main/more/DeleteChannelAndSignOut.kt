/*
 * Deletes the foreground account's notification channel, if there is one, then signs out.
 */
package com.jalroro.kakaowork.ui.main.more

internal suspend fun MoreFragment.deleteChannelAndSignOut() {
    viewModel.foregroundAccount.value?.let {
        notificationChannelManager.deleteChannel(it.id)
    }

    signOutUseCase.signOut()
}
