/*
 * Handles a profile share request. It logs an analytics event, then asks the view model whether
 * external access is activated. If it is, ProfileShareActivity opens. If not, a cancelable dialog
 * explains the share permission instead.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.Intent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.ui.user.profile.share.ProfileShareActivity

internal class ShareLinkAction(private val activity: ProfileActivity) {
    suspend fun run() {
        Analytics.event("내 프로필", "내 프로필 공유", null)
        // When this is false, no share screen opens, and the dialog's OK listener adds no action
        // of its own.
        if (!activity.viewModel.isExternalActivated()) {
            MaterialAlertDialogBuilder(activity)
                .setTitle(null)
                .setMessage(R.string.profile_share_url_permission_msg)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, ShareLinkDialogClickListener(0))
                .show()
        } else {
            startActivity(activity, Intent(activity, ProfileShareActivity::class.java))
        }
    }
}
