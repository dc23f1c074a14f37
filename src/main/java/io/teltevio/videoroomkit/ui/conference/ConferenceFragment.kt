package io.teltevio.videoroomkit.ui.conference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.databinding.VideoroomkitFragmentConferenceBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitPanelChatPreviewBinding
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.ui.chat.ChatBottomSheetFragment
import io.teltevio.videoroomkit.ui.chat.ChatViewModel
import io.teltevio.videoroomkit.ui.more.MoreDialog
import io.teltevio.videoroomkit.widget.coordinateWith
import io.teltevio.videoroomkit.widget.doOnClick
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ConferenceFragment : BaseConferenceFragment() {
    lateinit var binding: VideoroomkitFragmentConferenceBinding
    lateinit var chatPreviewBinding: VideoroomkitPanelChatPreviewBinding
    lateinit var emojiAnimationTray: EmojiAnimationTray

    private val chatPreviewAdapter by lazy { ChatPreviewAdapter() }

    private val chatViewModel: ChatViewModel by activityViewModels {
        ChatViewModel.Factory(requireActivity().application)
    }

    /**
     * One sheet instance is reused for every open.
     */
    private val chatFragment by lazy {
        ChatBottomSheetFragment.new()
    }

    private val reactionDialog by lazy {
        // An emoji is animated locally before it is sent. The hand toggle sends the opposite of
        // whether the local id is currently in the hands map.
        ReactionDialog.new(
            onClickEmoji = { emojiStyle ->
                emojiAnimationTray.showEmoji(EmojiRole.ME, emojiStyle)
                service.reactionChannel.sendEmoji(emojiStyle.name, emojiStyle.path)
            },
            onToggleHands = {
                val raise = service.reactionChannel.handsState.value.map.contains(LocalParticipant.Id)
                service.reactionChannel.sendHands(!raise)
            }
        )
    }

    private val data by lazy {
        ConferenceData(
            onClickVideoConference = {
                binding.videoroomkitConferenceRecycler.toggleHeader()
            },
            onDoubleClickVideoConference = {
                binding.videoroomkitConferenceRecycler.toggleFocusView()
            }
        )
    }

    private val moreDialog by lazy {
        MoreDialog.new(
            onClickGalleryView = {
                binding.videoroomkitConferenceRecycler.showGalleryView()
            },
            onClickSpeakerView = {
                binding.videoroomkitConferenceRecycler.showSpeakerView()
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.videoroomkit_fragment_conference, container, false)
    }

    /**
     * Binds every service flow to the views. Reads binding and chatPreviewBinding, so
     * onViewCreated must have run first or the lateinit access throws.
     */
    override suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        service = binder.service
        // Collectors launch as children of the caller's job, so they stop when
        // onServiceConnected's coroutine is cancelled.
        val scope = CoroutineScope(coroutineContext + CoroutineExceptionHandler { _, _ -> })

        // Keeps the video lock observed for as long as the view lives
        binder.videoLock.observe(viewLifecycleOwner, Observer { })

        val room = service.room

        binding.videoroomkitConferenceRecycler.handOverRoom(room)

        service.meetState.onEach {
            if (it == LiveStatus.REJECTED) {
                (requireActivity() as AppCompatActivity)?.supportFragmentManager?.let {
                    ConferenceAdmitDialog.show(it)
                }
            }
        }.launchIn(scope)

        combine(service.title, service.roomMeta) { title, meta -> Pair(title, meta) }
            .onEach { (title, meta) ->
                binding.videoroomkitPanelTop.videoroomkitTitle.text = title
                // The badge needs a positive unread count and a hidden preview panel. It is only
                // recomputed when title or meta emits, not when the panel's visibility changes.
                binding.videoroomkitPanelBottom.videoroomkitNewBadge.isVisible =
                    !chatPreviewBinding.root.isVisible &&
                            meta.newMessagesCount > 0
            }
            .launchIn(scope)

        service
            .videoEnabled
            .onEach { enabled ->
                binding
                    .videoroomkitPanelBottom
                    .videoroomkitBottomActionBarTbCamera
                    .isChecked = enabled
            }
            .launchIn(scope)

        service
            .audioEnabled
            .onEach { enabled ->
                binding
                    .videoroomkitPanelBottom
                    .videoroomkitBottomActionBarTbMic
                    .isChecked = enabled
            }
            .launchIn(scope)

        service
            .screenShareChannel
            .bindState
            .onEach {
                binding
                    .videoroomkitConferenceRecycler
                    .handOverScreenShareState(it)
            }
            .launchIn(scope)

        service
            .readEvent
            .filter { it.roomId == service.room.id }
            .filterIsInstance<ParticipantReadEventRaw>()
            .onEach { readEvent ->
                chatViewModel.setReadCursor(
                    participantId = readEvent.participantId,
                    readChatId = readEvent.messageId
                )
            }
            .launchIn(scope)

        chatViewModel.newMessageEvent
            .filter {
                // Messages that arrive while the chat sheet is open never reach the preview.
                !chatFragment.isVisible
            }
            .onEach { message ->
                chatPreviewAdapter.add(listOf(message))
                updateChatView(true)
            }
            .launchIn(scope)

        service.localContents
            .filterNotNull()
            .onEach { (video, producer) ->
                val rect = (video as? Video.RatioRectangle)?.let { rect -> rect.ratio.width / rect.ratio.height } ?: binding.videoroomkitConferenceRecycler.localVideoRect
                binding.videoroomkitConferenceRecycler
                    .handOverLocalVideo(LocalParticipant.Id, producer, rect)
            }
            .launchIn(scope)

        service.remoteVideos
            .onEach {
                binding.videoroomkitConferenceRecycler
                    .handOverRemoteVideos(it)
            }
            .launchIn(scope)

        service.remoteScreen
            .onEach {
                binding.videoroomkitConferenceRecycler
                    .handOverRemoteScreen(it)
            }
            .launchIn(scope)

        service.participantsChannel
            .participants
            .onEach { list ->
                list.forEach { payload ->
                    val participant = payload.participant
                    binding.videoroomkitConferenceRecycler
                        .handOverAudioMuted(payload.uid, participant.isAudioMuted)
                    binding.videoroomkitConferenceRecycler
                        .handOverVideoMuted(payload.uid, participant.isVideoMuted)
                }
            }
            .launchIn(scope)

        service.audioLevels
            .onEach {
                binding.videoroomkitConferenceRecycler
                    .handOverAudioLevels(it)
            }
            .launchIn(scope)

        combine(
            service.mainSpeakerFlow,
            service.countingParticipantsInRoom,
        ) { mainSpeaker, countingParticipantsInRoom ->
            Pair(mainSpeaker, countingParticipantsInRoom)
        }
            .onEach { (newMainSpeaker, countingParticipantsInRoom) ->
                binding.videoroomkitConferenceRecycler
                    .handOverMainSpeaker(newMainSpeaker)

                // Remaining shows when participants are not being counted or there is no main
                // speaker.
                binding.videoroomkitPanelTop.videoroomkitRemaining.isVisible =
                    !countingParticipantsInRoom || newMainSpeaker == UserData.None

                // This reads the visibility set just above, so the two assignments must stay in
                // this order. Remaining visible gives end alignment; otherwise the stat is
                // centred.
                binding.videoroomkitPanelTop.videoroomkitParticipantsStat.textAlignment =
                    if (binding.videoroomkitPanelTop.videoroomkitRemaining.isVisible) {
                        View.TEXT_ALIGNMENT_TEXT_END
                    } else {
                        View.TEXT_ALIGNMENT_CENTER
                    }
            }
            .launchIn(scope)

        combine(
            service.spokeList,
            service.audioLevels
        ) { spokeList, audioLevels -> Pair(spokeList, audioLevels) }
            .onEach { (spokeList, audioLevels) ->
                binding.videoroomkitConferenceRecycler
                    .handOverSpeakers(spokeList, audioLevels)
            }
            .launchIn(scope)

        // Created once per connection, so it keeps its state across participant emissions.
        val mediaStatesFlow = MutableStateFlow(emptyList<Pair<String, Boolean>>())

        service.participants.onEach { pairs ->
            val states = pairs.mapNotNull {
                // Participants with no media state are dropped instead of being reported as not
                // sharing.
                val second = it.second ?: return@mapNotNull null
                it.first to second.isScreenShared
            }
            updateModesByScreenSharingParticipants(mediaStatesFlow, states)
        }.launchIn(scope)

        service.frontFacing
            .onEach {
                binding.videoroomkitConferenceRecycler
                    .handOverFrontFacing(it)
            }
            .launchIn(scope)

        service.countingParticipantsInRoom
            .onEach {
                updateParticipantsCount()
            }
            .launchIn(scope)

        service.reactionChannel.emojiEvent
            .onEach {
                emojiAnimationTray.showEmoji(it.role, it.emoji)
            }
            .launchIn(scope)

        combine(service.participants, service.reactionChannel.handsState) { participants, hands ->
            Pair(participants, hands)
        }.onEach { (participants, state) ->
            val videoRecycler = binding.videoroomkitConferenceRecycler
            // Only items already in the recycler are touched. Items with no user id are skipped.
            videoRecycler.currentList.forEach {
                val userId = it.getUserIdOrNull() ?: return@forEach
                val participant = participants.find { it.uid == userId }?.participant
                // Only participants whose raisedHandsKey prop parses as true get a hands update.
                // The others keep whatever indicator they already had.
                val toggleHands = participant?.props?.getOrNull(raisedHandsKey)?.toBoolean() == true
                if (toggleHands) {
                    // Hands are raised when the user has any entry in the hands state.
                    videoRecycler.handOverHandsChanged(userId, state[userId] != null)
                }
            }
        }.launchIn(scope)

        val fiveMinutesToMillis = TimeUnit.MINUTES.toMillis(5L)

        service.remainToTimeLimit
            .onEach {
                // Any remaining time at or below 300,000 ms shows the dialog, once for each
                // emission.
                if (it > fiveMinutesToMillis) return@onEach
                ConferenceTimeOverDialog.new().show(this.requireFragmentManager())
            }
            .launchIn(scope)

        service.waitingChannel.observeWaiting()
            .onEach {
                binding.videoroomkitConferenceRecycler
                    .handOverWaitingParticipants(it)
            }
            .launchIn(scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoroomkitFragmentConferenceBinding.bind(view)
        // The preview binding wraps the included panel root, so it must be bound after the main
        // binding.
        chatPreviewBinding = VideoroomkitPanelChatPreviewBinding.bind(binding.videoroomkitPanelChatPreview.root)

        // The tray runs on the fragment's lifecycle scope, not the view's.
        emojiAnimationTray = EmojiAnimationTray(binding.videoroomkitEmojiTray, this.lifecycleScope)

        binding.videoroomkitPanelTop.run {
            videoroomkitParticipantsStat.setOnClickListener {
                showParticipants()
            }
            videoroomkitMinimize.setOnClickListener {
                (requireActivity() as ConferenceActivity).minimize()
            }
        }

        chatPreviewBinding.videoroomkitPanelChatPreview.coordinateWith(binding.videoroomkitPanelBottom.videoroomkitPanelBottom, 48)

        chatPreviewBinding.videoroomkitRvChat.let { recyclerView ->
            recyclerView.doOnClick {
                showChatBottomSheet()
            }
            recyclerView.adapter = chatPreviewAdapter
            // With no animator, preview items appear and disappear without animation.
            recyclerView.itemAnimator = null
        }
        chatPreviewBinding.videoroomkitFloating.videoroomkitContainer.doOnClick {
            showChatBottomSheet()
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbMic.doOnClick {
            toggleAudioEnabled()
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbCamera.doOnClick {
            toggleVideoEnabled()
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarImvReaction.doOnClick {
            reactionDialog.show(this.requireFragmentManager())
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarImvMore.doOnClick {
            moreDialog.show(this.requireFragmentManager())
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarImvLeaveRoom.setOnClickListener {
            // Only a property that parses as true makes the local user the host. A missing
            // property means a regular participant.
            val isHost = LocalParticipant.properties[isRoomHost]?.toBoolean() == true

            when (isHost) {
                true -> {
                    // 방장의 경우 컨퍼런스 종료
                    binding.videoroomkitConferenceRecycler.releaseAllVideos()
                    exitRoom()
                    this@ConferenceFragment.requireActivity().finish()
                }
                false -> {
                    ConferenceExitActivity.show(this)
                }
            }
        }

        binding.videoroomkitConferenceRecycler.let { recycler ->
            recycler.shareLink.setOnClickListener {
                this.shareLink()
            }
            recycler.deliverLink.setOnClickListener {
                this.deliverLink()
            }
            recycler.onClickShareExtend = {
                (requireActivity() as ConferenceActivity)
                    .switchFragment(MediaProjectionFragment.new())
            }
        }
    }

    fun showChatBottomSheet() {
        updateChatView(false)
        chatPreviewAdapter.run {
            // Cancelling the timer and clearing the queue empties the preview before the sheet
            // opens. Previewed messages are discarded, not carried over.
            timerJob?.cancel()
            chatQueue.clear()
            notifyDataSetChanged()
        }
        val fragmentManager =
            if (moreDialog.isVisible) moreDialog.parentFragmentManager else parentFragmentManager
        chatFragment.show(fragmentManager, "fragment:chat")
    }

    /**
     * The preview list and the new-message badge are always shown or hidden together.
     */
    fun updateChatView(newMessage: Boolean) {
        binding.videoroomkitPanelChatPreview.videoroomkitRvChat.isVisible = newMessage
        binding.videoroomkitPanelBottom.videoroomkitNewBadge.isVisible = newMessage
    }
}
