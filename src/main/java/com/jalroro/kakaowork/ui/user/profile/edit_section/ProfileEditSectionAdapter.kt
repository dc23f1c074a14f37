/*
 * Shows a list of profile edit rows of five kinds in a RecyclerView. getItemViewType maps each
 * item class to a number. onCreateViewHolder turns that number into a holder with the matching
 * layout. onBindViewHolder then hands the item at that position to the holder. Lists given to the
 * ListAdapter base are diffed using plain equality.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.databinding.ProfileEditAddContentItemBinding
import com.jalroro.kakaowork.databinding.ProfileEditTextContentItemBinding
import com.jalroro.kakaowork.databinding.ProfileEditTextRepContentItemBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class ProfileEditSectionAdapter :
    ListAdapter<ProfileEditItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<ProfileEditItem>() {
            /**
             * Identity is checked with equals, so an item whose content changes counts as a
             * different item, and DiffUtil reports a removal plus an insertion rather than a
             * change.
             */
            override fun areItemsTheSame(
                oldItem: ProfileEditItem,
                newItem: ProfileEditItem
            ): Boolean {
                return oldItem == newItem
            }

            /**
             * DiffUtil calls this only after areItemsTheSame returned true, and that check used
             * the same equality, so here it always returns true.
             */
            override fun areContentsTheSame(
                oldItem: ProfileEditItem,
                newItem: ProfileEditItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    // The when has no else, so it compiles only while these five cases cover every
    // ProfileEditItem. Each number must match a branch in onCreateViewHolder; for example, an
    // email item gives 1, which builds ProfileEditEmailViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when(currentList[position]) {
            is ProfileEditPhoneItem -> 3
            is ProfileEditPhoneRepItem -> 4
            is ProfileEditEmailItem -> 1
            is ProfileEditEmailRepItem -> 2
            is ProfileEditAddContentsItem -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Email and phone rows share one text layout, and their rep variants share another, so
        // only the holder class differs. A view type number without a branch throws.
        return when (viewType) {

            0 -> {
                val binding = ProfileEditAddContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProfileEditAddContentsViewHolder(binding.root)
                    .apply {
                        // The holder itself handles taps on the "add" row
                        binding.root.setOnClickListener {
                            // _item is read when the tap happens, not when the listener is
                            // attached.
                            _item.addAction()
                        }
                    }
            }

            1 -> {
                ProfileEditEmailViewHolder(ProfileEditTextContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            2 -> {
                ProfileEditRepEmailViewHolder(ProfileEditTextRepContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            3 -> {
                ProfileEditPhoneViewHolder(ProfileEditTextContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            4 -> {
                ProfileEditRepPhoneViewHolder(ProfileEditTextRepContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast lets unsafeBind be called; a holder that is not an ItemViewHolder throws
        // ClassCastException here.
        holder as ItemViewHolder<*>
        holder.unsafeBind(currentList[position])
    }
}
