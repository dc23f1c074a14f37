package com.jalroro.kakaowork.application

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Holds the singleton and activity-retained components and adds no state of its own.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCBuilder`(
    singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ViewModelComponentBuilder {

    @JvmField
    val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl` = singletonCImpl

    @JvmField
    val activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl` = activityRetainedCImpl
}
