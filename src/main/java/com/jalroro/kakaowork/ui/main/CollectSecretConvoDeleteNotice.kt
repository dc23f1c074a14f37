/*
 * Collects the secret-conversation delete notice stream and opens the notice screen for each
 * emitted value.
 */
package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteNoticeActivity

/**
 * Suspends until the collected flow completes, so it needs its own coroutine.
 */
internal suspend fun MainActivity.collectSecretConvoDeleteNotice() {
    mainViewModel.openSecretConvoDeleteNotice.collect {
        startActivityExt(this, SecretConvoDeleteNoticeActivity.getIntent(this, it))
    }
}
