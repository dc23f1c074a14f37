/*
 * Adapts an activity into a no-argument function that supplies its default ViewModel creation
 * extras.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MediaPickerDefaultExtras(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * Reads the extras on every call instead of caching them.
     */
    override operator fun invoke() = activity.defaultViewModelCreationExtras
}
