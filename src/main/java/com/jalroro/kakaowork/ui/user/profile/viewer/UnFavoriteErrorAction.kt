/*
 * Handles a profile error. A space-access NeroError calls unFavorite with a callback that finishes
 * the activity, and any other code finishes it at once.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import com.jalroro.kakaowork.domain.error.NeroError

internal class UnFavoriteErrorAction(
    private val throwable: Throwable,
    private val activity: ProfileActivity
) {
    suspend fun run() {
        // throwable must be a NeroError, or the cast throws.
        val isNotAccessible = (throwable as NeroError).code ==
                "not_accessible_space"

        if (isNotAccessible) {
            activity.viewModel.unFavorite(ProfileHandleErrorCallback(activity, 0))
        } else {
            activity.finish()
        }
    }
}
