/*
 * Builds the activity-retained component under the singleton component. A SavedStateHandleHolder
 * must be set through savedStateHandleHolder() first. build() checks that requirement and then
 * constructs a new ActivityRetainedCImpl from the singleton component alone.
 */
package com.jalroro.kakaowork.application

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Preconditions

class `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
) : ActivityRetainedComponentBuilder {

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        // checkNotNull throws NullPointerException for a null holder, so an unset field here can
        // only mean the setter was skipped, which build() then reports.
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder)
        return this
    }

    override fun build(): ActivityRetainedComponent {
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
        return `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
    }
}
