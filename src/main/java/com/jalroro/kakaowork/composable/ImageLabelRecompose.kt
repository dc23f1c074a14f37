/*
 * Holds an image resource id and a changed mask for replaying ImageLabel.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts ImageLabel with the captured arguments.
class ImageLabelRecompose(private val resId: Int, private val changed: Int): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // resId is passed as stored; only the mask changes, by setting bit 0.
    ImageLabel(resId, composer, updateChangedFlags(changed or 1))
  }
}
