/*
 * Renders a scrollable user profile from view-model state and keeps a view-binding toolbar status
 * switcher in step with the scroll position. The first overload observes the profile LiveData and
 * hands the emitted UI model, plus the tooltip flow, to the second. The second stacks the main
 * layer, then either an external-contact layer or an actions layer, a divider, and the property
 * layer. It also runs an effect keyed on the scroll offset that advances the switcher whenever the
 * sticky state changes.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.toPx
import com.jalroro.kakaowork.databinding.ProfileToolbarViewBinding

import kotlinx.coroutines.flow.Flow

@Composable
fun ProfileScreen(
    model: ProfileViewModel,
    binding: ProfileToolbarViewBinding,
    actions: ProfileActions
) {

    val item by model.profile.observeAsState()
    // Nothing is composed until the LiveData holds a non-null profile.
    item?.let {
        ProfileScreen(it, binding, model.tooltipFlow, actions)
    }
}

@Composable
fun ProfileScreen(
    model: ProfileViewModel.ProfileUiModel,
    binding: ProfileToolbarViewBinding,
    tooltipFlow: Flow<Boolean>,
    actions: ProfileActions
) {

    val item = model.profileDto
    val profileWorkStatusType = model.profileWorkStatusType
    val customWorkStatusBadgeType = model.customWorkStatusBadgeType
    val workStatus = model.workStatusDto
    val space = model.space
    val scrollState = rememberScrollState()

    // Reading the offset here recomposes on every scroll change, so the effect below restarts with
    // each new value.
    val scrollY = scrollState.value
    // Only a friendStatus of exactly "none" counts as external and swaps the actions layer for the
    // external layer.
    val isExternal = model.friendStatus == "none"
    // Converted to pixels because the scroll offset is measured in pixels.
    val fromTopToNameHeight = dimensionResource(id = R.dimen.profile_from_top_to_name_height).toPx()

    // Remembered so the last applied sticky state survives recomposition; it starts non-sticky.
    var prevIsStickyMode by remember { mutableStateOf(false) }

    // Switches the toolbar status view once the scroll crosses the name position
    LaunchedEffect(scrollY) {
        val isStickyMode = scrollState.value >= fromTopToNameHeight
        // With a threshold of 300 px, scrolling to 320 makes isStickyMode true against a stored
        // false, so the switcher advances once. Scrolling back to 100 flips it again. At offset 0
        // no toggle happens.
        if ((scrollState.value > 0).and(prevIsStickyMode != isStickyMode)) {
            prevIsStickyMode = isStickyMode
            binding.profileUserStatusView.switcher.showNext()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MainLayer(model, profileWorkStatusType, customWorkStatusBadgeType, workStatus, tooltipFlow, actions)
        if (isExternal) {
            // The click handler receives the profile DTO.
            ExternalLayer { actions.onClickExternal(item) }
        } else {
            ActionsLayer(model, actions)
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(colorResource(id = R.color.divider_big), RectangleShape)
        )
        PropertyLayer(item, space, actions)
        Spacer(modifier = Modifier.height(24.dp))
    }
}
