/*
 * Shares one click listener among three behaviours picked by kind. Kind 0 logs an event and asks
 * the conference activity for picture-in-picture, 1 runs a captured no-argument function, and any
 * other kind plays the video at the view holder's adapter position.
 */
package io.teltevio.videoroomkit.ui.conference

import android.app.Activity
import android.view.View
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.viewholder.MediaPickerPagerItemViewHolder
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.ui.ConferenceActivity

// Shared click listener; [kind] selects which captured target and behaviour is used.
class ConferenceFragmentLambda7(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> return onClick((target as ConferenceFragment), v)
            1 -> return invokeTarget(v)
            else -> return onClick((target as MediaPickerPagerItemViewHolder), v)
        }
    }

    private fun onClick(fragment: ConferenceFragment, view: View?) {
        VideoRoomKit.tracker.log(Track.Event.B8)
        val activity: Activity = fragment.requireActivity()
        // Only a RuntimeException is caught here. If the host is not a ConferenceActivity, the
        // click does nothing beyond logging.
        try {
            if (activity is ConferenceActivity) {
                (activity as ConferenceActivity).enterPictureInPictureModeAndChangeFragment()
            }
        } catch (e: RuntimeException) {
            // Picture-in-picture unavailable: close with the minimize animation instead
            activity.finish()
            // Zero means no enter animation for the screen shown next, while the closing screen
            // uses the minimize animation.
            activity.overridePendingTransition(0, R.anim.videoroomkit_minimize)
        }
    }

    private fun invokeTarget(view: View?) {
        (target as Function0<*>).invoke()
    }

    private fun onClick(holder: MediaPickerPagerItemViewHolder, view: View?) {
        // bindingAdapterPosition is NO_POSITION (-1) when the holder is not bound, and that value
        // is passed on unchanged.
        holder.onClickVideoPlay.invoke((holder.bindingAdapterPosition))
    }
}
