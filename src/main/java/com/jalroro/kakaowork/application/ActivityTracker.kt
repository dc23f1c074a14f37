package com.jalroro.kakaowork.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Registered by GlobalApplication for every activity: [topActivity] is the activity in the
 * foreground (null while none is resumed), [lastCreatedActivity] the one created last and not yet
 * destroyed. Both are held weakly, so a tracked activity can still be collected.
 */
@Singleton
class ActivityTracker @Inject constructor() : Application.ActivityLifecycleCallbacks {
    private var top: WeakReference<Activity>? = null
    private var lastCreated: WeakReference<Activity>? = null

    val topActivity: Activity?
        get() = top?.get()

    val lastCreatedActivity: Activity?
        get() = lastCreated?.get()

    fun existTopActivity(): Boolean = topActivity != null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        lastCreated = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (topActivity === activity) top = null
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (lastCreatedActivity === activity) lastCreated = null
    }
}
