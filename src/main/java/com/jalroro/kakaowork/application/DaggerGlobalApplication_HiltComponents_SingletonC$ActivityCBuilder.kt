/*
 * Collects the Activity for a new activity-level component and builds it under the singleton and
 * activity-retained parents this builder was created with. activity() must be called before
 * build(), and each build() returns a new ActivityCImpl.
 */
package com.jalroro.kakaowork.application

import android.app.Activity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.internal.Preconditions

class `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ActivityComponentBuilder {

    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = Preconditions.checkNotNull(activity)
        return this
    }

    override fun build(): ActivityComponent {
        // Throws IllegalStateException when activity() was never called, so the !! below only runs
        // once a value has been recorded.
        Preconditions.checkBuilderRequirement(activity, Activity::class.java)
        return `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl, activity!!)
    }
}
