/*
 * Picker row for one user that uses the user's id as its Pick id and compares by that id alone, so
 * two items for the same user with different job text, badge or enabled state are equal.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User

data class UserPickerItem(
    val user: User,
    val displayJob: String,
    val vacationBadgeVisibility: Boolean,
    val customWorkStatusBadgeType: CustomWorkStatusBadgeType?,
    val isEnable: Boolean,
) : Pick {
    override val id: Long
        get() = user.id

    // Items are equal when they refer to the same user.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserPickerItem
        return user.id == other.user.id
    }

    override fun hashCode(): Int {
        // Depends only on user.id, matching equals; for id 2, Long.hashCode gives 2 and the result
        // is 62.
        return user.id.hashCode() * 31
    }
}
