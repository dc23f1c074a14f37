/*
 * A Float preference whose entry goes through the floatEntry delegate. asFlow watches the same key
 * and default with observeFloat, so direct reads and the flow stay consistent.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.util.floatEntry
import com.jalroro.kakaowork.data.util.observeFloat
import kotlinx.coroutines.flow.Flow

class NeroPreferenceFloat(
  prefs: SharedPreferences,
  key: String,
  default: Float
) : NeroPreferenceBase<Float>(prefs, key, default) {

  override var entry: Float by floatEntry(prefs, key, default)

  override fun asFlow(): Flow<Float> =
    prefs.observeFloat(key, default)
}
