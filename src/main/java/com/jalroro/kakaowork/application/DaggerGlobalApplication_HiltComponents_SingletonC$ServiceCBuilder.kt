package com.jalroro.kakaowork.application

/**
 * Services hang directly off the singleton component, with no activity or retained component above
 * them.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ServiceCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
)
