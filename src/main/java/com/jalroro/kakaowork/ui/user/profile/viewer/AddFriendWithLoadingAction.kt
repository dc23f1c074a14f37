/*
 * Runs the friend-add action inside withLoading, then shows a short confirmation toast on the
 * profile activity.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.internal.withLoading

internal class AddFriendWithLoadingAction(
    private val activity: ProfileActivity,
    private val dto: ProfileDto
) {
    suspend fun run() {
        withLoading {
            AddFriendAction(activity, dto).run()
        }
        // Runs only after the withLoading block returns, so the toast follows the add request.
        Toast.makeText(activity, R.string.add_external_member_msg, Toast.LENGTH_SHORT).show()
    }
}
