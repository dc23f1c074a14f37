/*
 * Applies one screen-share state to the fragment's screen-share view and is meant to be called
 * once per state change. Idle detaches any remote video and navigates back to the conference
 * fragment. MyScreen detaches the remote video but still passes the share info to the view.
 * OtherScreen attaches the given remote video, passes the info, then may show a pinch-zoom guide
 * for two seconds, counted through default shared preferences.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View
import androidx.preference.PreferenceManager
import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ScreenShareFragment.collectScreenShareState(screenShareVideo: RemoteVideo?, screenShareState: ScreenShareState) {
    when(screenShareState){
        is ScreenShareState.Idle -> {
            binding.videoroomkitScreenShare.remoteVideo = null
            log("screen share slot onChangeInfo set remoteVideo null")
            backToConferenceFragment()
        }
        is ScreenShareState.MyScreen -> {
            binding.videoroomkitScreenShare.remoteVideo = null
            log("screen share slot onChangeInfo set remoteVideo null")
            binding.videoroomkitScreenShare.onChangeInfo(screenShareState.screenShare)
        }
        is ScreenShareState.OtherScreen -> {
            binding.videoroomkitScreenShare.remoteVideo = screenShareVideo
            log("screen share slot onChangeInfo set remoteVideo $screenShareVideo")
            binding.videoroomkitScreenShare.onChangeInfo(screenShareState.screenShare)
            // Only the guide updates are forced onto the main dispatcher; the binding writes above
            // run on the caller's context.
            withContext(Dispatchers.Main) {
                binding.videoroomkitPinchZoomGuid.apply {
                    val activity = requireActivity()
                    // The pinch zoom guide is shown only the first two times
                    val shownCount = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getInt("PINCH_ZOOM_GUIDE_SHOWN_CNT", 0)
                    // The count starts at 0 when unset, so the first two OtherScreen states read 0
                    // and 1, store 1 and 2, and show the guide; from the third on it reads 2 and
                    // stays GONE.
                    visibility = if (shownCount < 2) {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putInt("PINCH_ZOOM_GUIDE_SHOWN_CNT", shownCount + 1).apply()
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // This suspends the caller for two seconds, so the function returns only after the
                // guide is hidden again.
                delay(2000)
                binding.videoroomkitPinchZoomGuid.apply {
                    visibility = View.GONE
                }
            }
        }
    }
}
