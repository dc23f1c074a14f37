/*
 * Renders ProfileScreen from the activity's view model, toolbar binding and actions, sharing the
 * activity's state.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.Composable

@Composable
internal fun ProfileScreenContent(activity: ProfileActivity) {
    ProfileScreen(
        model = activity.viewModel,
        binding = activity.profileToolbarBinding,
        actions = activity.actions
    )
}
