/*
 * Renders the side drawer of a conversation screen in Jetpack Compose and turns each tap there
 * into a ConvoSideUiEvent for one shared callback. A ViewModel-bound entry point collects the view
 * model's flows and, once the account/conversation pair has arrived, passes plain values to a
 * stateless overload. That overload stacks the sections from top to bottom: title, then either
 * retention rows (secret conversations) or notice, poll, media, files and links, then members,
 * alarm and the leave/delete buttons. Each tap goes through a small private helper that builds the
 * event. Some taps on secure or expired items show a toast instead. Apart from the scroll
 * position, the only state held here is LeaveContainer's flag for showing its dialog.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.composable.ImageExtraTextLabel
import com.jalroro.kakaowork.composable.KwSwitch
import com.jalroro.kakaowork.composable.OutlineButton
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.composable.dpToSp
import com.jalroro.kakaowork.composable.dialog.SilentLeaveDialog
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.extension.defaultProfileOutLineDrawable
import com.jalroro.kakaowork.internal.BlockIconUtil
import com.jalroro.kakaowork.internal.getToolbarTitle
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Draws nothing when enabled is false; the screen passes isActivated && canUpdateNotification(),
 * so the row is hidden for inactive conversations and for those whose notifications can't be
 * changed. When it is shown, a thick divider comes first.
 */
@Composable
fun AlarmContainer(conversationId: Long, enabled: Boolean, checked: Boolean, onEvent: (ConvoSideUiEvent) -> Unit) {
    if (enabled) {
        DividerBig()
        Row(
            Modifier
                .padding(vertical = 18.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                text = stringResource(id = R.string.more_alarm),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            )
            // The lambda ignores anything the switch passes in and sends the negation of the
            // checked value from this composition. For example, checked = true produces
            // Alarm(conversationId, false). The switch only changes once a new allowPush value
            // arrives and recomposes this row.
            KwSwitch(checked, true) { alarmToggled(conversationId, onEvent, checked) }
        }
    }
}

/**
 * Entry point bound to the view model. It renders nothing until accountConversation emits a
 * non-null pair, so the drawer stays empty while the conversation is still loading.
 */
@Composable
fun ConversationSideScreen(viewModel: ConversationViewModel, event: (ConvoSideUiEvent) -> Unit) {
    // Collected only while the drawer is open (its fragment resumed), so each opening loads them again.
    val recentPhotoVideo by viewModel.recentPhotoVideo.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
    val recentFiles by viewModel.recentFiles.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
    // displayUsers is a pair: the first item is the list of users whose avatars are drawn, and the
    // second is the total member count. The stateless overload only compares that count with 3.
    val displayUsers by viewModel.displayUsers.collectAsStateWithLifecycle()
    val joinedSpaces by viewModel.joinedSpaces.collectAsStateWithLifecycle()
    val accountConversation by viewModel.accountConversation.collectAsStateWithLifecycle()
    val pollCount by viewModel.pollCount.collectAsStateWithLifecycle()
    // Defaults to false until the flow emits, so the poll row is shown at first and disappears if
    // the conversation turns out to be a bot conversation. The quiet-leave flag also defaults to
    // false, which means the quiet option is offered as disabled at first.
    val isBotDm by viewModel.isBotConversation.collectAsStateWithLifecycle(false)
    val removableConversationTypes by viewModel.removableConversationTypes.collectAsStateWithLifecycle()
    val enableLeaveConversationQuietly by viewModel.enableLeaveConversationQuietly.collectAsStateWithLifecycle(false)

    // first is the signed-in account id and second is the conversation; both are read only from
    // this one pair, so they always change together.
    accountConversation?.let { conversation ->
        ConversationSideScreen(
            conversation.first,
            conversation.second,
            joinedSpaces,
            isBotDm,
            pollCount,
            recentPhotoVideo,
            recentFiles,
            displayUsers.first,
            displayUsers.second,
            removableConversationTypes,
            enableLeaveConversationQuietly,
            event
        )
    }
}

/**
 * Stateless version of the drawer, driven only by its parameters. Every interaction leaves through
 * onEvent, apart from toasts and the leave dialog's local flag.
 */
