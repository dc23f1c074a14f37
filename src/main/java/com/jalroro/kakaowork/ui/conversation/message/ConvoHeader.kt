/*
 * Renders the top of a conversation screen: a notice card or a round notice button, plus a date
 * label under them. The stateful ConvoHeader collects the notice, selection mode and capture mode
 * from the two view models, and tracks the oldest message date itself. It then hands plain values
 * to the stateless ConvoHeader, which picks the card (Main, built from Content and Buttons) or the
 * button (Unfold) from the notice's fold state. Both are hidden during selection or capture. Every
 * tap is reported through ConvoNoticeActions; the only local state is the date values and the
 * card's expanded flag.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.snap
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Stateful entry point that turns view model flows into plain arguments. The lifecycle-aware
 * collection pauses updates while the lifecycle is below the started state.
 */
@Composable
fun ConvoHeader(
    convoViewModel: ConversationViewModel,
    messageViewModel: MessageListViewModel,
    actions: ConvoNoticeActions
) {
    val notice :RecentNotice? by convoViewModel.notice.collectAsStateWithLifecycle()
    val isSelectionMode by messageViewModel.isSelectionMode.collectAsStateWithLifecycle()
    val captureMode by messageViewModel.isCaptureMode.collectAsStateWithLifecycle()
    // The date is kept as local state rather than read as a flow value. isDateVisible starts false
    // and, in this file, only ever becomes true, on the first emitted date.
    val convoHeaderDate: MutableState<String?> = remember { mutableStateOf(null) }
    val isDateVisible = remember { mutableStateOf(false) }
    // The key is constant, so collection starts once when this enters composition and is cancelled
    // when it leaves. collectLatest drops an unfinished handler when a newer date arrives.
    LaunchedEffect(true) {
        convoViewModel.oldestMessageDate.collectLatest {
            convoHeaderDate.value = it
            isDateVisible.value = true
        }
    }
    KwTheme {
        // expanded is always false from here, so the card starts collapsed; Main keeps its own
        // copy afterwards.
        ConvoHeader(notice, convoHeaderDate.value, isDateVisible.value, actions = actions, expanded = false, isSelectionMode = isSelectionMode, captureMode = captureMode)
    }
}

@Composable
fun ConvoHeader(
    notice: RecentNotice?,
    date: String?,
    isDateVisible: Boolean,
    actions: ConvoNoticeActions,
    expanded: Boolean,
    isSelectionMode: Boolean,
    captureMode : CaptureMode
) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The card shows only when no selection or capture is active (capture must be STOP)
            // and the notice's noticeFold equals the UNFOLD type. A null notice yields a null
            // comparand on the left.
            val isNoticeUnFolded = if(isSelectionMode || captureMode != CaptureMode.STOP) {
                false
            } else {
                notice?.noticeFold == NoticeFoldState.UNFOLD.type
            }
            // requireNotNull throws if this branch is reached with a null notice, so the fold
            // check above must only pass for a real notice.
            if (isNoticeUnFolded) Main(requireNotNull(notice), actions, expanded)
            // The date sits 12dp below an open card and 8dp below the top otherwise.
            val dateModifier = if (isNoticeUnFolded) Modifier.padding(top = 12.dp)
            else Modifier.padding(top = 8.dp)
            Date(date, isDateVisible, modifier = dateModifier)
        }
        // Uses the same gating as the card but checks the FOLD type. Because it is drawn after the
        // Column inside the Box, the button overlays the top-end corner above the date.
        val isNoticeFolded = if(isSelectionMode || captureMode != CaptureMode.STOP) {
            false
        } else {
            notice?.noticeFold == NoticeFoldState.FOLD.type
        }
        if (isNoticeFolded)
            Unfold(actions = actions)
    }
}

@Composable
fun BoxScope.Unfold(actions: ConvoNoticeActions) {
    // A 40dp primary-colored circle; ContentScale.None draws the icon at its own size, centred,
    // without scaling.
    Image(
        painter = painterResource(id = R.drawable.ic_long_notice),
        contentDescription = stringResource(id = R.string.notice),
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 12.dp, end = 12.dp)
            .size(40.dp)
            .background(color = colorResource(id = R.color.primary), shape = CircleShape)
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = { actions.onUnfoldClick() }),
        contentScale = ContentScale.None
    )
}

