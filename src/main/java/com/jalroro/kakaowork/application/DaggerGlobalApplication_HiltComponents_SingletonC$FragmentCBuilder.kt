/*
 * Builds a fragment-level component beneath a given activity component, carrying the singleton,
 * activity-retained and activity parents into each new FragmentCImpl. fragment() must be called
 * with a non-null Fragment before build().
 */
package com.jalroro.kakaowork.application

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.internal.Preconditions

class `DaggerGlobalApplication_HiltComponents_SingletonC$FragmentCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    @JvmField val activityCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`
) : FragmentComponentBuilder {

    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
        this.fragment = Preconditions.checkNotNull(fragment)
        return this
    }

    override fun build(): FragmentComponent {
        // Throws IllegalStateException if fragment() was not called, so this builder never
        // produces a component without a Fragment having been recorded.
        Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
        return `DaggerGlobalApplication_HiltComponents_SingletonC$FragmentCImpl`(singletonCImpl, activityRetainedCImpl, activityCImpl)
    }
}