@Composable
fun ConversationSideScreen(
    id: AccountId,
    conversation: Conversation,
    joinedSpaces: ImmutableList<SpaceDto>,
    isBotDm: Boolean,
    pollCount: Int,
    recentPhotoVideo: ImmutableList<Recent>,
    recentFiles: ImmutableList<Recent.File>,
    displayUsers: ImmutableList<User>,
    usersCount: Int,
    removableConversationTypes: List<String>?,
    canLeaveQuietly: Boolean,
    onEvent: (ConvoSideUiEvent) -> Unit
) {
    // The whole drawer scrolls as one column, so a long member area or file list pushes the
    // leave/delete buttons further down instead of clipping them.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(1f)
            .verticalScroll(scrollState)
            .background(
                colorResource(id = R.color.bg_elevated),
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current

        // The same title helper as the toolbar, so the drawer heading matches the conversation
        // screen's title.
        val text = conversation.getToolbarTitle(context)

        // Only XXDM conversations get a block target: the other participant's id is found by
        // removing the own account id from displayUserIds. If the list holds only the own id, or
        // is empty, the result is null and no block button is drawn.
        val blockedId = if (conversation.type == ConversationType.XXDM)
            conversation.displayUserIds.minus(id.value).firstOrNull()
        else null

        // conversation.isActivated is passed as TitleContainer's enabled flag, so inactive
        // conversations lose both the block and the setting buttons.
        TitleContainer(text, id, blockedId, conversation.isActivated, conversation.id, joinedSpaces, onEvent)

        // Secret conversations swap the whole notice/poll/media/files/links block for the two
        // retention rows. Those conversations therefore have no entry point to recent contents
        // from here.
        if (conversation.isSecret) {
            // Each retention row is drawn only when its value is non-null, but the thin divider
            // between them is drawn either way. If both values are missing, only that divider
            // remains.
            conversation.retentionPeriod?.let {
                RetentionInfo(it)
            }
            Divider(
                color = colorResource(R.color.line01),
                modifier = Modifier
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
            )
            conversation.maxRetentionPeriod?.let {
                MaxRetentionInfo(it)
            }
        } else {
            Separator()

            NoticeContainer(id, conversation.id, onEvent)

            Separator()

            // Bot conversations drop both the poll row and the thick divider after it. The
            // photo/video header then follows the separator directly.
            if (!isBotDm) {
                PollContainer(id, conversation.id, pollCount, onEvent)
                DividerBig()
            }

            // Media and files each get their own header and preview, and 1dp line dividers inset
            // 16dp on the sides and top separate them.
            PhotoVideoContainer(conversation.id, conversation.type, recentPhotoVideo, onEvent)
            Divider(
                color = colorResource(R.color.line02),
                modifier = Modifier
                    .padding(
                        top = 16.dp,
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .height(1.dp)
            )

            FilesContainer(conversation.id, conversation.type, recentFiles, onEvent)
            Divider(
                color = colorResource(R.color.line02),
                modifier = Modifier
                    .padding(
                        top = 16.dp,
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .height(1.dp)
            )

            // Links has a header row only, with no preview; tapping it opens the contents screen
            // on the links tab.
            TitleMenu(text = stringResource(id = R.string.links), onClick = { linksClicked(onEvent, conversation) })
        }
        // conversation.canInvite() is passed both as canInvite and as canInviteNow, so the invite
        // row's enabled look and the flag carried in its event come from the same value. more is
        // true only when there are more than three members, and it turns the third avatar slot
        // into the "more" icon.
        MemberContainer(conversation.id, conversation.type, conversation.ownerId, conversation.isActivated, id,
            conversation.canInvite(),
            conversation.isSecret, displayUsers, usersCount > 3, conversation.canInvite(),onEvent)

        // The switch shows allowPush as its checked state; its visibility comes from the combined
        // condition explained on AlarmContainer.
        AlarmContainer(conversation.id, conversation.isActivated && conversation.canUpdateNotification(), conversation.allowPush, onEvent)

        // Only secret conversations get a thick divider here. Others already end with the alarm
        // row or the member section, each of which starts with its own thick divider.
        if (conversation.isSecret) {
            DividerBig()
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(1f)
        )
        // && binds tighter than ||, so this reads (secret and owner) or (type string is in
        // removableConversationTypes). A null list counts as empty. For example, a non-secret
        // conversation whose type string is listed enters this branch whether or not the user owns
        // it, and so gets a delete button.
        if (conversation.isSecret && conversation.isOwner || removableConversationTypes.orEmpty()
                .contains(conversation.type.type)
        ) {
            // Inside the delete branch, non-owners also get a leave button above delete; owners
            // get only spacing before delete.
            if (!conversation.isOwner) {
                Column(
                    modifier = Modifier.padding(top = 18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Here canLeave may be false, in which case the leave button is still drawn
                    // but faded and not clickable.
                    LeaveContainer(
                        conversationId = conversation.id,
                        type = conversation.type,
                        isGroup = conversation.isGroup,
                        canLeave = conversation.canLeave(),
                        canLeaveQuietly = canLeaveQuietly,
                        onEvent = onEvent
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            } else {
                // For owners, 18dp of space takes the place of the 18dp top padding that the leave
                // column would otherwise add, so delete sits at the same height.
                Spacer(modifier = Modifier.height(18.dp))
            }

            DeleteContainer(
                conversationId = conversation.id,
                onEvent = onEvent
            )
            Spacer(modifier = Modifier.height(32.dp))

        } else if (conversation.canLeave()) {
            // Reached only when canLeave() is true, so the canLeave argument is always true here.
            // When neither branch applies, the drawer ends with no bottom button at all.
            LeaveContainer(
                modifier = Modifier.padding(top = 18.dp, bottom = 40.dp),
                conversationId = conversation.id,
                type = conversation.type,
                isGroup = conversation.isGroup,
                canLeave = conversation.canLeave(),
                canLeaveQuietly = canLeaveQuietly,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Header row that opens the notice list; it has no preview and no enabled state.
 */
@Composable
fun NoticeContainer(id: AccountId, conversationId: Long, onEvent: (ConvoSideUiEvent) -> Unit) {
    TitleMenu(stringResource(R.string.message_context_menu_notice)) {
        noticeClicked(onEvent, id, conversationId)
    }
}

/**
 * Header row for photos and videos, followed by one row of square thumbnails, or by a
 * single-tile-high placeholder when the list is empty.
 */
@Composable
fun PhotoVideoContainer(conversationId: Long, type: ConversationType, medias: ImmutableList<Recent>, event: (ConvoSideUiEvent) -> Unit) {
    // The header label is built by joining the two string resources with a comma and no space.
    TitleMenu(
        stringResource(R.string.photo) + "," + stringResource(R.string.video), onClick = {
            photoVideoClicked(event, conversationId, type)
        }
    )
    val padding = 16.dp
    BoxWithConstraints(
        modifier = Modifier
            .padding(
                top = 1.dp,
                start = padding,
                end = padding,
                bottom = 0.dp
            )
    ) {
        // Each tile is a quarter of the width left after the 16dp side padding. For a 360dp
        // drawer: 360 − 32 = 328, and 328 / 4 = 82dp tiles. The empty placeholder uses the same
        // height, so the section keeps its size whether or not there is media.
        val itemSize = maxWidth / 4
        if (medias.isNotEmpty()) {
            RecentPhotoVideo(medias, itemSize, event, conversationId)
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemSize)
                    .background(colorResource(R.color.convo_side_empty_photos), shape = RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.convo_side_media_empty_message),
                    color = colorResource(R.color.text_sub),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Draws the recent media in one row of itemSize squares. The caller sizes the tiles so that four
 * fill the width, which is why only indices 0 and 3 get rounded corners. Recent.Empty entries keep
 * their slot as a plain background tile that cannot be tapped.
 */
@Composable
fun RecentPhotoVideo(recentPhotoVideo: ImmutableList<Recent>, itemSize: Dp, onEvent: (ConvoSideUiEvent) -> Unit,
    conversationId: Long) {
    val context = LocalContext.current
    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        recentPhotoVideo.forEachIndexed { index, it ->
            val expired = it.isExpired
            val isSecurity = it.isSecurity
            // Index 0 is rounded on both left corners and index 3 on both right corners, because
            // the bottom corners reuse the top values. Tiles in between stay square, so four tiles
            // together look like one rounded strip.
            val topStart = if (index == 0) 4.dp else 0.dp
            val topEnd = if (index == 3) 4.dp else 0.dp

            // Placeholder entries keep their slot but ignore taps; every other kind of item goes
            // to recentClicked.
            val clickable = it !is Recent.Empty
            // clickable comes before padding and clip, so the 2dp gap on the right of each tile
            // still reacts to taps. The clip and the background then apply only to the area inside
            // that gap.
            Box(
                modifier = Modifier
                    .size(itemSize)
                    .clickable(enabled = clickable) {
                        recentClicked(isSecurity, context, expired, onEvent, conversationId, it)
                    }
                    .padding(end = 2.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = topStart,
                            topEnd = topEnd,
                            bottomStart = topStart,
                            bottomEnd = topEnd
                        )
                    )
                    .background(
                        colorResource(id = R.color.convo_side_empty_photos),
                        shape = RectangleShape
                    ),
                contentAlignment = Alignment.BottomEnd
            ) {
                // An item with an empty url shows only the background colour, with no icon, GIF
                // label or duration.
                if (it.url.isNotEmpty()) {
                    // Secure or expired items show a 30dp icon in the centre instead of a
                    // full-bleed picture, and ContentScale.Inside below keeps that icon from being
                    // scaled up.
                    val boxModifier = if (expired || isSecurity) {
                        Modifier
                            .size(30.dp)
                            .align(Alignment.Center)
                    } else {
                        Modifier.fillMaxSize()
                    }
                    Image(
                        painter = when {
                            isSecurity -> painterResource(id = R.drawable.ic_security_file_big)
                            expired -> when (it) {
                                is Recent.Video -> painterResource(id = R.drawable.ic_video_failed)
                                else -> painterResource(id = R.drawable.ic_file_imgfail)
                            }

                            else -> rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(it.url)
                                    .error(R.drawable.ic_file_imgfail)
                                    .build()
                            )
                        },
                        contentDescription = null,
                        modifier = boxModifier,
                        contentScale = when {
                            expired || isSecurity -> ContentScale.Inside
                            else -> ContentScale.Crop
                        }
                    )
                    // The GIF badge depends only on the name ending in "GIF", ignoring case, and
                    // not on the content type. It is hidden for expired or secure items because
                    // those show an icon instead.
                    if (it.name.endsWith("GIF", true) && !expired && !isSecurity) {
                        ImageExtraTextLabel(
                            Modifier.padding(4.dp),
                            "GIF"
                        )
                    }
                    if (it is Recent.Video && !expired && !isSecurity) {
                        // The duration is treated as a number of seconds, and a null duration
                        // counts as 0, which displays as "0:00".
                        val intDuration = it.duration ?: 0
                        // Worked example: 3725 s gives intHour = 1, intMinute = 3725 % 3600 / 60 =
                        // 2 and intSecond = 5, shown as "01:02:05". 125 s gives 0 hours and is
                        // shown as "2:05", with unpadded minutes.
                        val intHour = intDuration / (60 * 60)
                        val intMinute = intDuration % 3600 / 60 // mod60분
                        val intSecond = intDuration % 60    // mod60초
                        ImageExtraTextLabel(
                            Modifier.padding(4.dp),
                            if (intHour > 0) {
                                String.format("%02d:%02d:%02d", intHour, intMinute, intSecond)
                            } else {
                                String.format("%d:%02d", intMinute, intSecond)
                            }
                        )
                    }
                }
            }
        }
    }
}


/**
 * Standard drawer row: the label takes all the free width (weight 1f) and a 16dp arrow sits on the
 * right. clickable comes before the padding, so the whole padded row is the touch target.
 */
@Composable
fun TitleMenu(text: String, onClick: () -> Unit) {
    Row(
        Modifier
            .clickable {
                onClick()
            }
            .padding(vertical = 18.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            text = text,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 16.sp
        )
        Image(
            modifier = Modifier
                .padding(start = 2.dp)
                .size(16.dp),
            painter = painterResource(id = R.drawable.ic_etc_next_big),
            contentDescription = stringResource(R.string.btn_move),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Same layout as the String overload, but for styled text. The color argument here applies only to
 * spans that don't set their own colour, which lets the poll count keep its accent colour.
 */
@Composable
fun TitleMenu(annotatedString: AnnotatedString, onClick: () -> Unit) {
    Row(
        Modifier
            .clickable {
                onClick()
            }
            .padding(vertical = 18.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            text = annotatedString,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 16.sp
        )
        Image(
            modifier = Modifier
                .padding(start = 2.dp)
                .size(16.dp),
            painter = painterResource(id = R.drawable.ic_etc_next_big),
            contentDescription = stringResource(R.string.btn_move),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * The poll header shows the count after the label, separated by a space, and only the count's
 * digits are painted in the accent colour.
 */
@Composable
fun PollContainer(id: AccountId, conversationId: Long, pollCount: Int, onEvent: (ConvoSideUiEvent) -> Unit) {
    val text = stringResource(R.string.poll)
    TitleMenu(buildAnnotatedString {
        // Zero (or any non-positive count) shows the bare label with no number.
        if (pollCount > 0) {
            val displayText = "$text $pollCount"
            append(displayText)
            // The span starts at the string length minus the number of digits in the count. For
            // example, a four-character label with 12 polls gives "xxxx 12" of length 7, so the
            // accent covers indices 5 to 7.
            addStyle(
                SpanStyle(
                    colorResource(id = R.color.accent)
                ),
                displayText.length - pollCount.toString().length,
                displayText.length
            )
        } else {
            append(text)
        }
    }) {
        pollClicked(onEvent, id, conversationId)
    }
}

/**
 * Members section: a row with up to three overlapping avatars that opens the member list, followed
 * by an invite row for every type except ORG_GROUP. The whole section is skipped for ME
 * conversations and for DMs in which any drawn user is a bot.
 */
@Composable
fun MemberContainer(conversationId: Long, type: ConversationType, ownerId: Long, enabled: Boolean, id: AccountId, canInvite: Boolean, isSecret: Boolean, displayUsers: ImmutableList<User>, more: Boolean, canInviteNow: Boolean,
    onEvent: (ConvoSideUiEvent) -> Unit) {
    // The lambda finds the first bot among the drawn users, so this is true exactly when a DM's
    // displayUsers contains at least one bot. Only the drawn list is checked, not the whole
    // membership.
    val dmWithBot = type == ConversationType.DM && displayUsers.firstOrNull { it.isBot }?.isBot == true
    if (type == ConversationType.ME || dmWithBot) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DividerBig()
        // When the conversation is not enabled, the row is faded to 30% and ignores taps. So
        // memberClicked only ever runs with enabled = true.
        Row(
            modifier = Modifier
                .alpha(if (enabled) 1f else 0.3f)
                .clickable(enabled = enabled) {
                    memberClicked(onEvent, id, conversationId, type, ownerId, enabled, canInvite)
                }
                .padding(vertical = 18.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .wrapContentHeight().weight(1f),
                text = stringResource(R.string.conversation_users),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            )
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                val shape = SquircleShape
                // Avatars are 28dp wide and start 0, 20 and 38dp from the left, so each one
                // overlaps the previous by about 8–10dp. The drawn list must hold at most three
                // users, because positions[index] has no entry for a fourth.
                val positions = listOf(0.dp, 20.dp, 38.dp)
                displayUsers.forEachIndexed { index, it ->
                    val drawable = if (more && index == 2) {
                        R.drawable.ic_asset_chat_more_line
                    } else {
                        // Other slots fall back to a default outlined profile drawable picked from
                        // the user's id and deactivation state, shown while the avatar loads or
                        // when it fails.
                        defaultProfileOutLineDrawable(it.id, it.isDeactivated(), true)
                    }

                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(
                                    if (more && index == 2) {
                                        R.drawable.ic_asset_chat_more_line
                                    } else {
                                        it.avatarUrl
                                    }
                                )
                                .placeholder(drawable)
                                .error(drawable)
                                .build()
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = positions[index])
                            .size(28.dp)
                            .border(2.dp, colorResource(id = R.color.bg_elevated), shape = shape)
                            .clip(shape),
                        contentScale = ContentScale.Crop
                    )

                }
            }
            Image(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(16.dp),
                painter = painterResource(id = R.drawable.ic_etc_next_big),
                contentDescription = stringResource(R.string.btn_move),
                contentScale = ContentScale.Fit
            )
        }

        // ORG_GROUP conversations have no invite row, only the member row.
        if (type != ConversationType.ORG_GROUP) {
            Divider(
                color = colorResource(R.color.line01),
                modifier = Modifier
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
            )
            Row(
                modifier = Modifier
                    .alpha(if (canInviteNow) 1f else 0.3f)
                    .clickable(enabled = canInviteNow) {
                        // The event carries canInvite, the stateless overload's canInvite() value,
                        // while this row's enabled state uses canInviteNow. As called from
                        // ConversationSideScreen, both come from the same canInvite() call.
                        inviteClicked(onEvent, id, conversationId, canInvite, ownerId, isSecret)
                    }
                    .padding(vertical = 18.dp, horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and the text colour both follow canInviteNow, so a disabled row is
                // faded and uses the disabled colours too.
                val resourceId =
                    if (canInviteNow) R.drawable.ic_drawer_add else R.drawable.ic_drawer_add_disable
                Image(
                    modifier = Modifier.padding(end = 4.dp),
                    painter = painterResource(id = resourceId),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f),
                    text = stringResource(id = R.string.btn_invite_group_conversation),
                    color = colorResource(
                        id = when {
                            canInviteNow -> R.color.secondary
                            else -> R.color.secondaryDisabled
                        }
                    ),
                    fontSize = 16.sp
                )
            }
        }
    }
}

/**
 * Heading block: a bold single-line title with block and setting buttons on the right, plus an
 * optional row for shared spaces underneath. Both buttons appear only while enabled is true.
 */
@Composable
fun TitleContainer(title: String, id: AccountId, blockedId: Long?, enabled: Boolean, conversationId: Long, joinedSpaces: ImmutableList<SpaceDto>,
    onEvent: (ConvoSideUiEvent) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .padding(start = 16.dp, top = 34.dp, end = 16.dp, bottom = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f, true) makes the title fill the space the buttons leave free and cut off
            // with an ellipsis, so long titles never push the buttons out.
            Text(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1f, true),
                text = title, color = colorResource(id = R.color.onPrimary),
                fontSize = 20.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            if (enabled) {
                // The block button appears only when the caller found an XXDM counterpart. The id
                // sent is that other user's id, not the conversation's.
                if (blockedId != null) {
                    OutlineButton(
                        text = stringResource(R.string.block),
                        border = BorderStroke(0.5.dp, colorResource(id = R.color.btn_error_border)),
                        modifier = Modifier.padding(end = 8.dp),
                        onClick = {
                            blockClicked(onEvent, blockedId)
                        })
                }
                OutlineButton(text = stringResource(R.string.setting), onClick = { settingClicked(onEvent, id, conversationId) })
            }
        }
        // The spaces row appears only when more than one space is joined; zero or one space hides
        // it entirely.
        if (joinedSpaces.size > 1) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        gridClicked(onEvent, conversationId, joinedSpaces)
                    }
                    .padding(top = 18.dp, bottom = 18.dp, start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count is put into the format string through Context.getString, so the string
                // resource must take one integer argument.
                Text(
                    text = LocalContext.current.getString(
                        R.string.convo_side_grid_info,
                        joinedSpaces.size
                    ),
                    color = colorResource(id = R.color.grey_8),
                    fontSize = 13.dp.dpToSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Image(
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(16.dp),
                    painter = painterResource(id = R.drawable.ic_etc_next_big),
                    contentDescription = stringResource(R.string.btn_move),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}


/**
 * Thin full-width line used between the title and the menu rows of non-secret conversations.
 */
@Composable
fun Separator() {
    Divider(
        color = colorResource(R.color.line02),
        modifier = Modifier
            .fillMaxWidth()
            .padding(2.dp)
            .height(1.dp)
    )
}

/**
 * Files header followed by one row per recent file: an icon in a 30dp bordered frame and the name,
 * cut off with an ellipsis. An empty list shows a centred message instead.
 */
@Composable
fun FilesContainer(conversationId: Long, type: ConversationType, recentFiles: ImmutableList<Recent.File>, onEvent: (ConvoSideUiEvent) -> Unit) {
    TitleMenu(stringResource(R.string.file)) {
        filesHeaderClicked(onEvent, conversationId, type)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (recentFiles.isNotEmpty()) {
            // Every file in the list gets a row; nothing here limits the count, so the view
            // model's list decides how long this section is.
            recentFiles.forEach {
                val expired = it.isExpired
                val isSecurity = it.isSecurity
                // The security and failure icons fill the whole 30dp frame; ordinary type icons
                // are drawn at 20dp in its centre.
                val iconSize = if (isSecurity || expired) {
                    30.dp
                }else{
                    20.dp
                }
                // Icon choice follows the same order as the tap handling: security first, then
                // expiry, then the file-type icon.
                val icon = when {
                    isSecurity -> {
                        R.drawable.ic_security_file_side
                    }

                    expired -> {
                        R.drawable.ic_file_fail
                    }

                    else -> {
                        // Pick the icon of the file type that lists the name's extension
                        val name = it.name
                        if (name.isNullOrEmpty()) {
                            R.drawable.ic_etc
                        } else {
                            // The extension is whatever follows the last dot, or "" when there is
                            // no dot, and it is matched case-sensitively. For example, "a.tar.gz"
                            // looks up "gz". The first FileType whose extensionNames contains it
                            // wins; no match falls back to ic_etc.
                            val extension = name.substringAfterLast('.', "")
                            BlockIconUtil.Companion.FileType.values()
                                .firstOrNull { fileType -> fileType.extensionNames.contains(extension) }
                                ?.resId ?: R.drawable.ic_etc
                        }
                    }
                }
                // The Context is read during composition and captured, because the click lambda
                // runs outside composition and needs it for toasts.
                val context = LocalContext.current
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The whole row is the touch target, including the 16dp side padding,
                            // and it reacts the same way however the icon was chosen.
                            fileClicked(isSecurity, context, expired, onEvent, conversationId, it)
                        }
                        .padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Box(
                        modifier = Modifier
                            .padding(start = 0.dp, end = 8.dp)
                            .align(Alignment.CenterVertically)
                            .border(1.dp, colorResource(R.color.line02), RoundedCornerShape(2.dp))
                            .size(30.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(iconSize)
                                .align(Alignment.Center),
                            contentScale = ContentScale.Fit
                        )
                    }
                    // Secure or expired names are shown at 60% alpha so they look unavailable,
                    // while the row stays tappable and shows a toast.
                    Text(
                        modifier = Modifier,
                        text = it.name,
                        color = colorResource(id = R.color.text_on_primary).copy(alpha = if (expired || isSecurity) 0.6f else 1f),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        } else {
            // The 34dp bottom padding keeps space before the next divider in the empty case as
            // well.
            Text(
                text = stringResource(R.string.convo_side_file_empty_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 34.dp),
                color = colorResource(R.color.text_sub),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Leave button plus its confirmation dialog. Tapping the enabled button only raises showAlert. The
 * Leave event is sent from the dialog's confirm callback through leaveConfirmed, which also closes
 * the dialog.
 */
@Composable
fun LeaveContainer(
    modifier: Modifier = Modifier,
    conversationId: Long,
    type: ConversationType,
    isGroup: Boolean,
    canLeave: Boolean,
    canLeaveQuietly: Boolean,
    onEvent: (ConvoSideUiEvent) -> Unit
) {
    // Held with remember, so the dialog survives recomposition. If this composable leaves the
    // composition, for example when the screen switches to the other branch, the dialog is
    // dropped.
    val showAlert = remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp)
                .border(
                    1.dp,
                    colorResource(R.color.convo_leave_btn_border),
                    RoundedCornerShape(4.dp)
                )
                .clickable(enabled = canLeave) {
                    showAlert.value = true
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = when {
                    canLeave -> painterResource(id = R.drawable.ic_secret_chat_room_leave)
                    else -> painterResource(id = R.drawable.ic_secret_chat_room_leave_disable)
                },
                contentDescription = stringResource(R.string.menu_conversation_exit),
                contentScale = ContentScale.Fit
            )
            Text(
                text = stringResource(R.string.menu_conversation_exit),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = if (canLeave) colorResource(R.color.button_text_enable) else colorResource(R.color.button_text_disable),
                modifier = Modifier
                    .alpha(if (canLeave) 1f else 0.3f)
                    .padding(start = 2.dp),
                style = LocalTextStyle.current.merge(
                    TextStyle(
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.Both
                        )
                    )
                )
            )
        }
    }
    // The dialog is drawn outside the Column, so it follows the button in composition order but
    // does not take up layout space in it.
    if (showAlert.value) {
        // Group and direct conversations get different description text; the isGroup flag is also
        // passed on to the dialog itself.
        val description =
            if (isGroup) R.string.alert_desc_convo_leave else R.string.alert_desc_direct_convo_leave
        SilentLeaveDialog(
            R.string.alert_title_convo_leave,
            description,
            isGroup,
            R.string.silent_leave,
            canLeaveQuietly,
            { showAlert.value = false },
            {
                // The confirm callback's Boolean is passed on as silentLeave. leaveConfirmed turns
                // it into the inverse flag on the Leave event and then clears showAlert.
                leaveConfirmed(onEvent, conversationId, type, isGroup, showAlert, it)
            })
    }
}

/**
 * 보존 기간
 */
@Composable
fun RetentionInfo(duration: Long) {
    // The duration is a number of minutes. The row shows a label and a description on the left and
    // a relative "later" value on the right.
    Row(
        Modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(bottom = 4.dp),
                text = stringResource(R.string.message_auto_delete_period),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            )
            Text(
                text = stringResource(R.string.message_auto_delete_period_info_desc),
                color = colorResource(id = R.color.text_sub),
                fontSize = 12.sp
            )
        }
        // Only the largest whole unit is shown, rounded down. For example, 1500 minutes is 25
        // hours and is shown as 1 day; 90 minutes is shown as 1 hour; 45 minutes is shown as 45
        // minutes. Zero or negative values fall through to the minutes string with the raw number.
        val text = duration.toDuration(DurationUnit.MINUTES).let { minute ->
            when {
                minute.toLong(DurationUnit.DAYS) > 0L -> {
                    LocalContext.current.getString(R.string.n_days_later, minute.toLong(DurationUnit.DAYS))
                }

                // Builds the same Duration as minute again; the result is identical to
                // minute.toLong(DurationUnit.HOURS).
                duration.toDuration(DurationUnit.MINUTES)
                    .toLong(DurationUnit.HOURS) > 0 -> {
                    LocalContext.current.getString(
                        R.string.n_hours_later,
                        duration.toDuration(DurationUnit.MINUTES).toLong(DurationUnit.HOURS)
                    )
                }

                else -> LocalContext.current.getString(
                    R.string.n_minutes_later,
                    duration
                )
            }
        }
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = text,
            color = colorResource(R.color.black_sub),
            fontSize = 15.sp
        )
    }
}

/**
 * 최대 보존 기간
 */
@Composable
fun MaxRetentionInfo(duration: Long) {
    // Same conversion as RetentionInfo (the duration is in minutes, days before hours before
    // minutes, rounded down), but with plain unit strings instead of the "later" wording.
    Row(
        Modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(bottom = 4.dp),
                text = stringResource(R.string.message_storage_max_period),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            )
            Text(
                text = stringResource(R.string.message_storage_max_period_info_desc),
                color = colorResource(id = R.color.text_sub),
                fontSize = 12.sp
            )
        }
        // For example, 2880 minutes becomes 2 and uses the n_day string; 59 minutes skips both the
        // day and the hour checks and shows 59 with n_minutes.
        val text = duration.toDuration(DurationUnit.MINUTES).let { minute ->
            when {
                minute.toLong(DurationUnit.DAYS) > 0L -> {
                    LocalContext.current.getString(R.string.n_day, minute.toLong(DurationUnit.DAYS))
                }

                duration.toDuration(DurationUnit.MINUTES)
                    .toLong(DurationUnit.HOURS) > 0 -> {
                    LocalContext.current.getString(
                        R.string.n_hour,
                        duration.toDuration(DurationUnit.MINUTES).toLong(DurationUnit.HOURS)
                    )
                }

                else -> LocalContext.current.getString(
                    R.string.n_minutes,
                    duration
                )
            }
        }
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = text,
            color = colorResource(R.color.black_sub),
            fontSize = 15.sp
        )
    }
}

/**
 * Thick 10dp band that separates the major sections. It sets only a height, so its width follows
 * the parent's constraints.
 */
@Composable
fun DividerBig() {
    Divider(
        color = colorResource(R.color.divider_big),
        modifier = Modifier
            .height(10.dp)
    )
}

/**
 * Delete button styled like the leave button, but always enabled and with no dialog here: a tap
 * sends Delete straight away.
 */
@Composable
fun DeleteContainer(
    modifier: Modifier = Modifier,
    conversationId: Long,
    onEvent: (ConvoSideUiEvent) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp)
                .border(
                    1.dp,
                    colorResource(R.color.convo_leave_btn_border),
                    RoundedCornerShape(4.dp)
                )
                .clickable {
                    // The conversation id is the only thing sent; any confirmation is left to
                    // whoever handles the event.
                    deleteClicked(conversationId, onEvent)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_secret_chat_room_delete),
                contentDescription = stringResource(R.string.delete_conversation),
                contentScale = ContentScale.Fit
            )
            Text(
                text = stringResource(R.string.delete_conversation),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.button_text_enable),
                modifier = Modifier
                    .padding(start = 4.dp),
                style = LocalTextStyle.current.merge(
                    TextStyle(
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.Both
                        )
                    )
                )
            )
        }
    }
}

