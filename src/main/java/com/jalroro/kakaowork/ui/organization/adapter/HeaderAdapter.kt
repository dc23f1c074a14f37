/*
 * Builds the header rows of an organization list: either a department title row or one of three
 * fixed placeholder rows. Each HeaderItem carries an integer viewType that getItemViewType
 * returns. onCreateViewHolder switches on that number to inflate and preconfigure a layout, and
 * onBindViewHolder fills in only department rows. DiffUtil matches items by viewType alone.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.space.isTop
import com.jalroro.kakaowork.databinding.OrganizationEmptyViewBinding
import com.jalroro.kakaowork.databinding.OrganizationTitleItemBinding
import com.jalroro.kakaowork.databinding.OrganizationTopEmptyViewBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class HeaderAdapter :
    ListAdapter<HeaderAdapter.HeaderItem, RecyclerView.ViewHolder>(HeaderItem.diffCallback) {
    /**
     * The returned number must be one of the 0–3 cases in onCreateViewHolder, or view creation
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Placeholder text is set once at creation; holders are reused only for the same viewType,
        // so nothing needs rebinding.
        when (holder) {
            is StaticViewHolder -> return
            is DepartmentHeaderViewHolder -> holder.unsafeBind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> DepartmentHeaderViewHolder(
                OrganizationTitleItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            1 -> {
                val binding = OrganizationEmptyViewBinding.inflate(inflater, parent, false)
                binding.emptyView.bind(
                    R.drawable.ic_empty_user,
                    R.string.empty_organization_list
                )
                StaticViewHolder(binding.root)
            }
            // Cases 2 and 3 inflate the same layout and differ only in the tooltip string.
            2 -> {
                val binding = OrganizationTopEmptyViewBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                binding.tvTooltip.setText(R.string.make_organization)
                StaticViewHolder(binding.root)
            }
            3 -> {
                val binding = OrganizationTopEmptyViewBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                binding.tvTooltip.setText(R.string.wait_making_organization)
                StaticViewHolder(binding.root)
            }
            else -> throw IllegalStateException("wrong viewType")
        }
    }

    class StaticViewHolder(view: View) : RecyclerView.ViewHolder(view)

    abstract class HeaderItem(
        val viewType: Int
    ) {
        class DepartmentHeader(
            val department: Department,
            val isFavorite: Boolean,
            val onClick: () -> Unit,
            val onToggleFavorite: () -> Unit
        ) : HeaderItem(0)

        /**
         * Each viewType number belongs to exactly one subclass, which lets onCreateViewHolder pick
         * a layout from the number alone.
         */
        object Empty : HeaderItem(1)
        object TopEmptyAdmin : HeaderItem(2)
        object TopEmpty : HeaderItem(3)

        companion object {
            val diffCallback = object : DiffUtil.ItemCallback<HeaderItem>() {
                // Matching on viewType means headers for two different departments count as the
                // same item, so DiffUtil treats a swap as a content change instead of a remove
                // plus insert.
                override fun areItemsTheSame(oldItem: HeaderItem, newItem: HeaderItem): Boolean {
                    return oldItem.viewType == newItem.viewType
                }

                override fun areContentsTheSame(
                    oldItem: HeaderItem,
                    newItem: HeaderItem
                ): Boolean {
                    // DepartmentHeader is not a data class, so this is reference equality: a
                    // freshly built header for an unchanged department still compares unequal and
                    // is rebound. The singleton objects always compare equal.
                    return oldItem == newItem
                }
            }
        }
    }

    class DepartmentHeaderViewHolder(val binding: OrganizationTitleItemBinding) :
        ItemViewHolder<HeaderItem.DepartmentHeader>(binding.root) {
        override fun onBind() {
            // The cast holds because this holder is created only for viewType 0, which only
            // DepartmentHeader uses.
            with(_item as HeaderItem.DepartmentHeader) {
                binding.apply {
                    btnConvo.setOnClickListener {
                        onClick()
                    }
                    tvTitle.text = department.name
                    // A null count is treated as 0, which hides both the count and the invite
                    // button below.
                    val userCount = department.userCount ?: 0
                    tvCount.text = userCount.toString()
                    // The count is shown only above five; for example, 5 stays hidden and 6 is
                    // shown.
                    tvCount.isVisible = userCount > 5
                    tvCount.contentDescription =
                        binding.root.context.getString(R.string.user_count_unit, userCount)
                    // For example, a department that allows invites but has 0 users still hides
                    // the button.
                    btnConvo.isVisible = department.canInviteUsers && userCount != 0
                    cbFavorite.isVisible = !department.isTop()

                    // The checked state and listener are reset on every bind because the holder
                    // may be reused for another department; the listener only reports the click to
                    // the callback.
                    cbFavorite.isChecked = isFavorite
                    cbFavorite.setOnClickListener {
                        onToggleFavorite()
                    }
                    cbFavorite.contentDescription =
                        if (isFavorite) binding.root.context.getString(R.string.favorite_selected)
                        else binding.root.context.getString(R.string.favorite_not_selected)
                }
            }
        }
    }
}
