package com.jalroro.kakaowork.ui.voice.room

class AudioLevelsUpdater(
    private val viewModel: VoiceChatViewModel,
) {
    suspend fun update(levels: Map<String, Float>) {
        // Replaces the whole map each time; old levels are never merged in. Levels arrive as 0.0
        // to 1.0; the indicators draw 0 to 100.
        viewModel.audioLevels.value = levels.mapValues { (_, level) -> (level * 100).toInt() }
    }
}
