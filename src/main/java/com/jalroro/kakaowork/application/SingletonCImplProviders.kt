/*
 * Wraps a new SwitchingProvider for the given singleton component and index in DoubleCheck. The
 * returned provider builds its value on the first get() and reuses it afterward.
 */
package com.jalroro.kakaowork.application

import dagger.internal.DoubleCheck
import dagger.internal.Provider

object SingletonCImplProviders {
    @JvmStatic
    fun providerFor(
        singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
        index: Int
    ): Provider<Any> {
        return DoubleCheck.provider(`DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<Any>(singletonCImpl, index))
    }
}
