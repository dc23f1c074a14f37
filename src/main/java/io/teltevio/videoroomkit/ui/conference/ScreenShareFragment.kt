/*
 * Shows a remote screen share inside the conference screen, with a mic and camera action bar
 * beneath it. After the conference service connects, it merges several service flows
 * (participants, raised hands, audio and video state, chat reads, remote screen, main speaker,
 * audio levels) and passes each result to a matching collect handler. The flow handlers write to
 * the lateinit binding, so onViewCreated must run before they emit. A back press or the reduce
 * button returns to the conference fragment. When the fragment is destroyed, it restores
 * sensor-driven orientation and clears the extended screen share flag.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitFragmentScreenShareBinding
import io.teltevio.videoroomkit.service.Affair
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.ui.ConferenceActivity
import io.teltevio.videoroomkit.widget.doOnClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.coroutineContext

class ScreenShareFragment : BaseConferenceFragment() {

    lateinit var binding: VideoroomkitFragmentScreenShareBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle and is created enabled, so it takes
        // every back press while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backToConferenceFragment()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.videoroomkit_fragment_screen_share, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        if (service != null) {
            service.isExtendScreenShare.value = false
        }
    }

    override suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        super.onServiceConnected(binder)
        // The collectors use the caller's coroutine context, so they stop when the coroutine that
        // called onServiceConnected is cancelled.
        val scope = CoroutineScope(coroutineContext)

        // The observer is a no-op; it only gives videoLock an active observer for as long as the
        // view exists.
        binder.videoLock.observe(viewLifecycleOwner) { }

        // For the raised-hand list below, a participant with uuid "a" is kept only if the hands
        // state has an entry for "a" whose isUp() is true.
        service.reactionChannel.emojiEvent
            .asSharedFlow()
            .onEach { collectEmojis(it) }
            .launchIn(scope)

        // The participants whose hand is up.
        service.participants
            .combine(service.reactionChannel.handsState.asStateFlow()) { participants, hands ->
                participants.filter { participant -> hands.any { it.uuid == participant.uuid.value && it.isUp() } }
            }
            .onEach { collectHandsUp(it) }
            .launchIn(scope)

        service.videoEnabled
            .asStateFlow()
            .onEach { binding.videoroomkitPanelEnd.videoroomkitEndActionBarTbCamera.isChecked = it }
            .launchIn(scope)

        service.audioEnabled
            .asStateFlow()
            .onEach { binding.videoroomkitPanelEnd.videoroomkitEndActionBarTbMic.isChecked = it }
            .launchIn(scope)

        service.readEvent
            .onEach { collectChatEvent(it) }
            .launchIn(scope)

        // This reruns whenever either the screen or the bind state changes, and each run uses the
        // latest value of both.
        service.remoteScreen
            .asStateFlow()
            .combine(
                service.screenShareChannel.bindState.asStateFlow()
            ) { screen, bindState ->
                collectScreenShareState(screen, bindState)
            }
            .launchIn(scope)

        // A null main speaker maps to null, and filterNotNull drops it. Because
        // distinctUntilChanged runs first, a change to the participant list that resolves to the
        // same participant does not refresh the nameplate.
        service.mainSpeakerFlow
            .asStateFlow()
            .combine(
                service.participants
            ) { mainSpeaker, participants ->
                mainSpeaker?.let { findMainSpeakerParticipant(it, participants) }
            }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { collectNameplateParticipant(it) }
            .launchIn(scope)

        // Each audio level is converted to Int before it is passed on.
        service.audioLevels
            .asStateFlow()
            .combine(
                service.mainSpeakerFlow.asStateFlow()
            ) { levels, mainSpeaker ->
                collectSpeakingLevel(levels.mapValues { it.value.toInt() }, mainSpeaker)
            }
            .launchIn(scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoroomkitFragmentScreenShareBinding.bind(view)

        // This local binding hides the field and refers to the end action bar panel.
        val binding = binding.videoroomkitPanelEnd
        binding.videoroomkitEndActionBarTbMic.doOnClick {
            // The mic toggle takes effect only while the call is idle. Otherwise a MicOnDuringCall
            // affair is sent and the toggle is unchecked again.
            if (service.isCallIdle.asStateFlow().value) {
                VideoRoomKit.tracker.log(Track.Event.B1) { it.isChecked }
                service.setLocalAudioEnabled(it.isChecked)
            } else {
                service.affairs.trySend(Affair.MicOnDuringCall())
                // 원래대로 복귀
                it.isChecked = false
            }
        }
        binding.videoroomkitEndActionBarTbCamera.doOnClick {
            service.setLocalVideoEnabled(it.isChecked)
        }
        binding.videoroomkitEndActionBarReduce.setOnClickListener {
            backToConferenceFragment()
        }
    }
    fun backToConferenceFragment() {
        val activity = requireActivity()
        // Any exception thrown by replaceFragment finishes the activity. If the activity is not a
        // ConferenceActivity, nothing happens at all.
        activity.runCatching {
            if (this is ConferenceActivity) {
                replaceFragment(ConferenceFragment::class.java, false)
            }
        }.getOrElse {
            activity.finish()
        }
    }
}