@Composable
fun Main(
    notice: RecentNotice,
    actions: ConvoNoticeActions,
    expanded: Boolean
) {
    val shape = RoundedCornerShape(2.dp)
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)
        .background(color = colorResource(id = R.color.bg_chat_notice), shape)
        .border(0.5.dp, color= colorResource(id = R.color.alphaL4), shape =  shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Despite its name this is the expanded flag. remember has no key, so a later change to
        // the expanded argument does not reset it while Main stays in composition.
        var forceUpdateCount by remember { mutableStateOf(expanded) }

        // The toggle flips the flag first and then reports the notice and the new value, so
        // onExpandClick receives the state being shown.
        Content(
            notice = notice,
            expanded = forceUpdateCount,
            onNoticeClick = actions.onNoticeClick,
            onToggle = {
                forceUpdateCount = !forceUpdateCount
                actions.onExpandClick(it, forceUpdateCount)
            }
        )
        // The divider appears and disappears at once, while the buttons below slide in and out.
        if (forceUpdateCount) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = colorResource(id = R.color.line01)
            )
        }
        AnimatedVisibility(visible = forceUpdateCount, enter = expandVertically(), exit = shrinkVertically()) {
            Buttons(actions)
        }
    }
}

@Composable
fun Date(date: String?, isDateVisible: Boolean, modifier: Modifier = Modifier) {
    // Shown only for a non-blank date once a date has been emitted. snap(300) makes the entrance
    // jump to fully visible after a 300 ms delay instead of fading; the exit does fade.
    AnimatedVisibility(
        visible = !date.isNullOrBlank() && isDateVisible,
        enter = fadeIn(animationSpec = snap(300)),
        exit = fadeOut()
    ) {
        // Falls back to an empty string so the Text still renders if the date turns null while the
        // exit animation runs.
        val text = date ?: ""
        Text(
            modifier = modifier
                .background(color = colorResource(id = R.color.bg_feed), shape = RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            text = text,
            color = colorResource(id = R.color.white),
            fontSize = 12.sp,
        )
    }
}

@Composable
fun Content(
    notice: RecentNotice,
    expanded: Boolean,
    onNoticeClick: (notice: RecentNotice) -> Unit,
    onToggle: (notice: RecentNotice) -> Unit
) {
    // Tapping anywhere in the row opens the notice. animateContentSize smooths the height change
    // when maxLines moves between 2 and 3.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable { onNoticeClick(notice) }
            .animateContentSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The new-badge dot takes 8dp of padding plus 5dp of size, matching the 13dp spacer. The
        // icon therefore stays aligned whether or not the dot is shown.
        if (notice.isNew) {
            Spacer(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .size(5.dp)
                    .background(colorResource(R.color.error), shape = CircleShape)
            )
        } else {
            Spacer(modifier = Modifier.width(13.dp))
        }
        Image(
            painter = painterResource(id = R.drawable.ic_long_notice),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 3.dp, top = 16.dp)
                .size(24.dp)
        )
        // weight(1f) lets the text take all width left between the two icons; extra lines are
        // ellipsized.
        Text(
            text = notice.text,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp)
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically),
            color = colorResource(R.color.text_on_primary),
            fontSize = 14.sp,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (expanded) 3 else 2,
        )
        // The arrow's click area is the full 32dp because clickable comes before the inner 8dp
        // padding. Rotating by 180 when expanded makes it point up, and the content description
        // names the action the tap will take.
        Image(
            painter = painterResource(id = R.drawable.ic_etc_down_line_big),
            contentDescription = stringResource(if (expanded) R.string.collapsed_notice else R.string.extended_notice),
            modifier = Modifier
                .padding(top = 12.dp, end = 8.dp)
                .size(32.dp)
                .clickable { onToggle(notice) }
                .padding(8.dp)
                .graphicsLayer(rotationZ = if (expanded) 180f else 0f)
        )
    }
}

@Composable
fun Buttons(actions: ConvoNoticeActions) {
    // IntrinsicSize.Min sets the row height to the taller button's text, so the separator's
    // fillMaxHeight matches it instead of stretching without bound.
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Button(textRes = R.string.btn_notice_dismiss, onClick = actions.onDismissClick)
        Spacer(modifier = Modifier
            .fillMaxHeight()
            .width(0.5.dp)
            .background(color = colorResource(R.color.line01), shape = RectangleShape))
        Button(textRes = R.string.btn_notice_fold, onClick = actions.onFoldClick)
    }
}

@Composable
fun RowScope.Button(
    @StringRes textRes: Int,
    onClick: () -> Unit
) {
    // Each button takes an equal share of the row. clickable sits before the padding, so the whole
    // padded area responds to taps.
    Text(
        text = stringResource(textRes),
        modifier = Modifier
            .weight(1f, true)
            .clickable(role= Role.Button,onClick = { onClick() })
            .padding(16.dp),
        color = colorResource(id = R.color.text_btn),
        fontSize = 13.sp,
        letterSpacing = (-0.03).sp,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp
    )
}
