/*
 * Wraps an activity so that its default ViewModel factory can be passed around as a no-argument
 * function that returns it.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.activity.ComponentActivity

class MediaPickerActivityDefaultViewModelFactory(private val activity: ComponentActivity) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
