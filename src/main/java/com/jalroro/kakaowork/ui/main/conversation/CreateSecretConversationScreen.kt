/*
 * Renders the settings screen for a secret conversation, either when one is being created or when
 * an existing conversation is being switched to secret. It holds no state of its own: it redraws
 * from the passed `SecretConversationItem` and flags and sends every user action through the
 * single `event` callback. The two retention periods are treated as minutes and shown in the
 * largest whole unit. The `switchingSecret` flag decides three things: the app bar title, whether
 * confirmation comes from the app bar text or a full-width bottom button, and which notice box
 * appears.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffoldWithBottomBar
import com.jalroro.kakaowork.composable.SubSettingArrowButtonWithText
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * `state` supplies both periods in minutes, `switchingSecret` selects the switch layout over the
 * create layout, and `inputLock` matters only while switching. All clicks become `UiEvent` values
 * passed to `event`.
 */
@Composable
fun CreateSecretConversationScreen(
    state: SecretConversationItem,
    switchingSecret: Boolean,
    inputLock: Boolean,
    event: (UiEvent) -> Unit
) {

    // Read once here so the period labels below can call `getString` with a count argument.
    val context = LocalContext.current
    // Only the title resource is chosen here; the scaffold resolves it.
    val appBarTitle = if (switchingSecret) R.string.switch_secret_conversation
    else R.string.secret_conversation_setting

    // The scaffold provides the scroll state for `content` and places `bottomBar` outside the
    // scrolling area, so the confirm button or precautions box stays visible.
    KwScaffoldWithBottomBar(
        titleRes = appBarTitle,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { event(UiEvent.BackPressed) },
        actionMenu = {
            if (!switchingSecret) {
                // The "next" action exists only in the create flow and sends `Next` with the flag
                // `false`. The switch flow sends `Next` with `true` from the bottom button
                // instead, so exactly one confirm path exists per mode.
                Text(
                    text = stringResource(id = R.string.btn_next),
                    modifier = Modifier
                        .clickable(onClick = {
                            event.invoke(
                                UiEvent.Next(
                                    state.retentionPeriod,
                                    state.maxRetentionPeriod,
                                    false
                                )
                            )
                        }),
                    color = colorResource(id = R.color.text_on_primary),
                    fontSize = 17.sp
                )
            }
        },
        content = { scrollState ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            )
            {
                // Holds the two settings rows and, in switch mode with input lock, the warning
                // box, stacked top to bottom.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 메시지 보관 유효 시간
                    SubSettingArrowButtonWithText(
                        title = stringResource(R.string.message_auto_delete_period),
                        subtitle = stringResource(R.string.message_auto_delete_period_desc),
                        buttonDesc = state.retentionPeriod.toDuration(DurationUnit.MINUTES).let {
                            // Branches are tested in order, so the largest nonzero whole unit
                            // wins. For example, 2880 minutes gives 2 days, 1500 gives 1 day
                            // because whole days truncate, 90 gives 1 hour, and 45 gives 45
                            // minutes.
                            when  {
                                it.inWholeDays > 0 -> context.getString(R.string.n_days_later, it.inWholeDays)
                                // Hours are checked only after days came out as zero, so this
                                // branch covers 60 to 1439 minutes. Leftover minutes are dropped,
                                // so 90 shows as 1 hour.
                                state.retentionPeriod.toDuration(DurationUnit.MINUTES).inWholeHours > 0 -> context.getString(R.string.n_hours_later, state.retentionPeriod.toDuration(DurationUnit.MINUTES).inWholeHours)
                                else -> context.getString(R.string.n_minutes_later, state.retentionPeriod.toLong())
                            }
                        }
                    ) {
                        // Tapping the row passes the currently shown value back unchanged; what
                        // happens next is up to the event handler.
                        event.invoke(
                            UiEvent.RetentionPeriod(
                                state.retentionPeriod
                            )
                        )
                    }

                    // 최대 보관 유효 시간
                    SubSettingArrowButtonWithText(
                        title = stringResource(R.string.message_storage_max_period),
                        subtitle = stringResource(R.string.message_storage_max_period_desc),
                        buttonDesc = state.maxRetentionPeriod.toDuration(DurationUnit.MINUTES).let {
                            // Uses the same day, hour and minute cascade as the row above. This
                            // row uses the plain-duration strings (`n_day`, `n_hour`, `n_minutes`)
                            // instead of the "later" ones. For example, 10080 minutes gives 7
                            // days.
                            when {
                                it.inWholeDays > 0 -> context.getString(R.string.n_day, it.inWholeDays)
                                // Reached only for 60 to 1439 minutes; partial hours are truncated
                                // just as above.
                                state.maxRetentionPeriod.toDuration(DurationUnit.MINUTES).inWholeHours > 0 -> context.getString(R.string.n_hour, state.maxRetentionPeriod.toDuration(DurationUnit.MINUTES).inWholeHours)
                                else -> context.getString(R.string.n_minutes, state.maxRetentionPeriod.toLong())
                            }
                        }
                    ) {
                        // Works the same way as the first row: the current maximum is sent back
                        // and the handler decides the follow-up.
                        event.invoke(
                            UiEvent.MaxRetentionPeriod(
                                state.maxRetentionPeriod
                            )
                        )
                    }

                    // This box shows only when both flags are true. In the create flow, or when
                    // switching without input lock, it is absent.
                    if (switchingSecret && inputLock) {
                        Spacer(modifier = Modifier.height(12.dp))
                        // Modifier order sets the layout. The horizontal 16 dp padding comes
                        // before `background`, so the grey box is inset from the screen edges. The
                        // 20 dp padding after it spaces the text inside the box.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = 16.dp)
                                .background(
                                    color = colorResource(id = R.color.bg_box),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // This is the title line: the warning icon followed by the input-lock
                            // title, centred vertically against each other.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // The icon sits next to a text title that already carries the
                                // meaning.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_warning),
                                    contentDescription = "",
                                )
                                // Adds a 4 dp gap between the icon and the title in this row.
                                Spacer(modifier = Modifier.padding(end = 4.dp))
                                Text(
                                    text = stringResource(id = R.string.input_lock_switching_title),
                                    color = colorResource(id = R.color.text_on_primary),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                            // Adds 16 dp of vertical space between the title row and the bullet
                            // line.
                            Spacer(modifier = Modifier.padding(top = 16.dp))
                            Row(
                                verticalAlignment = Alignment.Top
                            ) {
                                // This is a hand-drawn bullet. The `Top` alignment of the row
                                // keeps it on the first line when the description wraps.
                                Text(
                                    text = "∙",
                                    color = colorResource(id = R.color.black_sub),
                                    fontSize = 14.sp
                                )
                                Spacer(modifier = Modifier.padding(end = 8.dp))
                                Text(
                                    text = stringResource(id = R.string.input_lock_switching_desc),
                                    color = colorResource(id = R.color.black_sub),
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }

        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // Only one of the two bottom layouts is drawn. Switch mode gets the confirm
                // button; create mode gets the precautions box, because its confirm action is in
                // the app bar.
                if (switchingSecret) {
                    // 비밀 대화 전환 버튼
                    Box(
                        modifier = Modifier
                            .padding(top = 25.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The outer Box clips to 4 dp corners, so this rectangular background and
                        // the click ripple both get rounded corners. Sends `Next` with the flag
                        // `true`, carrying both periods as they are currently shown.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .clickable(onClick = {
                                    event.invoke(
                                        UiEvent.Next(
                                            state.retentionPeriod,
                                            state.maxRetentionPeriod,
                                            true
                                        )
                                    )
                                })
                                .background(
                                    color = colorResource(id = R.color.secret_chat_delete_notice_btn_background_enable),
                                    shape = RectangleShape
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The label is centred in the 56 dp tall button by the Box's
                            // `contentAlignment`.
                            Text(
                                text = stringResource(id = R.string.switch_conversation),
                                color = colorResource(id = R.color.white),
                                fontSize = 16.sp
                            )
                        }
                    }
                } else {
                    // No outer padding is applied here because the parent Column already insets 16
                    // dp at start, end and bottom. The padding after `background` only spaces the
                    // content inside the box.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(id = R.color.bg_box),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This is the header row of the precautions box. Its bottom padding
                        // separates it from the first bullet.
                        Row(
                            modifier = Modifier.padding(bottom = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_warning),
                                contentDescription = null,
                            )
                            Text(
                                text = stringResource(id = R.string.precautions),
                                modifier = Modifier.padding(start = 4.dp),
                                color = colorResource(id = R.color.text_on_primary),
                                fontSize = 14.sp
                            )
                        }

                        // This is the first precaution bullet. Its bottom padding provides the gap
                        // before the second bullet, which has none of its own.
                        Row(
                            modifier = Modifier.padding(bottom = 8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "∙",
                                color = colorResource(id = R.color.black_sub),
                                fontSize = 12.sp
                            )
                            Text(
                                text = stringResource(id = R.string.secret_conversation_warning_desc_01),
                                color = colorResource(id = R.color.black_sub),
                                fontSize = 12.sp
                            )
                        }
                        // This is the last bullet, so it has no bottom padding; the box's own 16
                        // dp padding closes it off.
                        Row(verticalAlignment = Alignment.Top) {
                            Text(
                                text = "∙",
                                color = colorResource(id = R.color.black_sub),
                                fontSize = 12.sp
                            )
                            Text(
                                text = stringResource(id = R.string.secret_conversation_warning_desc_02),
                                color = colorResource(id = R.color.black_sub),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    )
}
