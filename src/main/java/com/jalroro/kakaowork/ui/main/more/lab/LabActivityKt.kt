/*
 * Renders a lab settings screen in Compose: a fixed toolbar, a scrolling column of feature
 * controls, and a developer-only block at the end. Values shown come from LabViewModel flows
 * collected with collectAsStateWithLifecycle, so the screen recomposes when they emit while the
 * lifecycle is active. Most taps become LabScreenEvent values handed to onEvent, and the caller
 * decides what each event does. The large messaging switch is the one control that writes straight
 * to model.labPreference. LabSettingScreen calls LabForDeveloper last, so the developer controls
 * sit at the bottom of the scrolled content.
 */
package com.jalroro.kakaowork.ui.main.more.lab

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.OutlineButton
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.composable.SettingArrowButtonWithText
import com.jalroro.kakaowork.composable.SettingDividerThick
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingRoundButton
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import com.jalroro.kakaowork.ui.main.more.lab.LabScreenEvent.*

@Composable
fun LabForDeveloper(model: LabViewModel, onEvent: (LabScreenEvent) -> Unit) {
    // Until the flows emit, the switch shows off and the endpoint is "", which counts as blank
    // below, so the default label is shown first.
    val largeMessagingTestEnabled = model.largeMessagingEnabled.collectAsStateWithLifecycle(false)
    val workUtilEndpoint = model.workUtilEndPoint.collectAsStateWithLifecycle("")

    // Nothing in this composable is drawn unless isAvailableLabFeatureForDeveloper is true.
    if(model.isAvailableLabFeatureForDeveloper){
        SettingDividerThin()

        // This writes the preference directly instead of raising an event; the new checked state
        // comes back through the largeMessagingEnabled flow collected above.
        SettingSwitch(
            title = "대량 메시징 테스트",
            checked = largeMessagingTestEnabled.value,
            onToggleSwitch = { checked ->
                model.labPreference.largeMessagingEnabled.set(checked)
            }
        )

        // Only raises DeleteMessageCache; the actual cache removal happens wherever onEvent is
        // handled.
        SettingRoundButton(
            title = stringResource(R.string.setting_delete_data_cache),
            subtitle = "유저, 대화방 목록, 즐겨찾기, 메시지, 번역 등 캐시 데이터 삭제",
            buttonDesc = stringResource(R.string.menu_delete),
            textColor = R.color.error,
            borderColor = R.color.error,
            onClick = { onEvent(DeleteMessageCache) }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The border is applied before the padding, so the 1dp outline wraps the 12dp inset
            // rather than sitting inside it; focusable lets the box take focus.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        BorderStroke(
                            1.dp,
                            Color.Black,
                        ),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(12.dp)
                    .focusable(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "work-util endpoint",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )

                // Blank or whitespace-only values fall back to the default text: "  " shows the
                // "[default]" line, while a set endpoint is shown exactly as stored.
                Text(
                    text = workUtilEndpoint.value
                        .takeIf { it.isNotBlank() } ?: "[default] https://work-util.example"
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The button only raises UpdateEndpoint. Setting the endpoint is left to the event
                    // handler, and the label above updates through workUtilEndPoint.
                    OutlineButton(
                        modifier = Modifier
                            .height(IntrinsicSize.Min),
                        text = "설정하기",
                        onClick = { onEvent(UpdateEndpoint) }
                    )

                    // Like the button before it, this only raises an event; restoring the default
                    // is left to the handler, and the label updates through the same flow.
                    OutlineButton(
                        modifier = Modifier
                            .height(IntrinsicSize.Min),
                        text = "기본값으로 초기화",
                        onClick = { onEvent(ClearEndpoint) }
                    )

                }
            }

            // Raises the same DeleteMessageCache event as the earlier round button and sits in
            // this Row after the endpoint column.
            SettingRoundButton(
                title = stringResource(R.string.setting_delete_data_cache),
                subtitle = "유저, 대화방 목록, 즐겨찾기, 메시지, 번역 등 캐시 데이터 삭제",
                buttonDesc = stringResource(R.string.menu_delete),
                textColor = R.color.error,
                borderColor = R.color.error,
                onClick = { onEvent(DeleteMessageCache) }
            )
        }
    }
}

/**
 * Lays out the lab screen and forwards every user action except the developer messaging switch to
 * onEvent; the back arrow raises OnClose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabSettingScreen(model: LabViewModel, onEvent: (LabScreenEvent) -> Unit) {
    // Initial values false, false and ALARM_ALL are used until each flow emits, so the alarm
    // center row starts with an empty description.
    val isExcludeAppBadge = model.excludeAppBadgeEnabled.collectAsStateWithLifecycle(false)
    val alarmCenterFeatureEnabled = model.alarmCenterPushEnabled.collectAsStateWithLifecycle(false)
    val alarmCenterType = model.alarmCenterPushType.collectAsStateWithLifecycle(AlarmCenterPushType.ALARM_ALL)
    val scrollState = rememberScrollState()
    val state = rememberTopAppBarState()
    // The pinned behavior keeps the app bar in place; its nestedScrollConnection is attached to
    // the toolbar column below.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(state)

    // Keeping the toolbar in its own column above the scrolling one leaves it outside the
    // verticalScroll, so it does not move with the content.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .nestedScroll(scrollBehavior.nestedScrollConnection)
        ) {
            Toolbar(
                modifier = Modifier.fillMaxWidth(),
                titleRes = R.string.lab,
                navigationIcon = Icons.Filled.ArrowBack,
                onClickBack = { onEvent(OnClose) }
            )
        }

        // Only this column scrolls, and scrollState is remembered, so the position survives
        // recomposition.
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingArrowButtonWithNoText(
                title = stringResource(R.string.keyword_alarm_title),
                subtitle = stringResource(R.string.keyword_alarm_title_desc),
                onClick = {
                    onEvent(KeywordAlarm)
                })

            SettingDividerThick()

            // The switch's own value is ignored; the event carries the negation of the collected
            // value, so before the flow emits a tap sends ExcludeBadge(true).
            SettingSwitch(
                title = stringResource(R.string.alarm_off_exclude_badge),
                subtitle = stringResource(R.string.alarm_off_exclude_badge_desc_1) + " " + stringResource(R.string.alarm_off_exclude_badge_desc_2),
                checked = isExcludeAppBadge.value,
                onToggleSwitch = { onEvent(ExcludeBadge(!isExcludeAppBadge.value)) }
            )

            SettingDividerThick()

            // The description depends on two flows: enabled with ALARM_ALL gives type_01, enabled
            // with any other type gives type_02, and disabled gives an empty string.
            SettingArrowButtonWithText(
                title = stringResource(R.string.alarm_center_feature_title),
                buttonDesc = if (alarmCenterFeatureEnabled.value) {
                    stringResource(
                        if (alarmCenterType.value == AlarmCenterPushType.ALARM_ALL) R.string.alarm_center_feature_type_01
                        else R.string.alarm_center_feature_type_02
                    )
                } else { "" },
                onClick = { onEvent(ShowAlarmCenter) }
            )

            // The developer section shares this screen's model and onEvent and is placed last
            // inside the scrolling column.
            LabForDeveloper(model = model, onEvent = onEvent)
        }
    }
}
