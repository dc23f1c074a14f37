/*
 * Stores a value of type T under one key using a Jackson ObjectMapper and a reflected Type. Both
 * are handed to the objectEntry delegate and to observeObject, so reads, writes and the flow share
 * one mapping.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.util.objectEntry
import com.jalroro.kakaowork.data.util.observeObject
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class NeroPreferenceObject<T : Any>(
  prefs: SharedPreferences,
  @JvmField val mapper: ObjectMapper,
  default: T,
  key: String,
  @JvmField val type: Type
) : NeroPreferenceBase<T>(prefs, key, default) {

  override var entry: T by objectEntry(prefs, mapper, default, key, type)

  /**
   * flowOn moves the upstream observeObject work onto Dispatchers.Default, while collectors still
   * receive values in their own context.
   */
  override fun asFlow(): Flow<T> =
    prefs.observeObject(key, default, mapper, type)
      .flowOn(Dispatchers.Default)
}
