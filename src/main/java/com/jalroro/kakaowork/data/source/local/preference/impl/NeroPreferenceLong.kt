/*
 * A Long preference whose entry uses the longEntry delegate. asFlow observes the same key and
 * default with observeLong, keeping direct reads and the flow consistent.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.util.longEntry
import com.jalroro.kakaowork.data.util.observeLong
import kotlinx.coroutines.flow.Flow

class NeroPreferenceLong(
  prefs: SharedPreferences,
  key: String,
  default: Long
) : NeroPreferenceBase<Long>(prefs, key, default) {

  override var entry: Long by longEntry(prefs, key, default)

  override fun asFlow(): Flow<Long> =
    prefs.observeLong(key, default)
}
