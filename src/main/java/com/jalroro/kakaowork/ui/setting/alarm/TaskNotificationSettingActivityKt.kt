/*
 * Draws the task notification setting screen: a top bar with a back arrow over a single switch.
 * The switch's checked state and toggle handler come from the caller. The screen keeps no toggle
 * state of its own, so the switch only changes when the caller passes a new enabledTaskPush.
 */
@file:JvmName("TaskNotificationSettingActivityKt")

package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.composable.Toolbar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskNotificationSettingScreen(
    onToggle: (Boolean) -> Unit,
    onBack: () -> Unit,
    enabledTaskPush: Boolean,
) {
    // Remembered so the top bar's scroll state survives recomposition.
    val scrollState = rememberTopAppBarState()
    // Pinned behavior keeps the bar in place, and its nested scroll connection, wired into the
    // Scaffold below, lets the bar react to content scrolling.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(scrollState)
    // Content padding from the Scaffold keeps the switch clear of the top bar.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            Toolbar(
                titleRes = R.string.task_notification,
                onClickBack = onBack,
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = Icons.Filled.ArrowBack,
            )
        },
        content = { padding ->
            SettingSwitch(
                modifier = Modifier.padding(padding),
                title = stringResource(id = R.string.task_notification),
                subtitle = stringResource(id = R.string.task_notification_desc),
                checked = enabledTaskPush,
                onToggleSwitch = onToggle,
            )
        }
    )
}
