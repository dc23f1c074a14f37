/*
 * A Boolean preference whose entry reads and writes through the booleanEntry delegate. asFlow
 * observes the same key with the same default through observeBoolean.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.util.booleanEntry
import com.jalroro.kakaowork.data.util.observeBoolean
import kotlinx.coroutines.flow.Flow

class NeroPreferenceBoolean(
  prefs: SharedPreferences,
  key: String,
  default: Boolean
) : NeroPreferenceBase<Boolean>(prefs, key, default) {

  override var entry: Boolean by booleanEntry(prefs, key, default)

  override fun asFlow(): Flow<Boolean> =
    prefs.observeBoolean(key, default)
}
