/*
 * Holds the activity-retained component. It hands out a fresh ActivityCBuilder tied to itself and
 * the singleton parent on each request. It also lazily creates one RetainedLifecycleImpl through
 * DoubleCheck, and every getActivityRetainedLifecycle() call on the same instance returns that
 * object.
 */
package com.jalroro.kakaowork.application

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
) : GlobalApplication_HiltComponents.ActivityRetainedC() {
    /**
     * Self-reference so that builders created below receive this exact component as their retained
     * parent.
     */
    @JvmField val activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

    @JvmField val provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle> = DoubleCheck.provider(SwitchingProvider<ActivityRetainedLifecycle>())

    override fun activityComponentBuilder(): `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCBuilder` {
        return `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCBuilder`(singletonCImpl, activityRetainedCImpl)
    }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
        return provideActivityRetainedLifecycleProvider.get()
    }

    class SwitchingProvider<T> : Provider<T> {
        override fun get(): T {
            // T is erased at runtime, so this cast is unchecked; it is used above with T =
            // ActivityRetainedLifecycle, which RetainedLifecycleImpl satisfies.
            @Suppress("UNCHECKED_CAST")
            return RetainedLifecycleImpl() as T
        }
    }
}
