/*
 * Signs out under a loading indicator. On failure it shows the common error toast and returns
 * early, through a non-local return out of the inline onFailure. On success it restarts the app's
 * launch activity in a new, cleared task.
 */
package com.jalroro.kakaowork.ui.main.more

import android.content.Intent
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading

internal suspend fun MoreFragment.signOutAndRestart() {
    this.runCatching {
        withLoading {
            deleteChannelAndSignOut()
        }
    }.onFailure {
        handleCommonErrorToast(it)
        return
    }
    val context = requireContext()
    val intent = with(context.applicationContext) {
        packageManager.getLaunchIntentForPackage(packageName)
            ?: throw IllegalStateException("empty launch intent")
    }
    val newIntent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(newIntent)
}
