/*
 * Shows one participant tile for the conference's picture-in-picture mode, fed by the bound
 * ConferenceService. Once onServiceConnected runs, several flows collected on the view lifecycle
 * scope update the tile. Meet state drives the error and expiry overlays, and the waiting-list
 * size drives a join-request overlay. The main speaker, participants and remote videos together
 * pick whose video, name, mute icon and avatar are shown, and audio levels drive the speaking
 * indicator. The video view's tag holds the chosen pid and is shared between the tile and
 * audio-level collectors. binding is assigned in onViewCreated and must exist before any collector
 * or mode change touches it.
 */
package io.teltevio.videoroomkit.ui.conference

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.jalroro.kakaowork.R

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitFragmentPictureInPictureBinding
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.service.MeetState
import io.teltevio.videoroomkit.ui.ConferenceActivity
import io.teltevio.videoroomkit.widget.loadSquircle

import kotlinx.coroutines.flow.*

class PictureInPictureFragment : BaseConferenceFragment() {
    private lateinit var binding: VideoroomkitFragmentPictureInPictureBinding

    // Only inflates the layout; the view binding is attached in onViewCreated.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.videoroomkit_fragment_picture_in_picture, container, false)

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        // Without a service, or with any meet state other than CONNECTED, the hosting activity
        // closes. A ConferenceActivity closes through finishWithError, and any other activity
        // closes through plain finish.
        if (service == null || service?.meetState?.value != MeetState.CONNECTED) {
            requireActivity().let {
                if (it is ConferenceActivity) {
                    it.finishWithError()
                } else {
                    it.finish()
                }
            }
            return
        }

        // Leaving PiP when the first component of the remaining time is 0 stops the service and
        // finishes the activity. A null flow makes this check false. Execution then continues to
        // record the mode below.
        if (!isInPictureInPictureMode && remainingToTimeLimitStateFlow?.value?.first == 0L) {
            ConferenceService.stop(requireContext());
            requireActivity().finish()
        }

