/*
 * Builds a view-level component for a given View. view() stores the non-null View, and build()
 * requires it before creating a ViewCImpl from the singleton component.
 */
package com.jalroro.kakaowork.application

import android.view.View
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.internal.Preconditions

/**
 * Of the three parent components passed in, only singletonCImpl is kept as a field; the retained
 * and activity parents are plain constructor parameters.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    activityCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`
) : ViewComponentBuilder {

    private var view: View? = null

    override fun view(view: View): ViewComponentBuilder {
        this.view = Preconditions.checkNotNull(view)
        return this
    }

    override fun build(): ViewComponent {
        Preconditions.checkBuilderRequirement(view, View::class.java)
        return `DaggerGlobalApplication_HiltComponents_SingletonC$ViewCImpl`(singletonCImpl)
    }
}
