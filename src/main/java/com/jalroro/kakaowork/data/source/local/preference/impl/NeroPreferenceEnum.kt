/*
 * An enum preference that passes its Class to both the enumEntry delegate and observeEnum, so the
 * stored value and the flow resolve to constants of E with the same key and default.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.util.enumEntry
import com.jalroro.kakaowork.data.util.observeEnum
import kotlinx.coroutines.flow.Flow

class NeroPreferenceEnum<E : Enum<E>>(
  prefs: SharedPreferences,
  key: String,
  default: E,
  @JvmField val type: Class<E>
) : NeroPreferenceBase<E>(prefs, key, default) {

  override var entry: E by enumEntry(prefs, key, default, type)

  override fun asFlow(): Flow<E> =
    prefs.observeEnum(key, default, type)
}
