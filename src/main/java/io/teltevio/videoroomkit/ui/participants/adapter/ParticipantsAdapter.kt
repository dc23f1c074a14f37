/*
 * Feeds a RecyclerView with a header row followed by participant rows, diffing titles by text and
 * participants by uuid. Participant rows show avatar, name, badge, description and video and audio
 * states, and tapping one opens a ManageDialog unless isMySpace is set. The screen share is kept
 * apart from the list: applyScreenShare stores it and pushes it to tracked holders, and each bind
 * registers its holder and applies the stored value.
 */
package io.teltevio.videoroomkit.ui.participants.adapter

import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R

import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitItemHeaderBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitItemParticipantBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitItemUserContentBinding
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.entity.ScreenShare
import io.teltevio.videoroomkit.ui.participants.ManageDialog
import io.teltevio.videoroomkit.widget.showBadge
import io.teltevio.videoroomkit.widget.loadSquircle

import java.util.Collections
import java.util.WeakHashMap

import kotlinx.coroutines.launch

internal class ParticipantsAdapter(
    private val fragmentManager: FragmentManager,
    private val isMySpace: Boolean,
) : ListAdapter<ParticipantsType, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<ParticipantsType>() {
    /**
     * Any other pairing, including a title against a participant, falls back to ==, which for
     * these plain classes compares identity.
     */
    override fun areItemsTheSame(oldItem: ParticipantsType, newItem: ParticipantsType): Boolean =
        if (oldItem is ParticipantsType.Title && newItem is ParticipantsType.Title) {
            oldItem.title == newItem.title
        } else if (oldItem is ParticipantsType.Participants && newItem is ParticipantsType.Participants) {
            oldItem.participant.uuid == newItem.participant.uuid
        } else {
            oldItem == newItem
        }

    /**
     * Only the video and audio flags decide whether a matched participant row is rebound, so
     * changes to other fields alone do not rerun onBind.
     */
    override fun areContentsTheSame(oldItem: ParticipantsType, newItem: ParticipantsType): Boolean =
        if (oldItem is ParticipantsType.Participants && newItem is ParticipantsType.Participants) {
            oldItem.participant.video == newItem.participant.video &&
                oldItem.participant.audio == newItem.participant.audio
        } else {
            oldItem == newItem
        }
}) {
    // Weakly tracks bound holders so screen share changes can be pushed to them.
    val viewHolders = Collections.newSetFromMap(WeakHashMap<ParticipantViewHolder, Boolean>())
    // Latest value from applyScreenShare, replayed onto each holder as it is bound.
    private var screenShare: ScreenShare? = null

    fun applyScreenShare(screenShare: ScreenShare?) {
        this.screenShare = screenShare
        viewHolders.forEach { it.bindOther(screenShare) }
    }

    // Position 0 is always the header, so the list must start with a Title and hold Participants
    // everywhere else, or the casts in the holders fail.
    override fun getItemViewType(position: Int): Int = if (position == 0) {
        0
    } else {
        1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder<ParticipantsType>
        holder.unsafeBind(getItem(position))
        if (holder is ParticipantViewHolder) {
            // Registered after unsafeBind so bindOther and later applyScreenShare calls read this
            // holder's current item.
            viewHolders += holder
            holder.bindOther(screenShare)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            HeaderViewHolder(parent)
        }
        1 -> {
            ParticipantViewHolder(parent) {
                if (!isMySpace) {
                    // Inside the lambda, this is the tapped Participant, taken from the holder's
                    // current item at click time.
                    ManageDialog.newInstance(this, isMySpace)
                        .show(fragmentManager, "MemberDialogFragment")
                }
            }
        }
        else -> {
            // Unreachable while getItemViewType returns only 0 or 1.
            throw IllegalArgumentException(viewType.toString())
        }
    }

    private class HeaderViewHolder(parent: ViewGroup) :
        ItemViewHolder<ParticipantsType>(R.layout.videoroomkit_item_header, parent) {
        val binding = VideoroomkitItemHeaderBinding.bind(itemView)
        override fun onBind() {
            binding.title.text = (_item as ParticipantsType.Title).title
        }
    }

    class ParticipantViewHolder(parent: ViewGroup, block: Participant.() -> Unit) :
        ItemViewHolder<ParticipantsType>(R.layout.videoroomkit_item_participant, parent) {
        val itemBinding = VideoroomkitItemParticipantBinding.bind(itemView)
        val userBinding = VideoroomkitItemUserContentBinding.bind(itemView)
        /**
         * Re-read on each access, so the click listener set once in init sees the most recently
         * bound item.
         */
        val body: ParticipantsType.Participants get() = _item as ParticipantsType.Participants

        init {
            userBinding.rootView.setOnClickListener { block.invoke(body.participant) }
        }

        override fun onBind() {
            with(userBinding) {
                // Profile fields are filled in a launched coroutine, not necessarily before the
                // video and audio flags below are set.
                launch {
                    val user = body.participant.user
                    videoroomkitProfile.loadSquircle(user.avatarUrl, user.getModifiedDisplayName(context))
                    val name = user.getModifiedDisplayName(context)
                    videoroomkitName.text = name
                    val me = VideoRoomKit.me
                    // The first flag marks the local user by uuid value; the second marks a
                    // participant in the local user's space and is false when no local user is
                    // known.
                    videoroomkitName.showBadge(
                        body.participant.uuid.value == VideoRoomKit.myUuid.value,
                        me != null && body.participant.spaceId == me.spaceId
                    )

                    val department = user.getDescription(context)
                    videoroomkitDepartment.text = department
                    // Hidden when the description is empty or only whitespace.
                    videoroomkitDepartment.isVisible = videoroomkitDepartment.text.isNotBlank()
                }
            }
            itemBinding.videoroomkitVideo.isEnabled = body.participant.video
            itemBinding.videoroomkitVoice.isEnabled = body.participant.audio
        }

        fun bindOther(screenShare: ScreenShare?) {
            // Shown only on the row whose uuid equals the screen share's master; a null screen
            // share hides it on every row.
            itemBinding.videoroomkitPresenting.isVisible = body.participant.uuid == screenShare?.masterUUID()
        }
    }
}
