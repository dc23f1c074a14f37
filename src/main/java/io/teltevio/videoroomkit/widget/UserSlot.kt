/*
 * Shows one participant in a call slot: video, a gradient over it, a muted icon, a name and an
 * avatar. Assigning participant writes into a MutableStateFlow. The coroutine started in init on
 * the base class's scope collects that flow and calls bind, so each new value re-renders the slot;
 * StateFlow skips values equal to the current one. The remaining setters change single views
 * directly and do not go through the flow.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.entity.Participant
import io.videoroom.kit.databinding.SlotBinding
import io.videoroom.kit.loadAvatar
import io.videoroom.kit.util.instanceId
import io.videoroom.kit.widget.BaseSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

class UserSlot @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSlot(context, attrs, defStyleAttr) {
    /**
     * Reading returns the latest assigned value right away, even before the collector has run bind
     * for it.
     */
    var participant: Participant?
        get() = participantState.value
        set(value) {
            participantState.value = value
        }

    private val binding: SlotBinding
    /**
     * Declared above the init block so it is already initialized when the collector there starts.
     */
    private val participantState = MutableStateFlow<Participant?>(null)

    override val videoView: SurfaceViewRenderer
        get() = binding.videoroomkitVideo

    /**
     * Setting participant to null makes bind hide the video, gradient, muted icon and name.
     */
    override fun clear() {
        setRemonClient(null)
        participant = null
    }

    override fun setSpeakingOut(level: Int) {
        binding.videoroomkitSpeakingOut.level = level
    }

    init {
        // Passing this as the root attaches the inflated views, so requireView can find them
        // below.
        LayoutInflater.from(context).inflate(R.layout.videoroomkit_slot_user, this)
        binding = SlotBinding(
            this,
            requireView(R.id.videoroomkit_hands_up),
            requireView(R.id.videoroomkit_indicator_wrapper),
            requireView(R.id.videoroomkit_muted),
            requireView(R.id.videoroomkit_name),
            requireView(R.id.videoroomkit_profile),
            requireView(R.id.videoroomkit_slot_info_gradient),
            requireView(R.id.videoroomkit_speaking_out),
            requireView(R.id.videoroomkit_video)
        )
        // This runs after binding is assigned, because videoView reads from binding.
        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        scope.launch { participantState.collect { bind(it) } }
    }

    /**
     * A missing view fails at construction with the resource name, rather than as a null later on.
     */
    private fun <T : View> requireView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    suspend fun bind(participant: Participant?) {
        Log.v("@@@", "@${instanceId()} bind $participant")
        // A null participant counts as no video, so both the video and the gradient stay hidden.
        binding.videoroomkitVideo.visibility =
            if (participant?.video == true) {
                VISIBLE
            } else {
                GONE
            }
        binding.videoroomkitSlotInfoGradient.visibility =
            if (participant?.video == true) {
                VISIBLE
            } else {
                GONE
            }
        // Only an explicit audio == false shows the muted icon; a null participant leaves it
        // hidden.
        binding.videoroomkitMuted.visibility =
            if (participant?.audio == false) {
                VISIBLE
            } else {
                GONE
            }
        val user = participant?.user()
        binding.videoroomkitName.visibility =
            if (user == null) {
                GONE
            } else {
                VISIBLE
            }
        // The local user's slot, matched by uuid against VideoRoomKit.myUuid, shows the "me" badge
        // string instead of the display name.
        binding.videoroomkitName.text =
            if (participant?.uuid == VideoRoomKit.myUuid) {
                context.getString(R.string.videoroomkit_name_badge_me)
            } else {
                user?.displayName
            }
        // With no user, both the avatar URL and the name are passed as null.
        binding.videoroomkitProfile.loadAvatar(user?.avatarUrl, user?.displayName)
        binding.videoroomkitIndicatorWrapper.setBackgroundResource(R.color.videoroomkit_slot_default)
    }

    override fun setMainSpeaker(isMainSpeaker: Boolean) {
        val foreground = if (isMainSpeaker) {
            ContextCompat.getDrawable(context, R.drawable.videoroomkit_yellow_border)
        } else {
            null
        }
        // A null foreground removes any border that was set earlier.
        binding.videoroomkitIndicatorWrapper.foreground = foreground
    }

    override fun setActive(isActive: Boolean) {
        binding.videoroomkitSpeakingOut.visibility =
            if (isActive) {
                VISIBLE
            } else {
                GONE
            }
    }

    fun setHandsUpVisibility(isHandsUp: Boolean) {
        binding.videoroomkitHandsUp.visibility =
            if (isHandsUp) {
                VISIBLE
            } else {
                GONE
            }
    }
}
