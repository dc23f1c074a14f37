/*
 * Turns Android system broadcasts into app events: each receiver maps the broadcast it gets to an
 * AppEvent type, and post pushes a new AppEvent onto the shared EventBus subject.
 */
package com.kakao.agit.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.kakao.agit.event.AppEvent
import com.kakao.agit.event.EventBus

/**
 * The system broadcasts Agit registers, each posted to EventBus as an AppEvent of its kind.
 */
private fun post(type: Int) = EventBus.Holder.INSTANCE.subject.onNext(AppEvent(type))

/**
 * Only the three screen actions post. Any other action is dropped without an event.
 */
class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> post(AppEvent.SCREEN_OFF)
            Intent.ACTION_SCREEN_ON -> post(AppEvent.SCREEN_ON)
            Intent.ACTION_USER_PRESENT -> post(AppEvent.USER_PRESENT)
        }
    }
}

/**
 * Posts without reading the action, as do the next two receivers, so every broadcast it receives
 * becomes one event.
 */
class ConfigurationChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = post(AppEvent.CONFIGURATION_CHANGED)
}

class DeviceIdleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = post(AppEvent.DEVICE_IDLE_CHANGED)
}

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = post(AppEvent.BOOT_COMPLETED)
}

/**
 * Checks the action, so another broadcast delivered here posts nothing.
 */
class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) post(AppEvent.DOWNLOAD_COMPLETE)
    }
}