/**
 * Handles a tap on a file row. The Context is used only for toasts, and the Recent.File itself
 * travels in the download event.
 */
private fun fileClicked(
    isSecurity: Boolean,
    context: Context,
    expired: Boolean,
    onEvent: (ConvoSideUiEvent) -> Unit,
    conversationId: Long,
    it: Recent.File
) {
    // The security policy wins over expiry; a download is requested only when neither applies.
    if (isSecurity) {
        // A toast, not an event, so the handler never hears about blocked taps.
        context.showToast(R.string.app_security_policy_grid_download_message)
    } else if (expired) {
        context.showToast(R.string.peroid_expiration_warning)
    } else {
        // The whole file item is passed along, so the handler gets every field it needs without
        // looking the file up again.
        onEvent.invoke(ConvoSideUiEvent.FileDownload(conversationId, it))
    }
}

/**
 * Handles a tap on a media tile. Recent.Empty tiles never get here because their clickable is
 * disabled.
 */
private fun recentClicked(
    isSecurity: Boolean,
    context: Context,
    expired: Boolean,
    onEvent: (ConvoSideUiEvent) -> Unit,
    conversationId: Long,
    it: Recent
) {
    // Security takes precedence over expiry, as in the tile rendering.
    if (isSecurity) {
        context.showToast(R.string.app_security_policy_grid_download_message)
    } else if (expired) {
        context.showToast(R.string.peroid_expiration_warning)
    } else {
        // The detail screen is addressed by the conversation, the message that holds the media,
        // and the item's own id.
        onEvent.invoke(ConvoSideUiEvent.OpenDetail(conversationId, it.messageId, it.id))
    }
}

