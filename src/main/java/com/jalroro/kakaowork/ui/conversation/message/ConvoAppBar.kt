/*
 * Renders the top app bar of a conversation screen with Jetpack Compose. The stateful ConvoAppBar
 * collects flows from the conversation and message-list view models, reduces them to plain flags,
 * and hands them to a stateless overload. That overload lays out the type and space badges, the
 * title and the member count, then either the option buttons (agit, voice chat, search, menu) or a
 * single deselect button, depending on whether selection or capture mode is on. Every click is
 * forwarded to a ConvoAppBarActions instance rather than handled here. CaptureDescription is a
 * separate footer that describes the current capture selection.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import android.annotation.SuppressLint
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.internal.getToolbarTitle
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageCaptureInfo
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.ui.voice.ui.VoiceOnIcon
import com.jalroro.kakaowork.R

@Composable
fun ConvoAppBar(
    convoViewModel: ConversationViewModel,
    messageViewModel: MessageListViewModel,
    actions: ConvoAppBarActions
) {
    val conversation by convoViewModel.conversation.collectAsStateWithLifecycle()
    val value = conversation
    // Nothing is drawn until the conversation flow emits a non-null value. The delegated property
    // cannot be smart-cast, so the local copy is what lets the rest of the function treat it as
    // non-null.
    if (value == null) return

    val isSelectionMode by messageViewModel.isSelectionMode.collectAsStateWithLifecycle()
    // Recomputed only when isTemp changes. The result gates search, menu and voice chat through
    // isRealConvo.
    val isNotTemp = remember(value.isTemp) { !value.isTemp }
    // This overload needs an explicit initial value, so selections reads as empty until its flow
    // first emits.
    val selections by messageViewModel.selections.collectAsStateWithLifecycle(initialValue = emptySet())
    val isCaptureMode by messageViewModel.isCaptureMode.collectAsStateWithLifecycle()
    val captureSelections by messageViewModel.captureSelections.collectAsStateWithLifecycle()
    // Chooses the relevant selection for the current mode. In capture mode it checks the capture
    // items, so a null captureSelections or an empty list gives false. Otherwise it checks the
    // message selections. The result only enables or disables the deselect button.
    val notEmptySelection =
        if (isCaptureMode != CaptureMode.STOP) {
            val captureItems = captureSelections?.captureItems
            captureItems.isNullOrEmpty().not()
        } else {
            selections.isNotEmpty()
        }
    val voiceChatUserCount by convoViewModel.voiceChatUserCount.collectAsStateWithLifecycle()
    val hasVoiceChat by convoViewModel.activeVoiceChat.collectAsStateWithLifecycle()
    val hasMoreMenu by convoViewModel.activeMoreMenu.collectAsStateWithLifecycle()
    val initializeAgitMenu by convoViewModel.enableAgit.collectAsStateWithLifecycle()
    val initializeFeedAgitMenu by convoViewModel.enableFeedAgit.collectAsStateWithLifecycle()
    // The agit button needs both view-model flags to be true and at least one agit entry on the
    // conversation. An empty or null list hides it even when both flags are on.
    val showAgitMenu =
        initializeAgitMenu && initializeFeedAgitMenu && !value.agit.isNullOrEmpty()

    // Any CaptureMode other than STOP counts as capture mode, so the stateless overload only ever
    // sees a Boolean.
    ConvoAppBar(
        conversation = value,
        isCaptureMode = isCaptureMode != CaptureMode.STOP,
        isSelectionMode = isSelectionMode,
        isDeselectionEnabled = notEmptySelection,
        voiceChatUserCount = voiceChatUserCount,
        isRealConvo = isNotTemp,
        isActivatedVoiceChat = hasVoiceChat,
        moreMenuVisible = hasMoreMenu,
        agitVisible = showAgitMenu,
        actions = actions,
    )
}

/**
 * The defaults let this overload be called with only a conversation. In that case voice chat is
 * active, the more menu is visible, the agit button is hidden and no mode is on.
 */
