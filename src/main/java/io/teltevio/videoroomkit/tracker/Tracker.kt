/*
 * Sends page and event logs through a Tiara tracker looked up, or created with app logs disabled,
 * under one fixed id. Both log overloads copy their track template, attach the current room id as
 * a custom property and hand the copy to track(). track() fills user ids into the settings, then
 * chooses pageview, usage or event logging from the action type.
 */
package io.teltevio.videoroomkit.tracker

import android.util.Log
import com.kakao.tiara.TiaraSettings
import com.kakao.tiara.TiaraTracker
import com.kakao.tiara.data.ActionType
import com.kakao.tiara.data.Click
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.ConferenceService

class Tracker {
    private var lastPage: Track? = null
    /**
     * The getter runs the lookup on every access, and creates the instance only if get returns
     * null.
     */
    private val tiaraTracker: TiaraTracker
        get() {
            val instanceId = "io.teltevio.videoroomkit"
            return TiaraTracker.get(instanceId) ?: run {
                TiaraTracker.newInstance(
                    instanceId, TiaraSettings.Builder()
                        .disableAppLog()
                        .build()
                )
            }
        }

    fun log(page: Track.Page) {
        val t = page.track.copy()
        // A page with the same name as the last logged one is sent once; only page logs update
        // lastPage.
        if (lastPage?.common?.page != t.common?.page) {
            lastPage = t
            ConferenceService.currentRoomId?.let { id ->
                val kv = arrayOf("video_room_id" to id)
                // Adds to an existing map, or creates one when the copy has none.
                t.customProps?.putAll(kv) ?: run { t.customProps = mutableMapOf(*kv) }
            }
            t.track()
        }
    }

    private fun Track.track() {
        tiaraTracker.settings.apply {
            VideoRoomKit.me?.let {
                appUserId = it.id.toString()
                melonId = it.spaceId.toString()
            }
        }
        // Event logs report the last logged page, not their own, and are dropped until some page
        // has been logged.
        val page = lastPage?.common?.page ?: return
        val tracker = when (action.type) {
            ActionType.Pageview -> tiaraTracker.trackPage(action.name)
            ActionType.Usage -> tiaraTracker.trackUsage()
            else -> tiaraTracker.trackEvent(action.name)
        }
        tracker.let { logBuilder ->
            logBuilder.page(page)
            common?.section?.let { logBuilder.section(it) }
            action.kind?.let { logBuilder.actionKind(it) }
            (click.copy?.let { Click.Builder().copy(it).build() })?.let { logBuilder.click(it) }
            customProps?.toMap()?.let {
                logBuilder.customProps(it)
            }

            // A RuntimeException from the library is logged verbosely and swallowed.
            try {
                logBuilder.track()
            } catch (e: RuntimeException) {
                Log.v("Tracker", "track Exception occurred ${e.message}")
            }
        }
    }

    fun log(event: Track.Event, block: Track.() -> Unit = {}) {
        val t = event.track.copy()
        ConferenceService.currentRoomId?.let { id ->
            val kv = arrayOf("video_room_id" to id)
            t.customProps?.putAll(kv) ?: run { t.customProps = mutableMapOf(*kv) }
        }
        // block runs after the room id is added, so it can replace or remove it.
        t.block()
        t.track()
    }
}
