/*
 * Emits the fixed isPip flag into the view model's _pip flow on each invocation.
 */
package com.jalroro.kakaowork.ui.voice.room

class VoiceChatViewModelSetPipMode(private val viewModel: VoiceChatViewModel, private val isPip: Boolean) {

    suspend operator fun invoke() {
        viewModel._pip.emit(isPip)
    }
}
