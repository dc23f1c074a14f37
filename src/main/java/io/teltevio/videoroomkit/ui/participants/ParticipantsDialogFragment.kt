/*
 * Shows a bottom sheet that lists a conference room's waiting guests, raised hands and
 * participants in one RecyclerView, which joins three adapters in that order. Nothing is bound
 * until the service connects. Then onServiceConnected starts several flows, and each pushes fresh
 * lists into its adapter as the service's participant, waiting, reaction, audio level and screen
 * share state changes. binding must be set in onViewCreated before onServiceConnected runs,
 * because that method reads it at once. A one-shot flow then scrolls either to the first hand-up
 * row, when asked to, or to the top.
 */
package io.teltevio.videoroomkit.ui.participants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitFragmentParticipantsDialogBinding
import io.teltevio.videoroomkit.helper.tryStart
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.ui.BaseBottomSheetDialogFragment
import io.teltevio.videoroomkit.ui.participants.adapter.HandUpAdapter
import io.teltevio.videoroomkit.ui.participants.adapter.HandUpType
import io.teltevio.videoroomkit.ui.participants.adapter.ParticipantsAdapter
import io.teltevio.videoroomkit.ui.participants.adapter.ParticipantsType
import io.teltevio.videoroomkit.ui.participants.adapter.WaitingAdapter
import io.teltevio.videoroomkit.ui.participants.adapter.WaitingType
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

internal class ParticipantsDialogFragment : BaseBottomSheetDialogFragment() {
    companion object {
        /**
         * Only a true flag creates an arguments bundle. With false the fragment has no arguments,
         * which the final scroll step reads as false.
         */
        fun show(fragmentManager: FragmentManager, scrollToHandsUp: Boolean = false) {
            ParticipantsDialogFragment().apply {
                arguments = when (scrollToHandsUp) {
                    true -> Bundle().also { it.putBoolean("scroll_to_hands_up", true) }
                    false -> null
                }
            }.also {
                it.show(fragmentManager, "dialog:participants")
            }
        }
    }

