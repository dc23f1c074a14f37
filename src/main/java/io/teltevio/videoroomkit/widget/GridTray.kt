/*
 * Shows the conference participants as cards in a RecyclerView. The nested CardAdapter holds the
 * room, the local and remote video, every holder it has created and a list of pending swaps, and
 * the tray's update methods write straight to those holders rather than resubmitting the list.
 * handOverRoom must run before any item is bound or updateAudioPriority is called, because both
 * read the lateinit room. Share and participant changes are stored in screenShare and fsEventFlow
 * and passed with the tray to applyGridTrayLayout. While the view is attached, a job on MainScope
 * runs refreshGridTray with this tray.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.teltevio.connectlive.Room
import io.teltevio.connectlive.media.LocalContents
import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.videoroomkit.databinding.VideoroomkitCardUserBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitGridTrayBinding
import io.teltevio.videoroomkit.entity.Hands
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.entity.ScreenShare
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The conference grid: a card per shown participant, laid out by [GridTrayLayoutManager], beside
 * the screen-share panel. [refreshGridTray] keeps the cards in sync while the view is attached.
 */
class GridTray @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Inflating with this as the parent attaches the layout's views to the tray itself.
     */
    @JvmField val binding = VideoroomkitGridTrayBinding.inflate(LayoutInflater.from(context), this)
    @JvmField val screenShare = MutableStateFlow<ScreenShare?>(null)
    @JvmField val fsEventFlow = MutableStateFlow<List<Participant>>(emptyList())
    val handsUpFlow = MutableStateFlow<List<Hands>>(emptyList())
    val screenContents = MutableStateFlow(false to false)
    /**
     * Although it is lazy, init reads it, so the adapter is created during construction.
     */
    val cardAdapter by lazy { CardAdapter(context) }
    var onClickShareExtend: (View) -> Unit = {}
    /**
     * onClickShareExtend is copied only when the slot is first created, so assigning it afterwards
     * does not reach an existing slot.
     */
    private val screenShareSlot by lazy { ScreenShareSlot(context).also { it.onClickExtend = onClickShareExtend } }
    private var refreshJob: Job? = null

    init {
        binding.rvCards.layoutManager = GridTrayLayoutManager(context, this)
        binding.rvCards.adapter = cardAdapter
        binding.rvCards.itemAnimator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach launches a new job, and refreshJob holds only the latest one, which
        // onDetachedFromWindow cancels.
        refreshJob = MainScope().launch { refreshGridTray(this@GridTray) }
    }

    override fun onDetachedFromWindow() {
        refreshJob?.cancel()
        super.onDetachedFromWindow()
    }

    fun handOverRoom(room: Room) {
        cardAdapter.room = room
    }

    fun bindLocal(contents: List<LocalContents>) {
        // This is the first content that has a video; when none has one it is null, and every
        // local holder is then bound to null.
        cardAdapter.localVideo = contents.firstNotNullOfOrNull { it.video }
        // The sets hold every holder ever created, including recycled ones that are not on screen,
        // so each of them is rebound.
        cardAdapter.localHolders.forEach { it.binding.videoroomkitVideo.bind(cardAdapter.localVideo) }
    }

    fun bindRemote(videos: List<RemoteVideo>) {
        cardAdapter.remoteVideos = videos
        // A holder whose participant owns none of the new videos is bound to null.
        cardAdapter.remoteHolders.forEach { cardAdapter.bindRemoteVideo(it) }
    }

    fun bindRemoteScreen(screen: RemoteVideo?) {
        screenShareSlot.remoteVideo = screen
    }

    // A share takes the screen space; without one the slot leaves the tray.
    fun bindScreenShare(share: ScreenShare?) {
        screenShare.value = share
        // addView runs only when the slot has no parent, so repeated shares do not add it twice.
        if (share == null) removeView(screenShareSlot)
        else if (screenShareSlot.parent == null) addView(screenShareSlot, LayoutParams(0, 0).apply {
            startToStart = binding.videoroomkitScreenSpace.id
            endToEnd = binding.videoroomkitScreenSpace.id
            topToTop = binding.videoroomkitScreenSpace.id
            bottomToBottom = binding.videoroomkitScreenSpace.id
        })
        context.applyGridTrayLayout(this, fsEventFlow.value, share)
    }

    fun updateFsEvent(list: List<Participant>) {
        fsEventFlow.value = list
        context.applyGridTrayLayout(this, list, screenShare.value)
    }

    fun setHandsUp(hands: List<Hands>) {
        handsUpFlow.value = hands
    }

    // The main speaker's card shows the speaking indicator at full level.
    fun updateMainSpeaker(pid: String) {
        cardAdapter.cachedMainSpeaker = pid
        cardAdapter.remoteHolders.forEach {
            // For example, with pid "a" the holder of "a" gets level 100 and every other holder,
            // including one with no participant, gets 0.
            it.binding.videoroomkitSpeakingOut.updateLevel(if (it.meetingParticipant?.pid == pid) 100 else 0)
        }
    }

    // Speakers by pid with the time they last spoke; a card shows it while its pid is present.
    fun updateSpeaking(map: Map<String, Long>) {
        cardAdapter.remoteHolders.forEach {
            it.binding.videoroomkitSpeakingOut.visibility = if (map.containsKey(it.meetingParticipant?.pid)) View.VISIBLE else View.INVISIBLE
        }
    }

    // Each prioritized pid not shown swaps in for the shown remote with the lowest priority.
    fun updateAudioPriority(list: List<String>, map: Map<String, Int>) {
        // The local card is excluded. Remotes are sorted by their priority number, and a pid
        // missing from the map sorts last as Int.MAX_VALUE. For example, map {a:1, b:3} with shown
        // a, b, c gives a, b, c, so the first incoming pid replaces c and the next replaces b.
        val shown = cardAdapter.submitItems.filter { it.pid != cardAdapter.room.localParticipant.id }
            .sortedBy { map[it.pid] ?: Int.MAX_VALUE }.toMutableList()
        for (pid in list) {
            if (shown.isEmpty()) break
            // A pid that is already shown, or one missing from fsEventFlow, is skipped and uses up
            // no shown card.
            if (cardAdapter.submitItems.any { it.pid == pid }) continue
            val incoming = fsEventFlow.value.firstOrNull { it.pid == pid } ?: continue
            // This only appends the pair to inOutList; submitItems and the adapter's list are left
            // unchanged here.
            cardAdapter.inOutList.add(incoming to shown.removeAt(shown.lastIndex))
        }
    }

    // A participant who left takes no part in pending swaps.
    fun updateLeftPriority(participant: Participant) {
        cardAdapter.inOutList.removeAll { it.first.pid == participant.pid || it.second.pid == participant.pid }
    }

    fun updateFrontFacing(frontFacing: Boolean) {
        cardAdapter.frontFacing = frontFacing
        cardAdapter.localHolders.forEach { it.binding.videoroomkitVideo.setMirror(frontFacing) }
    }

    class LocalHolder(val binding: VideoroomkitCardUserBinding) : RecyclerView.ViewHolder(binding.root) {
        var me: Participant? = null
    }

    class RemoteHolder(val binding: VideoroomkitCardUserBinding) : RecyclerView.ViewHolder(binding.root) {
        var meetingParticipant: Participant? = null
    }

    class CardAdapter(val context: Context) : ListAdapter<Participant, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Participant>() {
        /**
         * Cards are identified by pid, so a participant whose other fields change is redrawn in
         * place rather than replaced.
         */
        override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.pid == newItem.pid
        override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
    }) {
        lateinit var room: Room
        // This is kept apart from the ListAdapter's current list; updateAudioPriority reads this
        // one.
        var submitItems = mutableListOf<Participant>()
        val inOutList = mutableListOf<Pair<Participant, Participant>>()
        val localHolders = mutableSetOf<LocalHolder>()
        val remoteHolders = mutableSetOf<RemoteHolder>()
        var cachedMainSpeaker: String? = null
        var screenContents = false to false
        var localVideo: io.teltevio.connectlive.media.LocalVideo? = null
        var remoteVideos = emptyList<RemoteVideo>()
        var frontFacing = true

        // View type 0 is the local participant's card and 1 is any remote card, which decides the
        // holder class in onCreateViewHolder.
        override fun getItemViewType(position: Int) = if (getItem(position).pid == room.localParticipant.id) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = VideoroomkitCardUserBinding.inflate(LayoutInflater.from(context), parent, false)
            // Holders are only ever added to these sets in this code.
            return if (viewType == 0) LocalHolder(binding).also { localHolders.add(it) }
            else RemoteHolder(binding).also { remoteHolders.add(it) }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val participant = getItem(position)
            when (holder) {
                is LocalHolder -> {
                    holder.me = participant
                    holder.binding.videoroomkitVideo.bind(localVideo)
                    holder.binding.videoroomkitVideo.setMirror(frontFacing)
                    updateFsParticipant(participant, holder.binding)
                }
                is RemoteHolder -> {
                    holder.meetingParticipant = participant
                    bindRemoteVideo(holder)
                    updateFsParticipant(participant, holder.binding)
                }
            }
        }

        fun bindRemoteVideo(holder: RemoteHolder) {
            // A video matches when its owner equals the holder's pid; a holder with no participant
            // gets null.
            holder.binding.videoroomkitVideo.bind(remoteVideos.firstOrNull { it.owner == holder.meetingParticipant?.pid })
        }

        // Name, mute mark and the avatar in place of a stopped camera.
        fun updateFsParticipant(participant: Participant, binding: VideoroomkitCardUserBinding) {
            binding.videoroomkitName.text = participant.user.getModifiedDisplayName(context)
            // For example, with audio false and video true the muted mark is shown, the avatar is
            // gone and the video is visible.
            binding.videoroomkitMuted.visibility = if (participant.audio) View.GONE else View.VISIBLE
            binding.videoroomkitProfile.visibility = if (participant.video) View.GONE else View.VISIBLE
            // INVISIBLE rather than GONE keeps the video view's space while the avatar covers the
            // stopped camera.
            binding.videoroomkitVideo.visibility = if (participant.video) View.VISIBLE else View.INVISIBLE
            // The avatar is loaded even while it is hidden, so it is ready when the camera stops.
            binding.videoroomkitProfile.loadSquircle(participant.user.avatarUrl, participant.user.getModifiedDisplayName(context))
        }
    }
}