        service?.isPipMode = isInPictureInPictureMode
        // The tile shows only in PiP; INVISIBLE keeps its layout space when hidden.
        binding.videoroomkitUser.root.visibility = if (isInPictureInPictureMode) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    // Stays null until onServiceConnected assigns it, and it is read only on PiP mode changes.
    private var remainingToTimeLimitStateFlow: StateFlow<Pair<Long, Int>>? = null
    override suspend fun onServiceConnected(service: ConferenceService.Binder) {
        this@PictureInPictureFragment.service = service.service

        // stateIn with only a scope suspends until remainToTimeLimit emits its first value, so the
        // collectors below start only after that.
        remainingToTimeLimitStateFlow = service.service.remainToTimeLimit
            .stateIn(viewLifecycleOwner.lifecycleScope)

        service.service.meetState
            .asStateFlow()
            .onEach {
                // ERROR and TIME_EXPIRED each show an opaque black overlay with their own icon and
                // message. Other states leave the overlay as it is.
                when (it) {
                    is MeetState.ERROR -> {
                        binding.messageContainer.setBackgroundResource(R.color.videoroomkit_black)
                        binding.messageContainer.visibility = View.VISIBLE
                        binding.iconView.setImageResource(R.drawable.videoroomkit_ic_group_6)
                        binding.messageView.text =
                            getString(R.string.videoroomkit_conference_network_error_pip)
                    }

                    MeetState.TIME_EXPIRED -> {
                        binding.messageContainer.setBackgroundResource(R.color.videoroomkit_black)
                        binding.messageContainer.visibility = View.VISIBLE
                        binding.iconView.setImageResource(R.drawable.videoroomkit_ic_group_10)
                        binding.messageView.text =
                            getString(R.string.videoroomkit_conference_expired_pip)
                    }

                    else -> {}
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The join-request overlay shows the number of waiting users. The filter drops lists while
        // time has expired, so the expiry message stays in place. drop(1) skips the first count
        // that passes the filter.
        service.service.waitingChannel
            .observeWaiting()
            .filter { service.service.meetState.asStateFlow().value != MeetState.TIME_EXPIRED }
            .map { waitings -> waitings.size }
            .drop(1) // 무시. waiting 목록 진입 시
            .onEach { size ->
                if (size == 0) {
                    // A count of zero hides the whole message container.
                    binding.messageContainer.visibility = View.GONE
                } else {
                    binding.messageContainer.setBackgroundResource(R.color.videoroomkit_nero_a80)
                    binding.messageContainer.visibility = View.VISIBLE
                    binding.iconView.setImageResource(R.drawable.videoroomkit_ic_group)
                    // The count is formatted into the string resource first, then the result is
                    // parsed as HTML in legacy mode.
                    val text = Html.fromHtml(
                        getString(R.string.videoroomkit_join_request_other_pip, size),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    binding.messageView.text = text
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // priorPid is captured by the combine lambda and keeps its value across emissions.
        service.service.let { srv ->
            var priorPid: String? = null

            // The tile is recomputed whenever any of the three flows emits. An emission is ignored
            // unless the meet state is CONNECTED, TIME_EXPIRED or ERROR.
            combine(
                srv.mainSpeakerFlow.asStateFlow(),
                srv.participantsChannel.participants.asStateFlow(),
                srv.remoteVideos.asStateFlow(),
            ) { mainSpeakerPid, participants, remoteVideos ->
                if (service.service.meetState.asStateFlow().value !in listOf(
                        MeetState.CONNECTED,
                        MeetState.TIME_EXPIRED
                    ) && service.service.meetState.asStateFlow().value !is MeetState.ERROR
                ) {
                    return@combine
                }

                // The pid falls back in order: main speaker, then a non-blank prior pid, then the
                // local participant. For example, a null speaker with a prior pid of "" picks the
                // local id.
                val pid = mainSpeakerPid ?: priorPid.takeIf { !it.isNullOrBlank() }
                ?: srv.room.localParticipant.id

                val participant = if (pid == null) {
                    null
                } else {
                    participants.firstOrNull { it.pid == pid }
                }
                // An unknown pid is remembered, but the tile keeps showing the previous
                // participant.
                if (participant == null) {
                    priorPid = pid
                    return@combine
                }


                // A remote video is bound only for a remote pid that has a matching video owner.
                // The local participant is never bound.
                if (srv.room.localParticipant.id != pid) {
                    remoteVideos.firstOrNull { it.owner == pid }?.let {
                        binding.videoroomkitUser.videoroomkitVideo.bind(it)
                    }
                }
                // The audio-level collector reads this tag to find whose level to show.
                binding.videoroomkitUser.videoroomkitVideo.tag = pid


                // The local participant always shows the profile instead of video; a remote
                // participant follows its video flag.
                val video: Boolean =
                    if (srv.room.localParticipant.id == participant.pid) false else participant.video

                // 이름
                val user = participant.user

                // 비디오
                binding.videoroomkitUser.videoroomkitVideo.isVisible = video
                // 그라데이션
                binding.videoroomkitUser.videoroomkitSlotInfoGradient.isVisible = video

                // 음소거 표시
                binding.videoroomkitUser.videoroomkitMuted.isVisible = !participant.audio

                // 사용자 이름
                binding.videoroomkitUser.videoroomkitName.isVisible = true
                // The user's own entry shows the "me" badge string instead of the display name.
                binding.videoroomkitUser.videoroomkitName.text = if (participant.uuid == VideoRoomKit.myUuid) {
                    requireContext().getString(R.string.videoroomkit_name_badge_me)
                } else {
                    user.getModifiedDisplayName(requireContext())
                }
                // 프로필 사진
                binding.videoroomkitUser.videoroomkitProfile.loadSquircle(
                    user.avatarUrl,
                    user.getModifiedDisplayName(requireContext())
                )

                binding.root.setBackgroundResource(R.color.videoroomkit_slot_default)

                // Set only after a successful render, so the next emission can fall back to it.
                priorPid = pid
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            srv.audioLevels
                .asStateFlow()
                .onEach { map ->
                    val pid = binding.videoroomkitUser.videoroomkitVideo.tag
                    // A null tag or an unmatched pid skips this emission.
                    val participant = binding.let {
                        service.service.participantsChannel.participants.asStateFlow().value.firstOrNull { it.pid == pid }
                    } ?: return@onEach

                    // The indicator is visible only while audio is on and the level is above 0.
                    // The level is truncated for updateLevel, so 0.7 passes as 0 yet still shows
                    // the indicator.
                    if (participant.audio) {
                        binding.videoroomkitUser.videoroomkitSpeakingOut.visibility =
                            if ((map[pid] ?: 0f) > 0) View.VISIBLE else View.GONE

                        // 오디오 레벨연결
                        binding.videoroomkitUser.videoroomkitSpeakingOut.updateLevel(
                            newLevel = (map[pid] ?: 0f).toInt(),
                        )
                    } else {
                        binding.videoroomkitUser.videoroomkitSpeakingOut.visibility =
                            View.GONE
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the binding to the already inflated view. Code that uses binding must run after
        // this line.
        binding = VideoroomkitFragmentPictureInPictureBinding.bind(view)
        binding.videoroomkitUser.root.visibility = View.VISIBLE
    }
}
