package com.jalroro.kakaowork.ui.voice.room

class AudioLevelsUpdater(
    private val viewModel: VoiceChatViewModel,
) {
    suspend fun update(levels: Map<Int, Float>) {
        // Replaces the whole map each time; old levels are never merged in.
        viewModel.audioLevels.value = levels
    }
}
