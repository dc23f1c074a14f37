/*
 * Renders the list of board invitations, with one row per invitation carrying reject and accept
 * buttons, inside a screen whose toolbar shows how many invitations there are.
 * BoardInvitationListScreen reads the view model's ui state and shows a loading view, nothing, or
 * the list, depending on which state it is in. Rows never act on an invitation themselves: each
 * button only wraps its invitation in a BoardInvitationEvent and passes it up through the onEvent
 * callback. When a Complete state holds an empty list, the screen calls onClickBack.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_invitation

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.getName
import com.jalroro.kakaowork.ui.main.workboard.components.LoadingScreen
import com.jalroro.kakaowork.ui.main.workboard.components.ProfileImage
import com.jalroro.kakaowork.ui.main.workboard.components.Utils
import kotlinx.coroutines.CoroutineScope

@Composable
fun BoardInvitationItem(dto: BoardInvitationNotificationDto, onEvent: (BoardInvitationEvent) -> Unit) {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 14.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // If the invitation has no inviter, the image falls back to user id 0 and an empty URL
        // instead of failing.
        ProfileImage(userId = dto.inviter?.id ?: 0, imageUrl = dto.inviter?.imageUrl ?: "", size = 42.dp)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp)
        ) {
            Text(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.text_on_primary),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                text = stringResource(id = R.string.workboard_title_invitation_item, dto.board.title)
            )

            Text(
                fontSize = 14.sp,
                color = colorResource(id = R.color.tooltip_text),
                modifier = Modifier.padding(top = 4.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                text = stringResource(id = R.string.workboard_desc_invitation_item, dto.inviter.getName())
            )

            Row(
                modifier = Modifier
                    .padding(top = 9.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Both buttons use weight(1f), so they split the row width equally around the 6 dp
                // spacer. Clip comes before background so the fill gets rounded corners. Clickable
                // comes before padding so the whole padded area responds to taps.
                Text(
                    text = stringResource(id = R.string.disapprove),
                    textAlign = TextAlign.Center,
                    fontSize = 13.sp,
                    color = colorResource(id = R.color.text_secondary),
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(color = colorResource(id = R.color.btn_grey))
                        .clickable(
                            onClick = {
                                onEvent(BoardInvitationEvent.Reject(dto))
                            }
                        )
                        .padding(vertical = 12.dp, horizontal = 8.dp)
                )

                Spacer(modifier = Modifier.width(6.dp))

                Text(
                    text = stringResource(id = R.string.accept),
                    textAlign = TextAlign.Center,
                    fontSize = 13.sp,
                    color = colorResource(R.color.accent),
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(color = colorResource(id = R.color.block_blue))
                        .clickable {
                            // Only the accept path records an analytics event. It is logged before
                            // the event is passed up, so it is recorded whatever the handler then
                            // does.
                            Analytics.event("워크보드_초대장", "초대장_수락 클릭", null)
                            onEvent(BoardInvitationEvent.Accept(dto))
                        }
                        .padding(vertical = 12.dp, horizontal = 8.dp)
                )
            }

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
            ) {
                // The title takes weight(1f), which gives it whatever width the time text leaves.
                // Long titles are cut to one line with an ellipsis, while the time stays fully
                // visible.
                Text(
                    text = dto.board.title,
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.tooltip_text).copy(alpha = 0.5f),
                    lineHeight = 18.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )

                Spacer(modifier = Modifier.width(10.dp))

                // Formats createdAt with the Context taken from LocalContext at the top of the
                // item.
                Text(
                    text = Utils.elapseTimeFormat(context, dto.createdAt),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.tooltip_text).copy(alpha = 0.5f),
                    lineHeight = 18.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Composable
fun BoardInvitationList(list: List<BoardInvitationNotificationDto>, state: LazyListState, event: (BoardInvitationEvent) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
        // Items have no key, so rows are tracked by their position. Every row, including the last
        // one, is followed by a 0.5 dp divider.
        items(list) {
            BoardInvitationItem(dto = it, onEvent = event)
            Divider(thickness = 0.5.dp, color = colorResource(id = R.color.line01))
        }
    }
}

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun BoardInvitationListScreen(
    model: BoardInvitationViewModel,
    onEvent: (BoardInvitationEvent) -> Unit,
    onClickBack: () -> Unit
) {
    // This list state is shared by the LazyColumn, which writes the scroll position, and the
    // toolbar elevation, which reads it.
    val state = rememberLazyListState()
    val uiState = model.uiState.value
    val elevation by remember {
        // derivedStateOf makes readers recompose only when the computed value changes, not on
        // every scroll offset. For example, once item 1 reaches the top the shadow becomes 4 dp,
        // and it stays 4 dp while scrolling further.
        derivedStateOf { if (state.firstVisibleItemIndex > 0) 4.dp else 0.dp }
    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Surface(color = colorResource(id = R.color.primary), shadowElevation = elevation) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Toolbar(
                    title = stringResource(id = R.string.workboard_invitation),
                    subtitle = (uiState as? BoardInvitationViewModel.BoardInvitationUiState.Complete)?.invitationList?.size?.toString(),
                    onClickBack = onClickBack
                )
            }
        }

        // NotLoading shows a spinner, and InComplete draws nothing below the toolbar.
        when (uiState) {
            BoardInvitationViewModel.BoardInvitationUiState.NotLoading -> {
                LoadingScreen()
            }
            is BoardInvitationViewModel.BoardInvitationUiState.InComplete -> {

            }
            is BoardInvitationViewModel.BoardInvitationUiState.Complete -> {
                val list = (uiState as BoardInvitationViewModel.BoardInvitationUiState.Complete).invitationList

                // Leave the screen once no invitations are left
                val onEmpty: suspend CoroutineScope.() -> Unit = remember(uiState, onClickBack) {
                    {
                        // The emptiness check runs inside the launched coroutine, against the
                        // state captured when this lambda was remembered. A new uiState produces a
                        // fresh lambda.
                        if ((uiState as BoardInvitationViewModel.BoardInvitationUiState.Complete).invitationList.isEmpty()) {
                            onClickBack()
                        }
                    }
                }
                // The effect is keyed on list and onEmpty, so it restarts whenever either changes.
                // Accepting or rejecting the last invitation yields an empty list, which
                // relaunches the effect and triggers onClickBack.
                LaunchedEffect(list, onEmpty)

                // List events go straight to onEvent. Removing an invitation from the list depends
                // on the view model emitting a new Complete state.
                BoardInvitationList(list = list, state = state, event = onEvent)
            }
        }
    }
}
