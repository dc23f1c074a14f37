/*
 * On each resume, recomputes whether the app holds access only to user-selected media and stores
 * the answer in a Compose state. The check runs on ON_RESUME so that permission changes made while
 * the screen was away, such as in system settings, are picked up when it returns.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PartialMediaAccessObserver(
    val context: Context,
    val state: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other lifecycle events leave the state as it was.
        if (event == Lifecycle.Event.ON_RESUME) {
            // Below API 34 this is false, so the state is always false there.
            val isPartialAccessSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            // True only if all three permissions are held. If images and video are denied but
            // user-selected is granted, this gives false and the state becomes true.
            val allGranted = isPartialAccessSupported && listOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
            ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            // True only when the user granted access to selected media and not to the full library
            state.value = !allGranted && isPartialAccessSupported &&
                ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
