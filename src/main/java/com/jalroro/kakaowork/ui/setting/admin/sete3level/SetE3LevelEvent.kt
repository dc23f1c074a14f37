package com.jalroro.kakaowork.ui.setting.admin.sete3level

import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level

/**
 * Screens send these to the Activity. Only the navigation events, ChangeLevel, the level check,
 * SetE3Level and Exit are handled there; the rest are ignored.
 */
sealed interface SetE3LevelEvent {
    data class NavigateTo(val dest: String) : SetE3LevelEvent
    object NavigateUp : SetE3LevelEvent
    object Back : SetE3LevelEvent
    data class CopySmsb(val smsb: String) : SetE3LevelEvent
    data class ShareSmsb(val smsb: String) : SetE3LevelEvent
    object MoveToReplaceSmsb : SetE3LevelEvent
    object LearnMore : SetE3LevelEvent
    /**
     * dest is opened only after the level change succeeds.
     */
    data class ChangeLevel(val dest: String) : SetE3LevelEvent
    data class CheckE3Level(val level: E3Level) : SetE3LevelEvent
    /**
     * The checked level is to be applied: level 1 at once, level 2 through its guide screens.
     */
    data class SetE3Level(val level: E3Level) : SetE3LevelEvent
    object ToMessageProtectionGuide : SetE3LevelEvent
    /**
     * Leaves the screen from a completion screen.
     */
    object Exit : SetE3LevelEvent
}
