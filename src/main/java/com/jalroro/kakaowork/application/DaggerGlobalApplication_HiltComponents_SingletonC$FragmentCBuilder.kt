package com.jalroro.kakaowork.application

/**
 * Carries all three enclosing components so a fragment component can reach singleton and activity
 * bindings.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$FragmentCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    @JvmField val activityCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`
)