/**
 * The photo/video header sends page 0. The files and links headers send 1 and 2 for the same
 * event, so these three numbers must match the tab order of the contents screen.
 */
private fun photoVideoClicked(onEvent: (ConvoSideUiEvent) -> Unit, conversationId: Long, type: ConversationType) {
    onEvent.invoke(ConvoSideUiEvent.RecentContents(0, conversationId, type))
}

private fun filesHeaderClicked(
    onEvent: (ConvoSideUiEvent) -> Unit,
    conversationId: Long,
    type: ConversationType
) {
    // Same screen as the photo/video header, on its files tab.
    onEvent.invoke(ConvoSideUiEvent.RecentContents(1, conversationId, type))
}

/**
 * The event carries only the conversation id; any confirmation is left to the handler.
 */
private fun deleteClicked(conversationId: Long, onEvent: (ConvoSideUiEvent) -> Unit) {
    onEvent.invoke(ConvoSideUiEvent.Delete(conversationId))
}

/**
 * Called from the dialog's confirm action: it sends the event first and then hides the dialog.
 */
private fun leaveConfirmed(
    onEvent: (ConvoSideUiEvent) -> Unit,
    conversationId: Long,
    type: ConversationType,
    isGroup: Boolean, showAlert: MutableState<Boolean>,
    silentLeave: Boolean
) {
    // A quiet leave sends no feed message to the conversation.
    onEvent.invoke(ConvoSideUiEvent.Leave(conversationId, type, isGroup, !silentLeave))
    // Resetting the flag closes the dialog; without it the dialog would stay open after the event
    // had been sent.
    showAlert.value = false
}

