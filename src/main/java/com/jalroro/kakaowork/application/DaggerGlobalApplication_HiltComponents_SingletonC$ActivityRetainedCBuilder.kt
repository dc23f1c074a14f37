package com.jalroro.kakaowork.application

/**
 * Carries only the singleton component, which is the sole parent of the retained component.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
)
