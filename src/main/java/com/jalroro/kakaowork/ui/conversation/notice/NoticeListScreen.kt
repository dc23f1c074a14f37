/*
 * Shows a paged list of conversation notices inside a scaffold with a back action, or an
 * empty-state screen once paging has finished with no items. Each row shows the user's profile and
 * name, a "me" label on the user's own notices, a formatted send time, up to three lines of text
 * or a deleted placeholder, and the notice's source author. Row clicks and the delete menu entry
 * pass the notice to NoticeListEvent. Own notices get a more button that opens the dropdown
 * through per-row boolean state.
 */
package com.jalroro.kakaowork.ui.conversation.notice

import android.text.format.DateUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwDropDown
import com.jalroro.kakaowork.composable.KwScaffold2
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.TitleLabel
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.composable.rememberDefaultRipple
import com.jalroro.kakaowork.ui.empty.EmptyScreen
import kotlin.collections.listOf
import com.jalroro.kakaowork.util.Util

@Composable
fun NoticeItem(
    model: NoticeListViewModel.NoticeUiModel,
    event: NoticeListEvent,
) {
    // Dropdown expansion flag, kept per row. The more button sets it true and the dropdown's
    // dismiss sets it false.
    val state = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // The whole column is clickable. The onClick lambda is remembered with event and model as
    // keys, so it is rebuilt only when either of them changes.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberDefaultRipple(),
            onClick = remember(event, model) { { event.onClickNotice(model.notice) } }
        )
        .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 24.dp)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserProfile(
                Modifier.padding(end = 10.dp),
                34.dp,
                model.user
            )

            Column(
                modifier = Modifier.weight(1f)
            ) {
                Row {
                    // The "me" label is prepended only when the notice belongs to the current
                    // user.
                    if (model.isMine) {
                        TitleLabel(
                            text = stringResource(R.string.convo_type_me)
                        )
                    }
                    Text(
                        modifier = Modifier,
                        text = model.user.displayName,
                        color = colorResource(R.color.text_on_primary),
                        fontSize = 15.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // sendTime is converted to epoch milliseconds here, because
                // DateUtils.formatDateTime takes a long.
                val time = Util.timeInMills(model.notice.sendTime)

                // Util.isPastYear picks the format. When it is true, only the date with an
                // abbreviated month is shown and the time is left out. Otherwise the time, date
                // and year are shown with an abbreviated month.
                val timeString = if (Util.isPastYear(time)) {
                    DateUtils.formatDateTime(
                        context,
                        time,
                        DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                    )
                } else {
                    DateUtils.formatDateTime(
                        context,
                        time,
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                    )
                }

                Text(
                    modifier = Modifier.padding(top = 1.dp),
                    text = timeString,
                    color = colorResource(R.color.text_sub),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The dropdown is always composed, and state controls whether it is shown. Its only
            // entry is delete, which passes the notice to onClickMoreMenu.
            KwDropDown(
                offset = DpOffset(x = (-16).dp, 16.dp),
                isExpanded = state.value,
                dismiss = remember { { state.value = false } },
                dropDowns = listOf(
                    stringResource(R.string.menu_delete) to remember(model, event) { { event.onClickMoreMenu(model.notice) } }
                )
            )

            // Only own notices get the more button, so only they can open the delete dropdown.
            if (model.isMine) {
                IconButton(
                    modifier = Modifier.background(colorResource(R.color.primary), RectangleShape),
                    onClick = remember { { state.value = true } }
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_more_dp16),
                        contentDescription = ""
                    )
                }
            }
        }

        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = if (model.notice.isSourceDeleted == true) {
                stringResource(id = R.string.deleted_message)
            } else {
                // A null text is shown as an empty string, not as "null".
                model.notice.text ?: ""
            },
            color = colorResource(R.color.text_on_primary),
            fontSize = 14.sp,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )

        // The footer credits sourceUser, which is a separate field from the row's model.user.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(id = R.string.notice_written_by, model.sourceUser.displayName),
            color = colorResource(R.color.text_sub),
            fontSize = 12.sp,
        )
    }
}

@Composable
fun NoticeListScreen(
    noticeList: LazyPagingItems<NoticeListViewModel.NoticeUiModel>,
    event: NoticeListEvent
) {
    // The back handler is a bound reference to event, remembered with event as the key, so it is
    // not recreated on every recomposition.
    KwScaffold2(
        titleRes = R.string.notice,
        onClickBack = remember(event) { event::onClickBack },
        content = {
        if (noticeList.loadState.append.endOfPaginationReached && noticeList.itemCount == 0) {
            // The empty screen needs two conditions: the append end has been reached and the item
            // count is zero. During the first load the count is zero but the end is not reached,
            // so an empty LazyColumn is shown until data arrives.
            EmptyScreen(
                painterResource(R.drawable.ic_empty_alarm),
                stringResource(R.string.notice_empty_list_msg),
            )
            // Returns from the content lambda so the LazyColumn below is not composed along with
            // the empty screen.
            return@KwScaffold2
        }

        LazyColumn {
            // Items are indexed by itemCount. Reading noticeList[index] also signals the paging
            // library to load more pages as the user scrolls near the end.
            items(noticeList.itemCount) { index ->
                val item = noticeList[index]
                // A null entry, such as a placeholder, renders nothing at all, not even its
                // divider.
                item?.let { model ->
                    NoticeItem(model, event)
                    SettingDividerThin()
                }
            }
        }
    })
}
