/*
 * SwitchSpaceItemViewHolder binds one SwitchSpaceItem to a row of the space-switch dialog. The
 * click listener is set once in init and reads _item and the adapter position at click time, so it
 * reports whichever item is bound then. onBind starts collecting the item's badge-count flow in
 * viewHolderScope, then sets the icon color, the identification text, the space name and the
 * current-space marker.
 */
package com.jalroro.kakaowork.ui.multispace

import android.view.View

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.databinding.SwitchSpaceDialogItemBinding
import com.jalroro.kakaowork.ui.organization.iconColor
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * SwitchSpaceDialog에서 각 Space를 표시하는 ViewHolder
 */
class SwitchSpaceItemViewHolder(
    val binding: SwitchSpaceDialogItemBinding,
    onItemClick: (View, AccountId, position: Int) -> Unit,
) : ItemViewHolder<SwitchSpaceItem>(binding.rootView) {
    init {
        binding.rootView.setOnClickListener {
            // absoluteAdapterPosition is read at click time and can be RecyclerView.NO_POSITION
            // (-1) while the row is being removed.
            onItemClick(it, _item.identification.accountId, this.absoluteAdapterPosition)
        }
    }

    override fun onBind() {
        // Each count emitted by the flow updates the badge for as long as this coroutine keeps
        // collecting in viewHolderScope.
        viewHolderScope.launch {
            _item.badgeCountFlow.onEach { badgeCount ->
                if (badgeCount > 0) {
                    binding.tvBadgeCount.visibility = View.VISIBLE
                    // The displayed number is capped: 1500 shows "999+", 999 shows "999", and zero
                    // or a negative count hides the badge.
                    if (badgeCount > 999) {
                        binding.tvBadgeCount.text = "999+"
                    } else {
                        binding.tvBadgeCount.text = "$badgeCount"
                    }
                } else {
                    binding.tvBadgeCount.visibility = View.GONE
                }
            }.collect()
        }
        binding.run {
            ivWorkSpaceIcon.setColorFilter(_item.space.iconColor)
            identificationValue.text = _item.identification.displayId()
            spaceName.text = _item.space.name
            currentSpace.visibility = if (_item.isActivated) View.VISIBLE else View.GONE
            // Disabling the active space's row stops its click listener from firing, so only other
            // spaces can be chosen.
            rootView.isEnabled = _item.isActivated.not()
        }
    }
}
