/*
 * Sets the favorite checkbox in the activity's profile toolbar to the given state.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

internal class FavoriteCheckedAction(private val activity: ProfileActivity) {
    fun run(value: Boolean) {
        activity.profileToolbarBinding.cbFavorite.isChecked = value
    }
}
