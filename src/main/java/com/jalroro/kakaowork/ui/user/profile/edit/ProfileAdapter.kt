/*
 * Shows profile actions as tappable rows: new lists are diffed with
 * ProfileActionItem.diffCallback, each row is inflated from ListSimpleItemBinding, and binding
 * sets the row's tap action, its title text and an edit or lock icon.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.databinding.ListSimpleItemBinding

class ProfileAdapter : ListAdapter<ProfileActionItem, RecyclerView.ViewHolder>(ProfileActionItem.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileEditItemViewHolder(
            ListSimpleItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ProfileEditItemViewHolder).binding.apply {
            // The listener is set even when actionEnabled is false, so a locked row still runs its
            // action when tapped; only the icon differs.
            rootView.setOnClickListener {
                item.action()
            }
            tvContent.text = item.title.orDefault("-")
            ivArrow.setImageResource(
                if (item.actionEnabled) R.drawable.ic_etc_edit_profile
                else R.drawable.ic_etc_lock
            )
        }
    }

}
