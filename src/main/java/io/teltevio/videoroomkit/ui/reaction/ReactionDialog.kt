/*
 * Shows a bottom sheet of reaction buttons. Each emoji button reports its emoji through
 * onClickReaction, and the hands button reports a toggled raise-hand request. After a hands
 * request the button stays disabled until the channel's hands state changes for this user or a
 * five-second timer fires. The timer re-enables the button and sends a HandsUpFail affair. The
 * hands state flow drives both the label and isMyHandsUp, so the next request asks for the
 * opposite of what the channel last reported.
 */
package io.teltevio.videoroomkit.ui.reaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitBottomSheetReactionBinding
import io.teltevio.videoroomkit.entity.Emoji
import io.teltevio.videoroomkit.entity.Hands
import io.teltevio.videoroomkit.entity.Reaction
import io.teltevio.videoroomkit.service.Affair
import io.teltevio.videoroomkit.service.ReactionChannel
import io.teltevio.videoroomkit.ui.BaseBottomSheetDialogFragment
import io.teltevio.videoroomkit.widget.onThrottleClick
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ReactionDialog(
    val reactionChannel: ReactionChannel,
    val onClickReaction: (Reaction) -> Unit
) : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoroomkitBottomSheetReactionBinding
    /**
     * Pending timeout for the latest hands request; the state flow cancels it when a response
     * arrives, and onDestroy cancels it too.
     */
    var handsTimer: Job? = null
    /**
     * Last hands status the channel reported for this user; it stays false until the first
     * emission.
     */
    var isMyHandsUp = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.videoroomkit_bottom_sheet_reaction, container, false)


    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timeout so that it cannot fire after the fragment is gone.
        handsTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoroomkitBottomSheetReactionBinding.bind(view).also {
            it.videoroomkitThumbs.onThrottleClick { onClickReaction(Emoji.Thumbs()) }
            it.videoroomkitClap.onThrottleClick { onClickReaction(Emoji.Clap()) }
            it.videoroomkitOk.onThrottleClick { onClickReaction(Emoji.Heart()) }
            it.videoroomkitAstonish.onThrottleClick { onClickReaction(Emoji.Astonish()) }
            it.videoroomkitCry.onThrottleClick { onClickReaction(Emoji.Cry()) }
            it.videoroomkitLaugh.onThrottleClick { onClickReaction(Emoji.Laugh()) }

            // Inside this block, it is the binding from also and v is the clicked wrapper view.
            it.videoroomkitHandsWrapper.onThrottleClick { v ->
                onClickReaction(Hands(uuid = VideoRoomKit.myUuid.value, status = !isMyHandsUp))

                // 5초(?) 응답을 기다린다
                v.isClickable = false
                // Disabling the button blocks a second request while the first one awaits the
                // channel's answer.
                v.isEnabled = false
                it.videoroomkitHandsTv.isEnabled = false

                // Runs in the fragment's lifecycleScope rather than the view's scope, so only
                // onDestroy or a state emission stops it.
                handsTimer = lifecycleScope.launch {
                    delay(5 * 1000L)
                    binding.videoroomkitHandsWrapper.isClickable = true
                    binding.videoroomkitHandsWrapper.isEnabled = true
                    it.videoroomkitHandsTv.isEnabled = true

                    // Reports the unanswered request only after the button is usable again.
                    service.affairs.trySend(Affair.HandsUpFail())
                }
            }

            // The flow is reduced to whether this user's uuid is in the list; distinctUntilChanged
            // drops updates that keep that answer. For example, going from [me] to [me, other]
            // emits nothing, so the timer keeps running.
            reactionChannel.handsState
                .asStateFlow()
                .map { list -> list.any { it.uuid == VideoRoomKit.myUuid.value } }
                .distinctUntilChanged()
                .onEach { isHandsUp ->
                    handsTimer?.cancel()

                    it.videoroomkitHandsWrapper.isClickable = true
                    it.videoroomkitHandsWrapper.isEnabled = true
                    it.videoroomkitHandsTv.isEnabled = true

                    // The label names the next action: "down" while the hand is raised and "up"
                    // otherwise.
                    isMyHandsUp = isHandsUp
                    it.videoroomkitHandsTv.text =
                        if (isHandsUp) context?.getString(R.string.videoroomkit_hands_action_down)
                        else context?.getString(R.string.videoroomkit_hands_action_up)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}
