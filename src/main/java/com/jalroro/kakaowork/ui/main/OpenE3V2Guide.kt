/*
 * Opens the guide dialog that matches the given E3Level; any other level opens nothing.
 */
package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogActivity

internal fun MainActivity.openE3V2Guide(it: E3Level) {
    when(it) {
        E3Level.V2_LEVEL1 -> startActivity(E3V2GuideDialogActivity.getIntent(this, 1, "", 0L))
        E3Level.V2_LEVEL2 -> {
            // Level 2 forwards both parts of the current recovery key, the second converted to
            // Long.
            val recoveryKey = mainViewModel.recoveryKey.value
            startActivity(E3V2GuideDialogActivity.getIntent(this, 2, recoveryKey.first, recoveryKey.second.toLong()))
        }
        else -> {}
    }
}
