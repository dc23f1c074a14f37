package com.jalroro.kakaowork.application

/**
 * Builder for view components that keeps a reference to the singleton component.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    activityCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`
)
