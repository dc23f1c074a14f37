/*
 * Renders a bottom sheet listing selectable time periods for a secret conversation, in one of two
 * modes chosen by the type string: an auto-delete period or a maximum storage period. The current
 * selection comes from the view model's state flow. Each row shows a filled check icon when its
 * minute value equals the matching state field. Tapping a row or its toggle only sends a
 * BottomSheetEvent carrying the minutes to the event callback, so the check mark moves only after
 * the state flow emits a new value.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SecretConversationBottomSheetScreen(
    type: String,
    viewModel: CreateSecretConversationViewModel,
    event: (BottomSheetEvent) -> Unit
){
    // Only the exact string "retention_period" selects auto-delete mode. Any other value,
    // including an unrecognized one, falls through to the maximum storage mode.
    val itemType = type == "retention_period"
    // Collection runs only while the lifecycle is at least STARTED. Each new emission recomposes
    // the rows and recomputes which one is checked.
    val state by viewModel.state.collectAsStateWithLifecycle()

    KwTheme {

        val scrollState = rememberLazyListState()
        // The nested scroll interop connection passes this list's scrolling to an enclosing
        // View-based nested scrolling parent. Without it, a View container hosting this composable
        // would not react to the list being scrolled.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    colorResource(id = R.color.primary),
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
                .nestedScroll(rememberNestedScrollInteropConnection()),
            state = scrollState
        ) {
            // stickyHeader is the reason for the ExperimentalFoundationApi opt-in. It keeps the
            // title pinned, and its background matches the list, so rows scrolling beneath it stay
            // hidden behind the title.
            stickyHeader {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            colorResource(id = R.color.primary),
                            RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(id = if (itemType) R.string.message_auto_delete_period else R.string.message_storage_max_period),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(14.dp),
                        color = colorResource(id = R.color.text_on_primary),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // Periods in minutes
            val list = if (itemType) listOf(
                60L, 180L, 360L, 1440L, 1440L * 3L, 1440L * 5L, 1440L * 7L, 1440L * 30L
            ) else listOf(
                1440L, 1440L * 3L, 1440L * 7L, 1440L * 10L, 1440L * 14L, 1440L * 30L, 1440L * 30L * 3L
            )

            // Within each list the values are distinct, so at most one row can match the selected
            // value and show as checked.
            items(list.size) { index ->

                val item = list[index]
                Row(
                    modifier =
                    Modifier
                        .clickable {
                            // A click anywhere on the row sends the same event as the toggle
                            // button. The event type follows the mode, and the payload is the
                            // row's value in minutes.
                            event.invoke(
                                if(itemType)
                                    BottomSheetEvent.RetentionPeriod(item)
                                else
                                    BottomSheetEvent.MaxRetentionPeriod(item)
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    val text = if (itemType) {
                        // Labels use the largest whole unit, truncating any remainder. For
                        // example, 4320 minutes has 3 whole days and shows the day string with 3.
                        // 180 minutes has 0 days and 3 hours, so it shows the hour string with 3.
                        // Only values under 60 reach the minutes string, which receives the raw
                        // minute count.
                        if (item.toDuration(DurationUnit.MINUTES).inWholeDays > 0) {
                            LocalContext.current.getString(
                                R.string.n_day_since_last_member_read,
                                item.toDuration(DurationUnit.MINUTES).inWholeDays
                            )
                        } else if (item.toDuration(DurationUnit.MINUTES).inWholeHours > 0) {
                            LocalContext.current.getString(
                                R.string.n_hours_since_last_member_read,
                                item.toDuration(DurationUnit.MINUTES).inWholeHours
                            )
                        } else {
                            LocalContext.current.getString(
                                R.string.n_minutes_since_last_member_read,
                                item
                            )
                        }
                    } else {
                        // This uses the same unit selection as the auto-delete branch, but with
                        // plain unit strings. For example, 1440 * 30 * 3 = 129600 minutes shows as
                        // 90 days.
                        if (item.toDuration(DurationUnit.MINUTES).inWholeDays > 0) {
                            LocalContext.current.getString(R.string.n_day, item.toDuration(DurationUnit.MINUTES).inWholeDays)
                        } else if (item.toDuration(DurationUnit.MINUTES).inWholeHours > 0) {
                            LocalContext.current.getString(
                                R.string.n_hour,
                                item.toDuration(DurationUnit.MINUTES).inWholeHours
                            )
                        } else {
                            LocalContext.current.getString(R.string.n_minutes, item)
                        }
                    }

                    // weight(1f) lets the label take all the width left over, which pushes the
                    // toggle box to the row's end.
                    Text(
                        text = text,
                        modifier = Modifier
                            .weight(1f)
                            .padding(16.dp),
                        color = colorResource(id = R.color.text_on_primary),
                        fontSize = 16.sp
                    )

                    Box(contentAlignment = Alignment.CenterEnd){
                        // This is exact Long equality against the state field for the current
                        // mode. If the stored value matches none of the listed periods, no row is
                        // checked.
                        val check = if(itemType) state.retentionPeriod == item else state.maxRetentionPeriod == item
                        // The checked state is shown by swapping between two drawables rather than
                        // by button styling. The image has no content description, so
                        // accessibility services get no spoken label from the icon itself.
                        IconToggleButton(
                            checked = check,
                            onCheckedChange = {
                                event.invoke(
                                    if(itemType)
                                        BottomSheetEvent.RetentionPeriod(item)
                                    else
                                        BottomSheetEvent.MaxRetentionPeriod(item)
                                )
                            },
                            content = {
                                val icon = if(check)
                                    painterResource(id = R.drawable.ic_etc_confirm)
                                    else
                                        painterResource(id = R.drawable.ic_etc_confirm_empty)

                                Image(painter = icon, contentDescription = null)
                            }
                        )
                    }
                }

            }
        }
    }
}
