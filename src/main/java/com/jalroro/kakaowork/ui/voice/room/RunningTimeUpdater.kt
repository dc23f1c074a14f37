/*
 * Stores the given running time in the view model's state holder.
 */
package com.jalroro.kakaowork.ui.voice.room

class RunningTimeUpdater(
    private val viewModel: VoiceChatViewModel,
) {
    suspend fun update(runningTime: Long) {
        viewModel._runningTime.value = runningTime
    }
}
