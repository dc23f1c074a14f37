/*
 * Runs the main conference screen. It inflates the layout, and onViewCreated binds the views and
 * wires the panel buttons. When the conference service connects, it subscribes to the service's
 * flows so that the grid, top bar, reactions and chat preview follow the call. The flow handlers
 * read binding, so onViewCreated must have set it before the service connects. Dialogs and the
 * chat sheet are built lazily once and then reused.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.databinding.VideoroomkitFragmentConferenceBinding
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitPanelChatPreviewBinding
import io.teltevio.videoroomkit.entity.Emoji
import io.teltevio.videoroomkit.entity.Hands
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.repository.ReadEvent
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.ui.ConferenceActivity
import io.teltevio.videoroomkit.ui.chat.ChatBottomSheetFragment
import io.teltevio.videoroomkit.ui.chat.ChatViewModel
import io.teltevio.videoroomkit.ui.more.MoreDialog
import io.teltevio.videoroomkit.ui.participants.ParticipantsDialogFragment
import io.teltevio.videoroomkit.ui.reaction.ReactionDialog
import io.teltevio.videoroomkit.helper.tryStart
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.widget.coordinateWith
import io.teltevio.videoroomkit.widget.doOnClick
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ConferenceFragment : BaseConferenceFragment() {
    /**
     * Set in onViewCreated. Reading it earlier, for example from an early onServiceConnected,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoroomkitFragmentConferenceBinding
    /**
     * Bound to the chat preview panel nested inside the main layout, so it shares views with
     * binding.
     */
    lateinit var chatPreviewBinding: VideoroomkitPanelChatPreviewBinding
    lateinit var emojiAnimationTray: EmojiAnimationTray

    /**
     * A single adapter instance. showChatBottomSheet cancels its timer and clears its queue each
     * time the sheet opens.
     */
    internal val chatPreviewAdapter by lazy { ChatPreviewAdapter() }

    /**
     * Scoped to the activity, so any fragment of the same activity that asks for ChatViewModel
     * gets this instance.
     */
    private val chatViewModel: ChatViewModel by activityViewModels { ChatViewModelFactory(this) }

    /**
     * The same sheet instance is shown every time the chat is opened.
     */
    internal val chatFragment by lazy { ChatBottomSheetFragment() }

    // Only Emoji and Hands are sent; any other Reaction is ignored.
    internal val reactionDialog by lazy {
        ReactionDialog(service.reactionChannel) { reaction ->
            when (reaction) {
                is Emoji -> service.reactionChannel.sendReaction(reaction.emojiName)
                is Hands -> service.reactionChannel.sendHandsAction(reaction.isUp())
            }
        }
    }

    // The share consent result the activity was started with, passed on to the more dialog.
    val data by lazy { requireActivity().intent.getParcelableExtra<Intent>("videoroomkit:share_extra_data") }

    /**
     * The more dialog's callback opens the chat sheet, so chat can be reached from inside that
     * dialog too.
     */
    internal val moreDialog by lazy {
        MoreDialog { showChatBottomSheet() }.apply {
            // Forwards the extra under the same key. The value is null when the activity's intent
            // lacks it.
            arguments = bundleOf("videoroomkit:share_extra_data" to data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false so that the fragment manager, not the inflater, attaches the view to
        // container.
        return inflater.inflate(R.layout.videoroomkit_fragment_conference, container, false)
    }

    override suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        super.onServiceConnected(binder)
        // Every collector below is launched in this scope, so cancelling the context this call
        // runs in stops all of them together.
        val scope = CoroutineScope(coroutineContext)

        // Keeps the video lock observed for as long as the view lives
        binder.videoLock.observe(viewLifecycleOwner) { }

        // The grid is handed the room before any of the list flows below push contents into it.
        binding.videoroomkitConferenceRecycler.handOverRoom(service.room)

        // Each launchIn starts its own collector coroutine. The order of these lines does not set
        // the order in which updates arrive.
        service.meetState.onEach { onMeetStateChanged(it, this) }.launchIn(scope)
        service.title.filterNotNull().onEach { updateTitle(it) }.launchIn(scope)
        service.videoEnabled.onEach { updateCamera(it) }.launchIn(scope)
        service.audioEnabled.onEach { ConferenceFragmentUpdateMicToggle(this)(it) }.launchIn(scope)
        service.frontFacing.onEach { updateFrontFacing(it, this) }.launchIn(scope)
        service.screenShareChannel.bindState.onEach { ConferenceFragmentUpdateScreenShare(this)(it) }.launchIn(scope)
        service.localContents.onEach { LocalListBinder(this)(it) }.launchIn(scope)
        service.remoteVideos.onEach { RemoteListBinder(this)(it) }.launchIn(scope)
        service.remoteScreen.onEach { RemoteScreenBinder(this)(it) }.launchIn(scope)

        // Participants who left are reported before the grid takes the new list.
        val prevParticipants = MutableStateFlow(emptyList<Participant>())
        // prevParticipants holds the previous list between emissions, so participantsChanged can
        // compare old and new.
        service.participants.onEach {
            participantsChanged(it, prevParticipants, this)
            updateFsEvent(it, this)
        }.launchIn(scope)
        service.countingParticipantsInRoom.onEach { updateParticipantsStat(it, this) }.launchIn(scope)
        // Emits nothing until both flows have emitted, then re-emits on a change to either. Null
        // speakers are dropped before combining, and a null from mainSpeakerFilter skips the
        // update.
        combine(service.mainSpeakerFlow.filterNotNull(), service.countingParticipantsInRoom, ::mainSpeakerFilter)
            .filterNotNull()
            .onEach { updateMainSpeaker(it, this) }
            .launchIn(scope)

        service.reactionChannel.emojiEvent.onEach { bindEmojis(it) }.launchIn(scope)
        // Raised hands are redrawn whenever either the participant list or the hand state changes,
        // once both have emitted.
        combine(service.participants, service.reactionChannel.handsState, ::Pair)
            .onEach { (participants, hands) -> updateHandsUp(participants, hands) }
            .launchIn(scope)
        service.waitingChannel.observeWaiting().onEach { updateNewParticipant(it) }.launchIn(scope)

        // 5 minutes is 300000 ms. It is passed to updateRemaining as the threshold for the
        // time-limit display.
        val fiveMinutes = TimeUnit.MINUTES.toMillis(5L)
        service.remainToTimeLimit.onEach { updateRemaining(it, fiveMinutes) }.launchIn(scope)

        ChatVisibilityFilterFlow(chatViewModel.newMessageEvent, this).onEach { ChatPreviewUpdate(this)(it) }.launchIn(scope)
        // Only ReadEvent.UnRead events reach the unread handler; other read events are discarded.
        OnServiceConnectedFilterFlow(service.readInfoRepository.observeReadEvent(), this)
            .filterIsInstance<ReadEvent.UnRead>()
            .onEach { ConferenceFragmentUpdateUnread(this)(it) }
            .launchIn(scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoroomkitFragmentConferenceBinding.bind(view)
        chatPreviewBinding = VideoroomkitPanelChatPreviewBinding.bind(binding.videoroomkitPanelChatPreview.root)

        // Tied to the fragment's lifecycleScope rather than the view lifecycle.
        emojiAnimationTray = EmojiAnimationTray(binding.videoroomkitEmojiTray, this.lifecycleScope)

        binding.videoroomkitPanelTop.run {
            videoroomkitParticipantsStat.setOnClickListener {
                // A new participants dialog is created on every click.
                ParticipantsDialogFragment().show(parentFragmentManager, "dialog:participants")
            }
            videoroomkitMinimize.setOnClickListener {
                (requireActivity() as ConferenceActivity).enterPictureInPictureModeAndChangeFragment()
            }
        }

        chatPreviewBinding.videoroomkitPanelChatPreview.coordinateWith(binding.videoroomkitPanelBottom.videoroomkitPanelBottom, 48)

        chatPreviewBinding.videoroomkitRvChat.let { recyclerView ->
            recyclerView.doOnClick {
                showChatBottomSheet()
            }
            recyclerView.adapter = chatPreviewAdapter
            // With no item animator, preview rows change without animation.
            recyclerView.itemAnimator = null
        }
        chatPreviewBinding.videoroomkitFloating.videoroomkitContainer.doOnClick {
            showChatBottomSheet()
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbMic.doOnClick {
            MicToggleHandler(this, 0)(it)
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbCamera.doOnClick {
            CameraToggleHandler(this)(it)
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarImvReaction.doOnClick {
            // Stops parent views from intercepting the touch stream while the dialog opens. The
            // same is done for the more dialog.
            binding.root.requestDisallowInterceptTouchEvent(true)
            reactionDialog.show(parentFragmentManager, "ReactionDialog")
        }

        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarImvMore.doOnClick {
            binding.root.requestDisallowInterceptTouchEvent(true)
            moreDialog.show(parentFragmentManager, "MoreDialog")
        }

        // Leaving stops the conference service and closes the screen.
        binding.videoroomkitPanelBottom.videoroomkitBottomActionBarImvLeaveRoom.setOnClickListener {
            // The service is stopped first, so the call ends even though the activity then
            // finishes.
            ConferenceService.stop(requireContext())
            requireActivity().finish()
        }

        // Both link buttons live in the grid's own binding, not in this fragment's layout.
        binding.videoroomkitConferenceRecycler.binding.videoroomkitShareLink.setOnClickListener(ShareLinkClickListener(this))
        binding.videoroomkitConferenceRecycler.binding.videoroomkitDeliverLink.setOnClickListener {
            VideoRoomKit.tracker.log(Track.Event.B6)
            // setPackage limits the intent to this app's own package; tryStart then tries to
            // launch it.
            tryStart(service.deliverIntent().setPackage(it.context.packageName))
        }
    }

    /**
     * Opening the full chat hides the preview and the new-message badge. It also cancels the
     * adapter's pending timer and empties its queue, so the preview starts clean afterwards.
     */
    fun showChatBottomSheet() {
        updateChatView(false)
        chatPreviewAdapter.run {
            timerJob?.cancel()
            chatQueue.clear()
            notifyDataSetChanged()
        }
        // If the more dialog is showing, for example when chat was opened from it, the sheet uses
        // that dialog's fragment manager. Otherwise it uses this fragment's parent manager.
        val fragmentManager =
            if (moreDialog.isVisible) moreDialog.parentFragmentManager else parentFragmentManager
        chatFragment.show(fragmentManager, "fragment:chat")
    }

    /**
     * true shows both the preview list and the new badge; false hides both.
     */
    fun updateChatView(newMessage: Boolean) {
        binding.videoroomkitPanelChatPreview.videoroomkitRvChat.isVisible = newMessage
        binding.videoroomkitPanelBottom.videoroomkitNewBadge.isVisible = newMessage
    }
}
