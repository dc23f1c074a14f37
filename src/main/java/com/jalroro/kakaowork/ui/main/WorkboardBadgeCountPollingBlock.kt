/*
 * Runs the view model's badge count polling only while STARTED, cancelling it on stop and
 * relaunching it on each restart.
 */
package com.jalroro.kakaowork.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun MainActivity.workboardBadgeCountPollingBlock() =
    this.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mainViewModel.workboardBadgeCountPolling()
    }
