/*
 * Starts KakaoAuthDialogActivity for each true value that isShowKakaoLinkPopup emits, collecting
 * only while the activity's lifecycle is at least CREATED.
 */
package com.jalroro.kakaowork.ui.main

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.subscribeEventLaunchBlock() {
    mainViewModel
        .isShowKakaoLinkPopup
        .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        .collectLatest { show ->
            if (show)
                startActivity(
                    Intent(this, KakaoAuthDialogActivity::class.java)
                )
        }
}
