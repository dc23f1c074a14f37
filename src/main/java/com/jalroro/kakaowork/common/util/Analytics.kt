/*
 * Sends analytics events and page views through one shared TiaraTracker, which must be assigned
 * before any call. event adds the action kind and custom props only when they are given. It writes
 * a summary line to Timber under the tag TIARA and then tracks.
 */
package com.jalroro.kakaowork.common.util

import com.kakao.tiara.TiaraTracker
import com.kakao.tiara.data.ActionKind

import timber.log.Timber

object Analytics {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var tiaraTracker: TiaraTracker

    fun event(
        page: String?,
        actionName: String,
        kind: ActionKind?,
        map: Map<String, Any>?
    ) {
        val logBuilder = tiaraTracker.trackEvent(actionName)
            .page(page)

        if (kind != null) {
            logBuilder.actionKind(kind)
        }
        if (map != null) {
            logBuilder.customProps(map)
        }

        // log
        StringBuilder("{").run {
            page?.let {
                if (it.isNotBlank()) {
                    append("page_name:$it, ")
                }
            }
            append("action:$actionName")
            kind?.let {
                append("[${it.name}]")
            }
            append(", ")
            map.takeIf { !it.isNullOrEmpty() }?.let {
                append("meta:$it")
            }
            append("}")
        }.toString().also {
            Timber.tag("TIARA").v(it)
        }

        logBuilder.track()
    }

    fun event(page: String?, actionName: String, map: Map<String, Any?>? = null) {
        // Drops entries whose value is null, so {a=1, b=null} becomes {a=1}. A null map stays
        // null.
        val metaContext = map?.mapNotNull {
            it.value?.let { v ->
                it.key to v
            }
        }?.toMap()
        event(page, actionName, null, metaContext)
    }

    fun pageView(
        pageName: String,
        kind: ActionKind?,
        map: Map<String, Any>?
    ) {
        val logBuilder = tiaraTracker.trackPage(pageName)
        if (map != null) {
            logBuilder.customProps(map)
        }
        if (kind != null) {
            logBuilder.actionKind(kind)
        }
        logBuilder.track()
    }
}
