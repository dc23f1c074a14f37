/*
 * Feeds a RecyclerView with the list of people waiting to join, mixing one row per waiting person
 * with an accept-all row. The ListAdapter diffs WaitingType items, picks a view type from the
 * sealed subclass, and builds the matching holder, handing it the accept and deny callbacks from
 * its constructor. Each holder sets its click listeners once in init and reads the currently bound
 * item when tapped, so the callbacks act on whatever the row shows at that moment. Every click
 * also logs a tracker event tagged with the participant-list section.
 */
package io.teltevio.videoroomkit.ui.participants.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroro.kakaowork.R

import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitItemAcceptAllBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitItemUserContentBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitItemWaitingBinding
import io.teltevio.videoroomkit.entity.Waiting
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.widget.loadSquircle
import io.teltevio.videoroomkit.widget.showBadge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WaitingAdapter(
    private val accept: (Waiting) -> Unit,
    private val deny: (Waiting) -> Unit,
) : ListAdapter<WaitingType, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<WaitingType>() {
    /**
     * Neither subclass is a data class, so == here compares references: a newly built item counts
     * as changed even with equal fields, and its row is rebound.
     */
    override fun areContentsTheSame(oldItem: WaitingType, newItem: WaitingType): Boolean {
        return oldItem == newItem
    }

    /**
     * An accept-all row matches another with an equal waitings list, and a member row matches one
     * with the same user. Rows of different kinds never match, because equality across the two
     * subclasses is false.
     */
    override fun areItemsTheSame(oldItem: WaitingType, newItem: WaitingType): Boolean {
        return when {
            oldItem is WaitingType.AcceptAll && newItem is WaitingType.AcceptAll -> {
                oldItem.waitings == newItem.waitings
            }

            oldItem is WaitingType.WaitingMember && newItem is WaitingType.WaitingMember -> {
                oldItem.waiting.user == newItem.waiting.user
            }

            else -> oldItem == newItem
        }
    }
}) {

    // 0: a single waiting member, 1: the "accept all" row
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is WaitingType.WaitingMember -> 0
            is WaitingType.AcceptAll -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holders extend ItemViewHolder<WaitingType>, so the cast holds for every holder this
        // adapter creates.
        @Suppress("UNCHECKED_CAST")
        (holder as ItemViewHolder<WaitingType>).unsafeBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 or 1 throws IllegalArgumentException.
        return when (viewType) {
            // Argument order matters: deny fills the holder's onClickHide slot and accept fills
            // onClickAccept.
            0 -> WaitingViewHolder(parent, deny, accept)
            1 -> AcceptAllViewHolder(parent, accept)
            else -> throw IllegalArgumentException()
        }
    }

    internal class AcceptAllViewHolder(
        parent: ViewGroup,
        private val onClickAccept: (Waiting) -> Unit,
    ) : ItemViewHolder<WaitingType>(R.layout.videoroomkit_item_accept_all, parent) {

        private val itemBinding = VideoroomkitItemAcceptAllBinding.bind(itemView)

        public override fun onBind() {
            with(itemBinding.acceptAll) {
                val acceptAllWaitingType = (_item as WaitingType.AcceptAll)
                // The button is enabled only when enough is true and is dimmed to 0.4 alpha
                // otherwise; for example, 5 waitings with enough false show the count 5 but cannot
                // be tapped.
                isEnabled = acceptAllWaitingType.enough
                text = context.getString(R.string.videoroomkit_accept_all, acceptAllWaitingType.waitings.size)
                alpha = if (isEnabled) 1.0f else 0.4f

            }
        }

        init {
            itemBinding.acceptAll.setOnClickListener {
                // The list is captured at click time, so waitings that arrive while the loop runs
                // are not accepted.
                val waitings = (_item as WaitingType.AcceptAll).waitings
                // The waitings are accepted one after another in a single coroutine of its own
                // scope, so the rebind of this row as the list shrinks does not cancel it. B15 is
                // logged once per click, not once per waiting.
                CoroutineScope(Dispatchers.Main).launch {
                    waitings.forEach {
                        onClickAccept(it)
                        delay(100)
                    }
                }
                VideoRoomKit.tracker.log(Track.Event.B15) {
                    common.section = "참여자 목록"
                }
            }
        }
    }

    internal class WaitingViewHolder(
        parent: ViewGroup,
        onClickHide: (Waiting) -> Unit,
        onClickAccept: (Waiting) -> Unit,
    ) : ItemViewHolder<WaitingType>(R.layout.videoroomkit_item_waiting, parent) {

        private val binding = VideoroomkitItemWaitingBinding.bind(itemView)

        private val userBinding = VideoroomkitItemUserContentBinding.bind(itemView)

        override fun onBind() {
            // The placeholder image and empty texts are set synchronously, so a recycled row never
            // shows the previous user while the launched block runs.
            Glide.with(itemView)
                .load(R.drawable.videoroomkit_ic_profile_01_null_01)
                .into(userBinding.videoroomkitProfile)
            userBinding.videoroomkitName.text = ""
            userBinding.videoroomkitDepartment.text = ""
            launch {
                val user = (_item as WaitingType.WaitingMember).waiting.user
                userBinding.videoroomkitProfile.loadSquircle(null, user?.getModifiedDisplayName(context))
                val name = user?.getModifiedDisplayName(context)
                userBinding.videoroomkitName.text = name
                // The second badge flag is true only when the waiting's spaceId equals the
                // signed-in user's; with no signed-in user it is false.
                userBinding.videoroomkitName.showBadge(
                        false,
                        VideoRoomKit.me?.let {
                            (_item as WaitingType.WaitingMember).waiting.spaceId == it.spaceId
                        } ?: false
                    )
                val dept = user?.getDescription(context)
                userBinding.videoroomkitDepartment.text = dept
                // A null or blank description leaves the text empty, so the department line is
                // hidden.
                userBinding.videoroomkitDepartment.visibility = if (userBinding.videoroomkitDepartment.text.isBlank()) View.GONE else View.VISIBLE
            }
        }

        init {
            // These listeners are set once per holder and read _item when tapped, so they act on
            // the waiting bound at that moment.
            binding.videoroomkitHide.setOnClickListener {
                (_item as WaitingType.WaitingMember).waiting.let(onClickHide)
                VideoRoomKit.tracker.log(Track.Event.B13) {
                    common.section = "참여자 목록"
                }
            }
            binding.videoroomkitAccept.setOnClickListener {
                (_item as WaitingType.WaitingMember).waiting.let(onClickAccept)
                VideoRoomKit.tracker.log(Track.Event.B14) {
                    common.section = "참여자 목록"
                }
            }
        }
    }
}
