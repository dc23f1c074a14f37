/*
 * Describes one row of the profile action list: its title, whether its action is enabled, and the
 * lambda to run.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import androidx.recyclerview.widget.DiffUtil

data class ProfileActionItem(val title: String?, val actionEnabled: Boolean, val action: () -> Unit) {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ProfileActionItem>() {
            // Identity uses full equality, lambda included, so an item rebuilt with a new lambda
            // object counts as a different item.
            override fun areItemsTheSame(oldItem: ProfileActionItem, newItem: ProfileActionItem) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ProfileActionItem, newItem: ProfileActionItem) =
                oldItem == newItem
        }
    }

    override fun toString(): String {
        return "ProfileActionItem(title=$title, actionEnabled=$actionEnabled, action=$action)"
    }
}
