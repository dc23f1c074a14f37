/*
 * Replays a VoiceChatIcon call, which has no arguments of its own, keeping only its changed mask.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts VoiceChatIcon.
class VoiceChatIconRecompose(private val changed: Int): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    VoiceChatIcon(composer, updateChangedFlags(changed or 1))
  }
}
