/*
 * Shows one remote screen share, rendering the bound video with aspect-fit scaling. Each
 * onChangeInfo call sets the top panel's name and decides which parts are visible, depending on
 * whether the share belongs to the local user. The extend button's visibility is read from
 * onClickExtend at that moment, so the callback should be set before info arrives.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalroro.kakaowork.R

import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.videoroomkit.databinding.VideoroomkitScreenSharePanelTopBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitSlotScreenShareBinding
import io.teltevio.videoroomkit.entity.ScreenShare
import io.teltevio.videoroomkit.helper.launch
import io.teltevio.videoroomkit.helper.log

import kotlinx.coroutines.Job

import org.webrtc.RendererCommon

internal class ScreenShareSlot(context: Context, set: AttributeSet? = null) : ConstraintLayout(context, set, 0) {
    val binding: VideoroomkitSlotScreenShareBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.videoroomkit_slot_screen_share, this)
        binding = VideoroomkitSlotScreenShareBinding.bind(this)
        log("screen share slot init")
        binding.videoroomkitSharedScreen.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        // The callback is read at click time, so one assigned after construction still runs.
        binding.videoroomkitShareWindowExtend.setOnClickListener { onClickExtend?.invoke(it) }
    }

    var remoteVideo: RemoteVideo? = null
        set(value) {
            // Assigning null only clears the field; the renderer is bound only for a non-null
            // video.
            field = value
            value?.let {
                binding.videoroomkitSharedScreen.bind(it)
            }
        }

    private var userFetchJob: Job? = null

    val namePlate: NameplateView
        get() = binding.videoroomkitScreenSharePanelTop.videoroomkitNameplate
    val screenSharePanelTop: VideoroomkitScreenSharePanelTopBinding
        get() = binding.videoroomkitScreenSharePanelTop

    var onClickExtend: ((View) -> Unit)? = null

    fun onChangeInfo(screenShare: ScreenShare) {
        log("screen share slot onChangeInfo")
        // The updates run in the job started by the launch helper, which is kept in userFetchJob.
        userFetchJob = launch {
            val shareIsMine = screenShare.isMyTurn
            binding.videoroomkitScreenSharePanelTop.videoroomkitShareName.text = context.getString(R.string.videoroomkit_screen_of, screenShare.user.getModifiedDisplayName(context))
            binding.videoroomkitScreenSharePanelTop.videoroomkitShareName.visibility = if (shareIsMine) GONE else VISIBLE
            binding.videoroomkitCoverScreenShare.visibility = if (shareIsMine) VISIBLE else GONE
            // For the user's own share, the name and extend button are hidden and the cover is
            // shown. Other users' shares get the reverse, except that extend also stays hidden
            // when no callback is set.
            binding.videoroomkitShareWindowExtend.visibility = if (shareIsMine || onClickExtend == null) GONE else VISIBLE
        }
    }
}