    private lateinit var binding: VideoroomkitFragmentParticipantsDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.videoroomkit_fragment_participants_dialog, container, false)
    }

    /**
     * These lazy adapters read service, so they must not be touched before onServiceConnected
     * assigns it.
     */
    private val waitingAdapter by lazy {
        WaitingAdapter(service::allowJoining, service::refuseJoining)
    }

    private val handsUpAdapter by lazy {
        HandUpAdapter(childFragmentManager)
    }

    private val participantsAdapter by lazy {
        ParticipantsAdapter(childFragmentManager, service.isSameSpace())
    }

    /**
     * The order sets positions: waiting rows come first, so the first hand-up row sits at index
     * waitingAdapter.itemCount.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(waitingAdapter, handsUpAdapter, participantsAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoroomkitFragmentParticipantsDialogBinding.bind(view)
    }

    override suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        service = binder.service
        // The scope is built from the caller's coroutine context, so these collectors stop when
        // that coroutine is cancelled.
        val scope = CoroutineScope(coroutineContext)
        binding.videoroomkitMembers.adapter = concatAdapter

        service.apply {
            // 대기열, 참여자

            combine(
                participants,
                roomMeta.filterNotNull(),
                waitingChannel.observeWaiting()
            ) { participants, roomMeta, waitings ->

                waitings.map { WaitingType.WaitingMember(it) as WaitingType }
                    .plus(
                        when (waitings.size > 1) {
                            // The accept-all row appears only when two or more guests are waiting.
                            // Its flag says whether admitting them all fits capacity: 8
                            // participants plus 2 waiting is 10, which is true against a maximum
                            // of 10 and false against 9.
                            true -> listOf(WaitingType.AcceptAll(waitings, participants.size + waitings.size <= roomMeta.capaMaxParticipants))
                            false -> emptyList()
                        }
                    )
            }.onEach {
                waitingAdapter.submitList(it)
            }.launchIn(scope)

            participants.map {
                // Participants are paired with their user only to sort by display name, compared
                // in lowercase under the default locale; the pairs are then dropped again.
                it.map { it to it.user }.sortedBy { it.second.getModifiedDisplayName(requireContext()).lowercase(Locale.getDefault()) }
                    .map { it.first }
            }
                .map {
                    // The title counts every participant.
                    listOf(ParticipantsType.Title(requireContext().getString(R.string.videoroomkit_header_total_member, it.size))) +
                            it.map {
                                ParticipantsType.Participants(it)
                            }.sortedBy {
                                // sortedBy on a Boolean puts false before true, so the local
                                // participant moves to the top. Because the sort is stable,
                                // everyone else keeps the name order.
                                it.participant.pid != room.localParticipant.id
                            }
                }
                .onEach {
                    participantsAdapter.submitList(it)
                }.launchIn(scope)

            // 오디오 Level
            this.audioLevels.asStateFlow().onEach { levels ->
                participantsAdapter.viewHolders.forEach {
                    // A pid with no level counts as 0 and turns the voice indicator off, while any
                    // positive level turns it on. Only the view holders the adapter currently
                    // tracks are updated.
                    val ringThickness = levels[it.body.participant.pid] ?: 0f
                    it.itemBinding.videoroomkitVoice.isActivated = ringThickness > 0
                }
            }.launchIn(scope)

            // 화면공유
            screenShareChannel.bindState.asStateFlow()
                .onEach {
                    // MyScreen and OtherScreen both pass their screen share to the adapter. Idle
                    // clears it with null.
                    when (it) {
                        is ScreenShareState.Idle -> {
                            participantsAdapter.applyScreenShare(null)
                        }

                        is ScreenShareState.MyScreen -> {
                            participantsAdapter.applyScreenShare(it.screenShare)
                        }

                        is ScreenShareState.OtherScreen -> {
                            participantsAdapter.applyScreenShare(it.screenShare)
                        }
                    }
                }.launchIn(scope)

            combine(
                participants,
                reactionChannel.handsState.asStateFlow()
            ) { participants, handsUp ->
                val handsUpEventTypes = when (handsUp.isNotEmpty()) {
                    // The title row carries the whole raised-hands list and appears whenever any
                    // hand is up.
                    true -> listOf(HandUpType.HandsDownActionTitle(handsUp))
                    false -> emptyList()
                }

                // Raised hands whose uuid matches no current participant get no row of their own,
                // though they stay in the title's list.
                val handsUpTypes = handsUp.filter { hands -> participants.any { it.uuid.value == hands.uuid } }
                    .map { HandUpType.HandsUp(it) }

                // The list is submitted inside the combine transform itself, so the flow's emitted
                // value is not used.
                handsUpAdapter.submitList(handsUpEventTypes + handsUpTypes)
            }.launchIn(scope)

            binding.videoroomkitDeliverLink.setOnClickListener {
                VideoRoomKit.tracker.log(Track.Event.B12) {
                    common.section = "참여자 목록"
                }
                // setPackage limits the intent to this app's own package.
                tryStart(service.deliverIntent().setPackage(requireContext().packageName))
            }

            binding.videoroomkitShareLink.setOnClickListener {
                VideoRoomKit.tracker.log(Track.Event.B11) {
                    common.section = "참여자 목록"
                }
                tryStart(service.shareIntent())
            }

            // combine emits only after all three flows have produced a value, and take(1) makes
            // the scroll run once. It runs in the fragment's lifecycleScope rather than the
            // service scope.
            combine(
                waitingChannel.observeWaiting(),
                participants,
                reactionChannel.handsState.asStateFlow(),
            ) { _, _, _ ->

            }.take(1).onEach {
                // With adapter updates still pending, it waits 200 ms so that the target position
                // exists before scrolling.
                if (binding.videoroomkitMembers.hasPendingAdapterUpdates()) {
                    delay(200)
                }

                binding.videoroomkitMembers.scrollToPosition(
                    when (arguments?.getBoolean("scroll_to_hands_up", false) == true) {
                        // With 3 guests waiting there are 3 rows plus the accept-all row, so
                        // itemCount is 4 and the list scrolls to position 4, the hands-down title
                        // row.
                        true -> waitingAdapter.itemCount
                        false -> 0
                    }
                )
            }.launchIn(this@ParticipantsDialogFragment.lifecycleScope)
        }
    }
}
