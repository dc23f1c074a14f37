/*
 * Declares an interface that supplies a FeatureFlagProvider and holds a WorkbenchPreference built
 * on first access.
 */
package com.jalroro.kakaowork.internal

import com.jalroro.kakaowork.data.FeatureFlagProvider

object PreferenceProviderInjector {
  interface Injector {
    fun getFeatureFlagProvider(): FeatureFlagProvider
  }

  private val injector by lazy { WorkbenchPreference() }
}
