package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts LastUpdatedTimeLayer with the captured arguments.
class LastUpdatedTimeLayerRecompose(private val lastUpdated: String, private val changed: Int): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // LastUpdatedTimeLayer takes the text first and the flags last; keep this order when editing.
    LastUpdatedTimeLayer(lastUpdated, composer, updateChangedFlags(changed or 1))
  }
}
