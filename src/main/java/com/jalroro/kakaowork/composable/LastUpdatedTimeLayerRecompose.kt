package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts LastUpdatedTimeLayer with the captured arguments.
class LastUpdatedTimeLayerRecompose(private val lastUpdated: String, private val changed: Int): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // LastUpdatedTimeLayer takes the flags first and the text last; keep this order when editing.
    LastUpdatedTimeLayer(updateChangedFlags(changed or 1), composer, lastUpdated)
  }
}
