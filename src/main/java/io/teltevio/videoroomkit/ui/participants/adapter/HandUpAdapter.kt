/*
 * Shows a raised-hands list with one header row followed by one row per raised hand.
 * getItemViewType sends position 0 to the header holder and every other position to a per-hand
 * holder, and onCreateViewHolder builds the matching holder. Both holders open HandsDownDialog
 * through the FragmentManager passed in at construction. The header passes every listed hand, and
 * a row passes only its own hand. The submitted list must put a HandsDownActionTitle at index 0
 * and HandsUp items after it, because each holder casts its item to that subtype.
 */
package io.teltevio.videoroomkit.ui.participants.adapter

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R

import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitItemHeaderHandsdownActionBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitItemUserContentBinding
import io.teltevio.videoroomkit.entity.User
import io.teltevio.videoroomkit.ui.participants.HandsDownDialog
import io.teltevio.videoroomkit.widget.loadSquircle
import io.teltevio.videoroomkit.widget.showBadge

import kotlinx.coroutines.launch

internal class HandUpAdapter(private val fragmentManager: FragmentManager)
    : ListAdapter<HandUpType, RecyclerView.ViewHolder>(diffCallback) {

    // The first row is the hands-down action header, the rest are raised hands.
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    /**
     * The holder is cast without a check. The item at this position from the submitted list is
     * handed over through unsafeBind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<HandUpType>).unsafeBind(getItem(position))
    }

    /**
     * viewType only comes from getItemViewType, so 0 and 1 are the only expected values, and
     * anything else throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> HandsDownActionViewHolder(parent, fragmentManager)
        1 -> HandsUpViewHolder(parent, fragmentManager)
        else -> throw IllegalArgumentException()
    }

    /**
     * Header row that shows the raised-hand count and a button to lower several hands at once.
     */
    class HandsDownActionViewHolder(parent: ViewGroup, private val fragmentManager: FragmentManager) : ItemViewHolder<HandUpType>(R.layout.videoroomkit_item_header_handsdown_action, parent) {
        private val actionBinding: VideoroomkitItemHeaderHandsdownActionBinding =
            VideoroomkitItemHeaderHandsdownActionBinding.bind(itemView).apply {
                // The listener reads the item when clicked, so it uses the most recently bound
                // list. For example, with 3 hands the dialog gets 3 uuids and isHandsDownAll is
                // true.
                more.setOnClickListener {
                    HandsDownDialog(
                        displayName = null,
                        uuids = (_item as HandUpType.HandsDownActionTitle).handUps.map { it.uuid },
                        isHandsDownAll = (_item as HandUpType.HandsDownActionTitle).handUps.size > 1
                    ).show(fragmentManager, "HandsDownDialog")
                }
            }

        override fun onBind() {
            actionBinding.run {
                videoroomkitItemHeader.title.text = context.getString(R.string.videoroomkit_hands_up_count, (_item as HandUpType.HandsDownActionTitle).handUps.size)
                // The button is shown only for two or more hands, so whenever it can be clicked,
                // isHandsDownAll is true.
                more.visibility = if ((_item as HandUpType.HandsDownActionTitle).handUps.size > 1) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Row for one raised hand, filled with the user's avatar, name, badge and description once the
     * user is loaded.
     */
    class HandsUpViewHolder(parent: ViewGroup, private val fragmentManager: FragmentManager) : ItemViewHolder<HandUpType>(R.layout.videoroomkit_item_hands_up, parent) {
        private val userBinding: VideoroomkitItemUserContentBinding = VideoroomkitItemUserContentBinding.bind(itemView)
        /**
         * This is lateinit because it is assigned only inside the coroutine started in onBind,
         * which is why the click listener checks isInitialized.
         */
        private lateinit var user: User

        init {
            userBinding.rootView.setOnClickListener {
                // Before the lookup has filled the row, the dialog opens without a name header.
                HandsDownDialog(
                    displayName = if (::user.isInitialized) user.getModifiedDisplayName(context) else null,
                    uuids = listOf((_item as HandUpType.HandsUp).hands.uuid),
                    isHandsDownAll = false
                ).show(fragmentManager, "HandsDownDialog")
            }
        }

        override fun onBind() {
            // The user is fetched inside launch, so the row's views are filled after onBind
            // returns.
            launch {
                user = (_item as HandUpType.HandsUp).hands.user() ?: throw NullPointerException("user is null")
                userBinding.run {
                    videoroomkitProfile.loadSquircle(user.avatarUrl, user.getModifiedDisplayName())
                    videoroomkitName.also {
                        it.text = user.getModifiedDisplayName()
                        // isMe compares this hand's uuid with the current value of
                        // VideoRoomKit.myUuid.
                        it.showBadge(
                            isMe = (_item as HandUpType.HandsUp).hands.uuid == VideoRoomKit.myUuid.value,
                            isHidden = user.isMySpace
                        )
                    }
                    videoroomkitDepartment.also {
                        val modifiedDepartment = user.getDescription(context)
                        it.text = modifiedDepartment
                        // A blank description hides the line, so rows without a department leave
                        // no empty gap.
                        it.visibility = if (it.text.isNotBlank()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<HandUpType>() {
            // Headers match when their counts match, so going from 2 to 3 hands makes the header a
            // different item. Hand rows match on uuid and up-state, and a header never matches a
            // hand row.
            override fun areItemsTheSame(oldItem: HandUpType, newItem: HandUpType): Boolean {
                return when (oldItem) {
                    is HandUpType.HandsDownActionTitle -> (newItem as? HandUpType.HandsDownActionTitle)?.handUps?.size == oldItem.handUps.size
                    is HandUpType.HandsUp -> (newItem as? HandUpType.HandsUp)?.let { oldItem.hands.uuid == it.hands.uuid && oldItem.hands.isUp() == it.hands.isUp() } == true
                    else -> oldItem == newItem
                }
            }

            // Neither item class overrides equals, so == compares references and any newly built
            // item counts as changed.
            override fun areContentsTheSame(oldItem: HandUpType, newItem: HandUpType): Boolean = oldItem == newItem
        }
    }
}
