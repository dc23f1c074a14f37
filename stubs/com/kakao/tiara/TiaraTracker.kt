/*
 * LogBuilder calls ignore their arguments and track does nothing, unlike the SDK; initialize
 * ignores its configuration.
 */
package com.kakao.tiara

import android.app.Application
import com.kakao.tiara.data.ActionKind
import com.kakao.tiara.data.Click

/**
 * Stand-in for the analytics SDK, which no registry serves: it keeps each tracker's settings and
 * sends nothing.
 */
class TiaraTracker private constructor(val settings: TiaraSettings) {
    fun trackPage(pageName: String) = LogBuilder()
    fun trackEvent(actionName: String) = LogBuilder()
    fun trackUsage() = LogBuilder()

    class LogBuilder {
        fun page(page: String?) = this
        fun section(section: String) = this
        fun actionKind(kind: ActionKind) = this
        fun click(click: Click) = this
        fun customProps(props: Map<String, *>) = this
        fun track() = Unit
    }

    companion object {
        private val instances = HashMap<String, TiaraTracker>()

        @JvmStatic
        fun initialize(application: Application, configuration: TiaraConfiguration) = Unit

        @JvmStatic
        fun newInstance(instanceId: String, settings: TiaraSettings) =
            TiaraTracker(settings).also { instances[instanceId] = it }

        @JvmStatic
        fun get(instanceId: String): TiaraTracker? = instances[instanceId]
    }
}