@Composable
fun ConvoAppBar(
    conversation: Conversation,
    isCaptureMode: Boolean = false,
    isSelectionMode: Boolean = false,
    isDeselectionEnabled: Boolean = true,
    voiceChatUserCount: Long = 0L,
    isRealConvo: Boolean = true,
    isActivatedVoiceChat: Boolean = true,
    moreMenuVisible: Boolean = true,
    agitVisible: Boolean = false,
    actions: ConvoAppBarActions = ConvoAppBarActions.Default,
) {
    KwTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Both badges return early in selection or capture mode, so they take no space then.
            TypeBadge(isSelectionMode, isCaptureMode, conversation.type)
            SpaceBadge(isSelectionMode, isCaptureMode, conversation)
            // The weighted row takes all width left after the badges and the option menus, which
            // keeps the menus pinned to the end of the bar.
            Row(
                modifier = Modifier.weight(1F),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Title(conversation, isSelectionMode, isCaptureMode)
                MembersCount(isSelectionMode, isCaptureMode, conversation, actions)
            }

            // Only the first agit entry is used, and its url may be null.
            val agit = conversation.agit?.firstOrNull()

            ConversationOptionMenus(
                isSelectionMode = isSelectionMode,
                isCaptureMode = isCaptureMode,
                isDeselectable = isDeselectionEnabled,
                voiceUserCount = voiceChatUserCount,
                isOptionable = isRealConvo,
                hasVoiceChat = isActivatedVoiceChat,
                conversation = conversation,
                hasMoreMenu = moreMenuVisible,
                agitUrl = agit?.url,
                showAgitMenu = agitVisible,
                actions = actions,
            )
        }
    }
}

@Composable
fun ConversationOptionMenus(
    isSelectionMode: Boolean,
    isCaptureMode: Boolean,
    isDeselectable: Boolean,
    voiceUserCount: Long,
    isOptionable: Boolean,
    hasVoiceChat: Boolean,
    conversation: Conversation?,
    hasMoreMenu: Boolean,
    agitUrl: String? = null,
    showAgitMenu: Boolean,
    actions: ConvoAppBarActions,
) {
    // Normal mode shows the option buttons. When either selection or capture mode is on, they are
    // replaced by the deselect button alone.
    if (!isSelectionMode && !isCaptureMode) {
        // The start gap shrinks when the voice chat pill is shown. For example, with 3 voice users
        // the padding is 5.dp, and with 0 users it is 24.dp.
        Row(
            modifier = Modifier.padding(start = if (voiceUserCount > 0L) 5.dp else 24.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AgitButton(showAgitMenu, agitUrl, actions)
            // Voice chat is clickable only for a non-temporary conversation whose voice chat flag
            // is on. The pill itself still appears whenever the count is above zero.
            VoiceChatButton(conversation?.id, voiceUserCount, isOptionable && hasVoiceChat, actions)
            SearchButton(isOptionable, actions)
            // Search is always laid out and only disabled for temporary conversations. The menu
            // button is omitted entirely when hasMoreMenu is false.
            if (hasMoreMenu) {
                MenuButton(isOptionable, actions)
            }
        }
    } else {
        DeselectButton(isCaptureMode, isDeselectable, actions)
    }
}

@Composable
fun DeselectButton(
    isCaptureMode: Boolean,
    isDeselectable: Boolean,
    actions: ConvoAppBarActions
) {
    // The callback receives the current mode, so one handler serves both selection and capture
    // deselection.
    Button(
        onClick = { actions.onDeselectClick(isCaptureMode) },
        enabled = isDeselectable,
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = colorResource(id = R.color.transparent),
            contentColor = colorResource(id = R.color.text_secondary),
            disabledContainerColor = colorResource(id = R.color.transparent),
            disabledContentColor = colorResource(id = R.color.text_disable_menu)
        ),
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
        content = {
            Text(
                text = stringResource(id = R.string.message_multi_select_cancel),
                fontSize = 14.sp
            )
        }
    )
}

