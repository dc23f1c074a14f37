/*
 * Works out the emoticon keyboard height for a given orientation from heights saved in
 * preferences, bounded by pixel sizes read once at construction.
 */
package com.jalroro.kakaowork.internal.keyboard

import android.content.Context
import android.content.res.Configuration
import com.kakao.emoticon.util.ScreenUtils
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.preference.PreferenceProvider

class KeyboardHeightHelper(
  context: Context,
  val preferenceProvider: PreferenceProvider
) {
  val defaultLandscapeHeight: Int
  val maxLandscapeHeight: Int
  val minPortraitHeight: Int

  init {
    context.resources.apply {
      getDimensionPixelSize(R.dimen.emoticon_keyboard_height)
      defaultLandscapeHeight = getDimensionPixelSize(R.dimen.emoticon_keyboard_height_landscape)
      minPortraitHeight = getDimensionPixelSize(R.dimen.emoticon_keyboard_min_height)

      val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
      val largerDimension = with(ScreenUtils) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) height else width
      }
      // This screen dimension, less the status bar height, is the cap for any saved landscape
      // height.
      maxLandscapeHeight = largerDimension - statusBarHeight
    }
  }

  fun getKeyboardHeight(type: Int): Int {
    return when (type) {
      // The portrait height is the saved height raised to at least the minimum; for example, a
      // saved 100 with a minimum of 250 gives 250.
      Configuration.ORIENTATION_PORTRAIT -> preferenceProvider.portraitKeyboardHeight.get().coerceAtLeast(minPortraitHeight)
      Configuration.ORIENTATION_LANDSCAPE -> preferenceProvider.landscapeKeyboardHeight.get().let {
        // A saved landscape height of 0 means none is stored, so the default is used; any other
        // value is capped at maxLandscapeHeight.
        if (it == 0) defaultLandscapeHeight else it.coerceAtMost(maxLandscapeHeight)
      }
      else -> 0
    }
  }

  fun hasSmallPortraitSpace(): Boolean {
    return ScreenUtils.orientation == Configuration.ORIENTATION_PORTRAIT && preferenceProvider.portraitKeyboardHeight.get() < minPortraitHeight
  }
}
