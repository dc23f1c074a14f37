/*
 * Reacts to tab visibility changes reported by the keyboard detector for the conversation
 * activity. Only hiding the media tab does anything; every other callback is empty.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager

class ConversationKeyboardTabListener(
    private val activity: ConversationActivity
) : KeyboardDetectorManager.Listener {

    override fun onMediaTabShown() {
    }

    override fun onMediaTabHidden() {
        with(activity) {
            // The cache is cleared only if the flag was left true. Both flags are then reset, so
            // the next hide clears again unless something sets the flag to false before it.
            if (quickPickerCacheClear) {
                mediaKeyboardViewController.clear()
            }
            quickPickerCacheClear = true
            quickPickerCameraUsed = false
        }
    }

    override fun onEmoticonTabShown() {
    }

    override fun onEmoticonTabHidden() {
    }

    override fun onPlusTabShown() {
    }

    override fun onPlusTabHidden() {
    }
}