@Composable
fun RowScope.Title(
    conversation: Conversation,
    isSelectionMode: Boolean,
    isCaptureMode: Boolean
) {
    // With fill = false, the title takes only the width its text needs, up to the remaining space.
    // The member count therefore sits right after the title, and long titles are ellipsized on one
    // line.
    Text(
        modifier = Modifier.weight(weight = 1F, fill = false),
        text = when {
            // If both flags are true, selection mode wins and its title is shown.
            isSelectionMode -> stringResource(id = R.string.message_multi_deletion)
            isCaptureMode -> stringResource(id = R.string.capture_area_select)
            else -> conversation.getToolbarTitle(LocalContext.current)
        },
        color = colorResource(id = R.color.text_on_primary),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun MembersCount(
    isSelectionMode: Boolean,
    isCaptureMode: Boolean,
    conversation: Conversation,
    actions: ConvoAppBarActions
) {
    // Only group conversations show the member count, and not while selecting or capturing
    val inVisibilityMode = isSelectionMode || isCaptureMode
    if (!inVisibilityMode) {
        // Outside selection and capture mode, one-to-one conversations still show no count.
        if (!conversation.isGroup) return
        // Tapping the count passes the whole conversation to onCountClick. The 4.dp padding sits
        // inside the clickable area, which enlarges the touch target.
        Text(
            text = conversation.usersCount.toString(),
            modifier = Modifier
                .clickable(onClick = { actions.onCountClick(conversation) })
                .padding(4.dp),
            color = colorResource(id = R.color.alphaL2),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

@Composable
fun SpaceBadge(
    isSelectionMode: Boolean,
    isCaptureMode: Boolean,
    conversation: Conversation
) {
    if (isSelectionMode || isCaptureMode) return
    // The checks run in order, so a conversation that is both a grid space and SGROUP gets the
    // group chat badge. Conversations matching none of the branches return without drawing
    // anything.
    val badge = when {
        conversation.isGridSpace -> R.drawable.ic_badge_group_chat
        conversation.isExternalSpace -> R.drawable.ic_badge_space_chat
        conversation.type == ConversationType.SGROUP -> R.drawable.ic_badge_secret_chat
        conversation.type == ConversationType.SXGROUP -> R.drawable.ic_badge_grid_secret_chat
        else -> return
    }
    Image(
        painter = painterResource(id = badge),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 8.dp)
            .size(16.dp),
    )
}

@SuppressLint("InflateParams")
@Composable
fun TypeBadge(
    isSelectionMode: Boolean,
    isCaptureMode: Boolean,
    type: ConversationType
) {
    if (isSelectionMode || isCaptureMode) return
    // Only ME and ORG_GROUP conversations get a type badge. The string and colour resources are
    // chosen together as a pair.
    val (textRes, colorRes) = when (type) {
        ConversationType.ME -> R.string.convo_type_me to R.color.bg_convo_type_me
        ConversationType.ORG_GROUP -> R.string.convo_type_org to R.color.bg_convo_type_org
        else -> return
    }
    // The factory creates the TextView once. The update block sets the text and background again
    // each time the chosen resources change, all inside a fixed 16.dp box.
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = Modifier
            .padding(end = 8.dp)
            .size(16.dp),
        update = { view ->
            view.setText(textRes)
            view.setBackgroundResource(colorRes)
        },
    )
}

@Composable
fun VoiceChatButton(
    conversationId: Long?,
    voiceUserCount: Long,
    isEnabled: Boolean,
    actions: ConvoAppBarActions
) {
    val context = LocalContext.current
    // Keyed on Unit, so the bind runs once when this button enters composition and not on
    // recomposition. It runs even when the voice user count is zero.
    LaunchedEffect(Unit) {
        VoiceChatService.bind(context)
    }
    val voiceChatState = VoiceChatService.state.collectAsStateWithLifecycle()
    // Re-created when the count or conversation id changes. Because derivedStateOf reads the
    // service state, it also updates when the connection changes. For example, with 2 users and a
    // CONNECTED state whose convoId is 5, it is true only for conversation 5.
    val isTalking by remember(voiceUserCount, conversationId) {
        derivedStateOf {
            voiceUserCount > 0L && (voiceChatState.value as? VoiceChatRepositoryImpl.State.CONNECTED)?.convoId == conversationId
        }
    }
    // The pill exists only while someone is in voice chat, so a zero count leaves no space at all.
    if (voiceUserCount > 0L) {
        // The clickable comes after the padding, so the 12.dp end gap is not tappable. A disabled
        // pill gets alpha 0, making it invisible while it still occupies its space.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(30.dp))
                .padding(end = 12.dp)
                .clickable(enabled = isEnabled, onClick = { actions.onVoiceChatClick() })
                .alpha(if (isEnabled) 1F else 0F)
        ) {
            VoiceChat(isTalking, voiceUserCount)
        }
    }
}

@Composable
fun VoiceChat(
    isTalking: Boolean,
    userCount: Long
) {
    Box(
        modifier = Modifier.border(
            BorderStroke(1.dp, colorResource(id = R.color.onSurface).copy(alpha = 0.7F)),
            RoundedCornerShape(30.dp)
        )
    ) {
        // The composition is loaded whether or not someone is talking, so switching between the
        // two layouts does not reload it.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.talking))
        if (isTalking) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(14.dp),
                    iterations = Int.MAX_VALUE,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = userCount.toString(),
                    color = colorResource(id = R.color.tooltip_text),
                    fontSize = 16.sp,
                )
            }
        } else {
            // The idle layout shows the voice-on icon and a headphone image before the count, with
            // a tighter start padding than the talking layout.
            Row(
                modifier = Modifier.padding(start = 6.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                VoiceOnIcon(modifier = Modifier.padding(4.dp))
                Spacer(modifier = Modifier.width(2.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_headphone),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = userCount.toString(),
                    color = colorResource(id = R.color.tooltip_text),
                    fontSize = 16.sp,
                )
            }
        }
    }
}

