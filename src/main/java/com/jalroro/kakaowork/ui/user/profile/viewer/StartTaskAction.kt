/*
 * Opens the task screen from the profile activity with the intent that TaskActivity builds.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import com.jalroro.kakaowork.ui.task.TaskActivity

internal class StartTaskAction(
    private val activity: ProfileActivity
) {
    fun run() {
        activity.startActivity(TaskActivity.getIntent(activity))
    }
}
