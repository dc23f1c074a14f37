package com.jalroro.kakaowork.application

/**
 * Holds the singleton and retained components so an activity component can be built beneath both.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
)