@Composable
fun SearchButton(
    isRealConversation: Boolean,
    actions: ConvoAppBarActions
) {
    // A temporary conversation gets a disabled button whose icon is dimmed to 0.2 alpha. The menu
    // button below follows the same rule.
    IconButton(
        onClick = { actions.onSearchClick() },
        enabled = isRealConversation,
        content = {
            Image(
                painter = painterResource(id = R.drawable.ic_sub_search_2),
                contentDescription = stringResource(id = R.string.menu_search),
                alpha = if (isRealConversation) 1F else 0.2F,
            )
        }
    )
}

@Composable
fun MenuButton(
    isRealConversation: Boolean,
    actions: ConvoAppBarActions
) {
    IconButton(
        onClick = { actions.onHamburgerClick() },
        enabled = isRealConversation,
        content = {
            Image(
                painter = painterResource(id = R.drawable.ic_sub_menu),
                contentDescription = stringResource(id = R.string.menu_drawer),
                alpha = if (isRealConversation) 1F else 0.2F,
            )
        }
    )
}

@Composable
fun AgitButton(
    visible: Boolean,
    agitUrl: String?,
    actions: ConvoAppBarActions
) {
    // When hidden, the button takes no space. When shown, the url is forwarded as is, which may be
    // null if the first agit entry has none.
    if (visible) {
        IconButton(
            onClick = { actions.onAgitClick(agitUrl) },
            content = {
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = R.drawable.ic_actionbar_agit),
                    contentDescription = stringResource(id = R.string.pin_agit),
                )
            }
        )
    }
}

@Composable
fun MessageCaptureInfo?.CaptureDescription() {
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.bg_elevated), RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(1F)
                    .height(1.dp)
                    .background(colorResource(id = R.color.divider_v3), RectangleShape)
            )
            Text(
                modifier = Modifier.padding(vertical = 6.dp),
                text = this@CaptureDescription?.captureItems.isNullOrEmpty().let { isEmpty ->
                    if (isEmpty) {
                        R.string.capture_start_guide
                    } else {
                        if (this@CaptureDescription?.captureItems?.size == 1) {
                            R.string.capture_select
                        } else {
                            R.string.capture_selected
                        }
                    }
                }.let {
                    // The chosen resource id is resolved to text only at the end, so each branch
                    // above stays a plain id.
                    stringResource(id = it)
                },
                color = colorResource(id = R.color.grey_75),
                fontSize = 12.sp,
            )
        }
    )
}