/**
 * The row calling this is clickable only when enabled is true, so enabled always arrives here as
 * true.
 */
private fun memberClicked(
    onEvent: (ConvoSideUiEvent) -> Unit,
    id: AccountId,
    conversationId: Long,
    type: ConversationType,
    ownerId: Long,
    enabled: Boolean,
    canInvite: Boolean
) {
    // ownerId and canInvite travel along so the member list can show the owner and invite rules
    // without another lookup.
    onEvent.invoke(ConvoSideUiEvent.ConversationUser(id, conversationId, type, ownerId, enabled, canInvite))
}

/**
 * Invite event; isSecret is passed through so the invite flow can tell secret conversations apart.
 */
private fun inviteClicked(
    onEvent: (ConvoSideUiEvent) -> Unit,
    id: AccountId,
    conversationId: Long,
    canInvite: Boolean,
    ownerId: Long,
    isSecret: Boolean
) {
    // canInvite here is the value passed into MemberContainer, separate from the canInviteNow flag
    // that gates the tap.
    onEvent.invoke(ConvoSideUiEvent.InviteUser(id, conversationId, canInvite, ownerId, isSecret))
}

/**
 * Opens settings for this account and conversation; it is only reachable while the title's enabled
 * flag is true.
 */
private fun settingClicked(onEvent: (ConvoSideUiEvent) -> Unit, id: AccountId, conversationId: Long) {
    onEvent.invoke(ConvoSideUiEvent.Setting(id, conversationId))
}

