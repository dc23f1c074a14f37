/*
 * Draws the calendar imminent-alarm settings screen in two layers. The stateful composable
 * collects the view model's calendar name and enabled flag as lifecycle-aware state and passes
 * plain values to a stateless overload that only lays out the UI. The stateless layer reports user
 * actions solely through CalendarNotificationSettingEvent, so the switch never changes its own
 * state. It shows whatever calendarEnable the view model emits. The calendar row and the guide
 * text appear only while that flag is true.
 */
@file:JvmName("CalendarNotificationSettingActivityKt")

package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.composable.SettingValueItem
import com.jalroro.kakaowork.composable.Toolbar

/**
 * 캘린더 일정 임박 설정 화면
 */
@Composable
fun CalendarNotificationSettingScreen(
    model: CalendarNotificationSettingViewModel,
    event: CalendarNotificationSettingEvent
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value read here recomposes this screen.
    val calendar by model.calendar.collectAsStateWithLifecycle()
    val calendarEnable by model.calendarEnable.collectAsStateWithLifecycle()

    // Passing plain values means the layout overload can be called without a view model.
    CalendarNotificationSettingScreen(calendar, calendarEnable, event)
}
/**
 * 캘린더 일정 임박 설정 화면
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarNotificationSettingScreen(
    calendar: String,
    calendarEnable: Boolean,
    event: CalendarNotificationSettingEvent
) {
    val topAppBarState: TopAppBarState = rememberTopAppBarState()
    // A pinned behavior keeps the toolbar fixed instead of collapsing it. The remembered state
    // keeps the behavior across recompositions.
    val scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topAppBarState)

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar(
                titleRes = com.jalroro.kakaowork.R.string.setting_title_alarm_for_calendar,
                onClickBack = { event.backPressed() },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = Icons.Filled.ArrowBack
            )
        }

        // 캘린더 일정 임박 알림 설정
        SettingSwitch(
            title = stringResource(id = com.jalroro.kakaowork.R.string.notification_channel_calendar_imminent),
            subtitle = stringResource(id = com.jalroro.kakaowork.R.string.setting_calendar_imminent_notification_desc),
            checked = calendarEnable,
            onToggleSwitch = { event.onClickCalendarEnablePush() }
        )

        // When the flag is false, only the toolbar and the switch are drawn and the rest of the
        // height stays empty.
        if (calendarEnable) {
            SettingDividerThin()
            SettingValueItem(
                title = stringResource(id = com.jalroro.kakaowork.R.string.calendar_for_notification),
                value = calendar
            )

            // In the full-height Column, weight(1f) takes all leftover height and pushes the guide
            // text to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // Modifier order matters here. The first padding sets margins outside the grey rounded
            // background, and the second spaces the text inside it. Swapping the two would move
            // the background's edges.
            Text(
                text = stringResource(id = com.jalroro.kakaowork.R.string.setting_guide_alarm_for_calendar),
                color = colorResource(id = com.jalroro.kakaowork.R.color.text_on_tertiary),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 24.dp, end = 24.dp, bottom = 30.dp)
                    .background(
                        colorResource(id = com.jalroro.kakaowork.R.color.btn_grey),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 24.dp, vertical = 7.dp)
            )
        }
    }
}
