/*
 * Shows a chosen user as a removable row, drawing the name, profile and deactivated overlay
 * straight from the item's User without any lookup. Selectability drives both the delete icon's
 * visibility and whether the row takes clicks.
 */
package com.jalroro.kakaowork.ui.picker.viewholder

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.SelectedUserItemBinding
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.ui.picker.PickerItem
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class SelectedUserItemViewHolder(val binding: SelectedUserItemBinding) :
    ItemViewHolder<PickerItem<User>>(binding.root) {

    init {
        // Selectability is not checked here; onBind sets isClickable to false for unselectable
        // items instead.
        binding.root.setOnClickListener {
            _item.toggleSelect?.invoke()
        }
    }

    override fun onBind() {
        val user = _item.value
        val isSelectable = _item.isSelectable()
        binding.ivDelete.visibility = if (isSelectable) View.VISIBLE else View.GONE
        binding.root.isClickable = isSelectable
        binding.ivProfile.drawProfile(user, 0, 0)
        binding.ivProfileDeactivated.visibility = if (user.isDeactivated()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvName.text = user.displayName
    }
}