/**
 * The full list of joined spaces is sent with the event, so the handler doesn't need to fetch it
 * again.
 */
private fun gridClicked(onEvent: (ConvoSideUiEvent) -> Unit, conversationId: Long, joinedSpaces: ImmutableList<SpaceDto>) {
    onEvent.invoke(ConvoSideUiEvent.ParticipantInfo(conversationId, joinedSpaces))
}

/**
 * blockedId is the other participant's user id, worked out in ConversationSideScreen, not the
 * conversation id.
 */
private fun blockClicked(onEvent: (ConvoSideUiEvent) -> Unit, blockedId: Long) {
    onEvent.invoke(ConvoSideUiEvent.Block(blockedId))
}

private fun linksClicked(onEvent: (ConvoSideUiEvent) -> Unit, conversation: Conversation) {
    // The contents screen's links tab.
    onEvent.invoke(ConvoSideUiEvent.RecentContents(2, conversation.id, conversation.type))
}

/**
 * Notice event, keyed by account and conversation like the poll and setting events.
 */
private fun noticeClicked(onEvent: (ConvoSideUiEvent) -> Unit, id: AccountId, conversationId: Long) {
    onEvent.invoke(ConvoSideUiEvent.Notice(id, conversationId))
}

/**
 * Poll event. The count is used only for the header text and is not included in the event.
 */
private fun pollClicked(
    onEvent: (ConvoSideUiEvent) -> Unit,
    id: AccountId,
    conversationId: Long
) {
    onEvent.invoke(ConvoSideUiEvent.Poll(id, conversationId))
}

/**
 * isAlarmOn is the switch's current state; the event carries the requested new state, so true
 * becomes false and false becomes true.
 */
private fun alarmToggled(
    conversationId: Long,
    onEvent: (ConvoSideUiEvent) -> Unit,
    isAlarmOn: Boolean,
) {
    onEvent.invoke(ConvoSideUiEvent.Alarm(conversationId, !isAlarmOn))
}
