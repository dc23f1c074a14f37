/*
 * Holds one SharedPreferences key and routes get, set and compute through the abstract entry
 * property, which each subclass backs with a typed delegate. isSet and delete act on the raw key
 * directly, bypassing entry.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalroro.kakaowork.domain.preference.NeroPreference

/**
 * Base implementation of [NeroPreference] using [SharedPreferences].
 * Subclasses provide the typed storage through [entry].
 */
@Suppress("detekt:ConstructorParameterNaming")
abstract class NeroPreferenceBase<T>(
  @JvmField val prefs: SharedPreferences,
  @JvmField val key: String,
  @JvmField val `default`: T
) : NeroPreference<T> {

  final override fun get(): T {
    return entry
  }

  final override fun set(x: T) {
    entry = x
  }

  final override fun isSet(): Boolean = prefs.contains(key)

  /**
   * The edit block comes from androidx core-ktx and applies asynchronously by default, so isSet is
   * false for this key afterwards.
   */
  final override fun delete() {
    prefs.edit { remove(key) }
  }

  /**
   * Reads through get and writes through set, so the mapper receives the current entry value and
   * replaces it.
   */
  final override fun compute(mapper: (T) -> T) {
    set(mapper(get()))
  }

  abstract var entry: T
}
