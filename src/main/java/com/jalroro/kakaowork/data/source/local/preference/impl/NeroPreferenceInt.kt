/*
 * An Int preference whose entry uses the intEntry delegate. asFlow observes the same key and
 * default through observeInt, matching the value that get returns.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.util.intEntry
import com.jalroro.kakaowork.data.util.observeInt
import kotlinx.coroutines.flow.Flow

class NeroPreferenceInt(
  prefs: SharedPreferences,
  key: String,
  default: Int
) : NeroPreferenceBase<Int>(prefs, key, default) {

  override var entry: Int by intEntry(prefs, key, default)

  override fun asFlow(): Flow<Int> =
    prefs.observeInt(key, default)
}
