/*
 * Wraps an activity so that its ViewModelStore can be supplied as a no-argument function, read
 * again on each call.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.activity.ComponentActivity

class MediaPickerActivityViewModelStore(private val activity: ComponentActivity) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
}
