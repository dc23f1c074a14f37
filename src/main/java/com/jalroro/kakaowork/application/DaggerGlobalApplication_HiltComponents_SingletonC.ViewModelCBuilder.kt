/*
 * Collects a saved-state handle and a view-model lifecycle through chained setters, then builds a
 * view-model component tied to the singleton and activity-retained components. Both setters must
 * be called before build(), which otherwise throws.
 */
package com.jalroro.kakaowork.application

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.internal.Preconditions

/**
 * Holds the singleton and activity-retained components and the handle and lifecycle of the one
 * view model that the built component serves.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCBuilder`(
    singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ViewModelComponentBuilder {

    @JvmField
    val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl` = singletonCImpl

    @JvmField
    val activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl` = activityRetainedCImpl

    /**
     * Stays null until savedStateHandle() is called, and build() rejects that state.
     */
    private var savedStateHandle: SavedStateHandle? = null

    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        // checkNotNull throws on a null argument, so a set field is never null. Returning this
        // lets calls be chained.
        savedStateHandle = Preconditions.checkNotNull(handle)
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
        return this
    }

    override fun build(): ViewModelComponent {
        // Both checks throw if a setter was skipped, so the !! on the handle below cannot fail.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
        return `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl, activityRetainedCImpl, savedStateHandle!!)
    }
}
