/*
 * Builds the conversation settings screen in Compose. ConvoSettingCompose collects the view
 * model's flows and waits until the conversation, the combined settings and the space color are
 * all non-null. It then draws ConvoSettingScreen, an avatar upload overlay and a bottom sheet for
 * choosing a profile picture. ConvoSettingScreen stacks the profile, title, owner, general and
 * leave sections, picks which ones to show from the conversation's flags and the feature toggles,
 * and sends every tap to a ConvoSettingEvent. The profile edit button opens the sheet through an
 * onShow callback that sets a flag in ConvoSettingCompose. Each sheet entry sends a ProfileEvent,
 * hides the sheet and then clears that flag.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.ConversationProfile
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.LottieView
import com.jalroro.kakaowork.composable.ProfileEditButton
import com.jalroro.kakaowork.composable.SettingArrowButtonWithImage
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.composable.SettingArrowButtonWithText
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingHeader
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.composable.dialog.SilentLeaveDialog
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.setting.ConvoAndAccountSetting
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.getSoundNameId
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideUiEvent
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel
import com.jalroro.kakaowork.ui.main.conversation.SecretConversationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

/**
 * Overlay for an avatar update: a 96dp dark rounded box centred over a full-size Box. The caller
 * shows it only when the loading state is not None, so here true means the upload is still running
 * and false means any other non-None state, which shows the completion animation.
 */
@Composable
fun AvatarUpdateLoading(loading: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(enabled = false) {},
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .size(96.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    color = colorResource(id = R.color.black_alpha_70),
                    shape = RectangleShape
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner and the completion view are exclusive; while loading flips from true to
            // false, the spinner is replaced in place by the animation and text.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(30.dp),
                    color = colorResource(id = R.color.white),
                    strokeWidth = 2.dp
                )
            } else {
                // The Lottie animation is loaded by asset file name, and its 12dp bottom padding
                // leaves room above the caption below it.
                LottieView(
                    modifier = Modifier
                        .size(50.dp)
                        .padding(bottom = 12.dp),
                    fileName = "download_complete.json"
                )
                Text(
                    text = stringResource(id = R.string.download_complete),
                    color = colorResource(id = R.color.white),
                    fontSize = 12.sp
                )
            }
        }
    }
}

@Composable
fun ConvoSettingCompose(
    viewModel: ConvoSettingViewModel,
    createSecretViewModel: CreateSecretConversationViewModel,
    listener: ConvoSettingItemClickListener,
    onProfileEvent: (ProfileEvent) -> Unit
) {
    // Each of these flows starts at null, so the first composition always falls through to the
    // early return further down until the view model emits real values.
    val conversation by viewModel.conversation.collectAsStateWithLifecycle(initialValue = null)
    val spaceColor by viewModel.spaceColor.collectAsStateWithLifecycle(initialValue = null)
    val convoAccountSetting by viewModel.convoAccountSetting.collectAsStateWithLifecycle(initialValue = null)
    // accountId is read straight from the view model rather than collected, so later changes to it
    // are not observed here.
    val accountId = viewModel.accountId
    val userToShowProfile by viewModel.userToShowProfile.collectAsStateWithLifecycle(initialValue = null)
    // Kept as a State holder instead of a delegated value, so the retention collector below gets
    // the holder and can read the current sheet item whenever an event arrives, not a copy taken
    // at launch.
    val bottomSheetState = createSecretViewModel.state.collectAsStateWithLifecycle()

    // These toggles come from StateFlows with their own initial values; they do not gate the early
    // return, so they may still hold those defaults when the screen first draws.
    val removableConversationTypes by viewModel.removableConversationTypes.collectAsStateWithLifecycle()
    val enableLeaveConversationQuietly by viewModel.enableLeaveConversationQuietly.collectAsStateWithLifecycle()
    val enableSwitchSecretConversation by viewModel.enableSwitchSecretConversation.collectAsStateWithLifecycle()
    val allowChangeConversationOnlyHost by viewModel.allowChangeConversationOnlyHost.collectAsStateWithLifecycle()
    val enableAgit by viewModel.enableAgit.collectAsStateWithLifecycle()

    // Runs only once the conversation is non-null. Both effects are keyed on Unit, so each starts
    // on the first composition where this branch is reached and is not restarted when the
    // conversation later changes.
    conversation?.run {
        val retention = retentionPeriod
        val maxRetention = maxRetentionPeriod
        // The secret-conversation sheet is seeded only when both periods are present; a
        // conversation missing either value leaves the create-secret state as it was.
        if (retention != null && maxRetention != null) {
            LaunchedEffect(key1 = Unit) {
                // Replaces whatever item the create-secret view model held with this
                // conversation's periods. For example, a retention of 1440 and a maximum of 10080
                // seed SecretConversationItem(1440, 10080).
                createSecretViewModel._state.update {
                    SecretConversationItem(retention, maxRetention)
                }
            }
        }

        // Collects the create-secret events for as long as this branch stays composed. The
        // collector is given the conversation captured when the effect started, together with the
        // view model, the account id and the sheet state holder.
        LaunchedEffect(key1 = Unit) {
            createSecretViewModel.eventFlow
                .collect(ConvoSettingRetentionCollector(viewModel, accountId, this@run, bottomSheetState))
        }
    }

    // Nothing below is composed until all three values are non-null, so the sheet flag, sheet
    // state, coroutine scope and loading mirror are created only after data has arrived.
    if (conversation == null || convoAccountSetting == null || spaceColor == null) {
        return
    }

    // rememberSaveable keeps the open flag across configuration changes. skipPartiallyExpanded
    // makes the sheet open fully instead of stopping at half height.
    var openBottomSheet by rememberSaveable { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // Local mirror of the avatar loading flow. It starts at None so the overlay stays hidden until
    // the view model emits.
    val avatarUpdateLoadingState = remember {
        mutableStateOf<ConvoSettingViewModel.LoadingState>(ConvoSettingViewModel.LoadingState.None)
    }
    // Collects for as long as this composable stays composed and copies each emission into the
    // mirror, which triggers recomposition of the overlay check below.
    LaunchedEffect(key1 = Unit) {
        viewModel.avatarUpdateLoading.collect { avatarUpdateLoadingState.value = it }
    }

    // The back handler is registered only while the sheet is visible, so back first closes the
    // sheet instead of leaving the screen. The flag is cleared at once, while hide() runs in the
    // background.
    if (sheetState.isVisible) {
        BackHandler {
            coroutineScope.launch {
                sheetState.hide()
            }
            openBottomSheet = false
        }
    }

    Box {
        // The non-null assertions rely on the early return above. The lambda is the onShow path
        // that the profile edit button uses to open the sheet.
        ConvoSettingScreen(
            conversation!!,
            convoAccountSetting!!,
            listener,
            sheetState,
            { openBottomSheet = true },
            coroutineScope,
            userToShowProfile,
            spaceColor!!,
            removableConversationTypes,
            enableLeaveConversationQuietly,
            enableSwitchSecretConversation,
            allowChangeConversationOnlyHost,
            enableAgit
        )

        // Drawn after the screen inside the same Box, so it sits on top of the screen. None hides
        // it, Loading shows the spinner, and every other state shows the completion view.
        if (avatarUpdateLoadingState.value != ConvoSettingViewModel.LoadingState.None) {
            AvatarUpdateLoading(avatarUpdateLoadingState.value == ConvoSettingViewModel.LoadingState.Loading)
        }
    }

    // The sheet exists only while the flag is true. Swiping it away or tapping outside goes
    // through onDismissRequest, which clears the flag.
    if (openBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = {
                openBottomSheet = false
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = colorResource(id = R.color.primary)

        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.primary),
                        shape = RectangleShape
                    )
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Heading of the picture sheet, set above a divider and the two choices.
                Text(
                    text = stringResource(id = R.string.profile_hint_picture),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
                    color = colorResource(id = R.color.text_on_primary),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                Divider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = colorResource(id = R.color.line02)
                )

                // The album choice carries the conversation type in its event; the other choice
                // carries no data.
                SheetMenu(
                    onProfileEvent = onProfileEvent,
                    profileEvent = ProfileEvent.Album(conversation!!.type),
                    sheetState = sheetState,
                    coroutineScope = coroutineScope,
                    onHide = { openBottomSheet = false },
                    title = stringResource(id = R.string.profile_select_picture_from_album)
                )

                // Opens the flow for making a conversation profile. It hides and clears the sheet
                // in the same way as the album choice.
                SheetMenu(
                    onProfileEvent = onProfileEvent,
                    profileEvent = ProfileEvent.MakeProfile,
                    sheetState = sheetState,
                    coroutineScope = coroutineScope,
                    onHide = { openBottomSheet = false },
                    title = stringResource(id = R.string.make_conversation_profile)
                )
            }
        }
    }
}

/**
 * Lays out the scrollable settings column inside the app scaffold. The back arrow goes to
 * backPressed on the event handler, and every section below gets the same handler.
 */
@Composable
fun ConvoSettingScreen(
    conversation: Conversation,
    setting: ConvoAndAccountSetting,
    clickListener: ConvoSettingEvent,
    sheetState: SheetState,
    onShow: () -> Unit,
    coroutineScope: CoroutineScope,
    userToShowProfile: User?,
    spaceColor: Int,
    removableConversationTypes: List<String>?,
    enableLeaveConversationQuietly: Boolean,
    enableSwitchSecretConversation: Boolean,
    allowChangeConversationOnlyHost: Boolean,
    enableAgit: Boolean
) {
    val context = LocalContext.current
    // A temporary conversation shows only the profile, the title and, for its owner, the owner
    // section. The general and leave sections appear only for conversations that are not
    // temporary.
    val isTemp = conversation.isTemp
    KwScaffold(
        titleRes = R.string.convo_setting_title,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { clickListener.backPressed() }
    ) { scrollState ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(scrollState)
        ) {
            ProfileLayer(
                context,
                conversation,
                userToShowProfile,
                sheetState,
                onShow,
                coroutineScope,
                spaceColor
            )
            TitleLayer(context, conversation, clickListener)
            // Owner controls are gated per action. Invite is enabled for temporary conversations
            // or when canInvite() is true. Kick needs a non-temporary conversation that is not
            // ORG_GROUP. Delegation needs a non-temporary conversation. For example, a temporary
            // group owner sees invite enabled but kick and delegate disabled.
            if (conversation.isOwner) {
                OwnerLayer(
                    context,
                    conversation,
                    isTemp || conversation.canInvite(),
                    !isTemp && conversation.type != ConversationType.ORG_GROUP,
                    !isTemp,
                    enableSwitchSecretConversation,
                    allowChangeConversationOnlyHost,
                    clickListener
                )
            }
            if (!isTemp) {
                // Receives both secret-switch toggles so it can show the switch entry only when
                // the owner section does not.
                GeneralLayer(
                    conversation,
                    setting,
                    enableSwitchSecretConversation,
                    allowChangeConversationOnlyHost,
                    enableAgit,
                    clickListener
                )
                // The weighted filler takes any spare height in the column, which pushes the leave
                // and delete buttons toward the bottom when the content above is short.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )
                // canLeave is computed once here and passed on; the section below also decides
                // between leave and delete from the conversation's own flags.
                LeaveLayer(
                    conversation,
                    conversation.canLeave(),
                    clickListener,
                    removableConversationTypes,
                    enableLeaveConversationQuietly
                )
            }
        }
    }
}

/**
 * Bordered, full-width delete button. The tap builds a Delete event with the given id; the only
 * caller shown ignores that event and calls onClickDeleteConversation with the whole conversation.
 */
@Composable
fun DeleteContainer(
    modifier: Modifier = Modifier,
    conversationId: Long,
    onEvent: (ConvoSideUiEvent) -> Unit
) {
    // The same radius is used for the border and the clip, so the background is cut to the shape
    // of the border.
    val cornerRadius = 4.dp
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 40dp bottom padding leaves a gap under the button at the end of the scroll content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 40.dp)
                .border(
                    1.dp,
                    colorResource(id = R.color.convo_leave_btn_border),
                    RoundedCornerShape(cornerRadius)
                )
                .clip(RoundedCornerShape(cornerRadius))
                .background(
                    color = colorResource(id = R.color.convo_leave_btn_background),
                    shape = RectangleShape
                )
                .clickable { onEvent(ConvoSideUiEvent.Delete(conversationId)) },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The image and the label share one string, which serves as the accessibility
            // description of the icon.
            Image(
                painter = painterResource(id = R.drawable.ic_secret_chat_room_delete),
                contentDescription = stringResource(id = R.string.delete_conversation),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .align(Alignment.CenterVertically)
            )
            Text(
                text = stringResource(id = R.string.delete_conversation),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 2.dp, vertical = 16.dp),
                color = colorResource(id = R.color.button_text_enable),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * General options for non-temporary conversations. Each row hands the conversation, or a value
 * derived from it, to the event handler, which decides what to change.
 */
@Composable
fun GeneralLayer(
    conversation: Conversation,
    setting: ConvoAndAccountSetting,
    enableSwitchSecretConversation: Boolean,
    allowChangeConversationOnlyHost: Boolean,
    enableAgit: Boolean,
    event: ConvoSettingEvent
) {
    // A sound set on this conversation takes precedence over the account-wide one. For example, a
    // conversation value of null and an account value X give X.
    val alarmSound = setting.convoSetting.alarmSound ?: setting.accountSetting.alarmSound
    SettingHeader(stringResource(id = R.string.convo_setting_title))

    // The Agit row shows the group name of the first linked Agit entry, or an empty description
    // when the list is null or empty.
    if (enableAgit) {
        SettingArrowButtonWithText(
            title = stringResource(id = R.string.agit_group_setting),
            buttonDesc = conversation.agit?.firstOrNull()?.groupName ?: ""
        ) {
            event.onClickAgitGroupSetting(conversation)
        }
    }

    // The switch shows allowPush as stored; the toggle passes the whole conversation instead of
    // the new value, so the handler works out the new state.
    if (conversation.canUpdateNotification()) {
        SettingSwitch(
            title = stringResource(id = R.string.current_conversation_alarm),
            subtitle = stringResource(id = R.string.current_conversation_alarm_description),
            checked = conversation.allowPush,
            onToggleSwitch = {
                event.onClickAlarm(conversation)
            },
        )
    }

    // The row label resolves the sound to its string resource, and the tap passes the resolved
    // sound so the picker can start from it.
    SettingArrowButtonWithText(
        title = stringResource(id = R.string.convo_current_alarm_sound_title),
        buttonDesc = stringResource(id = alarmSound.getSoundNameId())
    ) {
        event.onClickNotificationSound(alarmSound)
    }
    // The background row shows a swatch chosen from the setting's color; the tap sends only the
    // conversation id.
    SettingArrowButtonWithImage(
        title = stringResource(id = R.string.convo_current_background_title),
        imageRes = setting.bgColor.colorRes()
    ) {
        event.onClickBgColor(conversation.id)
    }
    // The lock switch reads its checked state from the conversation setting, not from the
    // conversation, and appears only when canLockInput() allows it.
    if (conversation.canLockInput()) {
        SettingSwitch(
            title = stringResource(id = R.string.lock_input_convo),
            onToggleSwitch = {
                event.onClickUpdateLock(conversation)
            },
            checked = setting.convoSetting.isLock
        )
    }

    // This entry appears only when switching is enabled and not limited to the host. The host-only
    // case is drawn in the owner section instead, and the two conditions exclude each other, so
    // the entry never appears twice.
    if (enableSwitchSecretConversation && !allowChangeConversationOnlyHost) {
        SettingArrowButtonWithNoText(
            title = stringResource(id = R.string.switch_secret_conversation)
        ) {
            event.onClickSwitchSecretConversation(conversation)
        }
    }

    SettingDividerThin()
}

/**
 * Leave button with a confirmation dialog. When enabled is false the clicks are off and the
 * border, icon and text switch to their disabled resources. The dialog flag is plain remember, so
 * an open dialog is not restored after a configuration change.
 */
@Composable
fun LeaveContainer(
    modifier: Modifier = Modifier,
    conversation: Conversation,
    enabled: Boolean,
    enableLeaveQuietly: Boolean,
    event: ConvoSettingEvent
) {
    // Local dialog flag; both clickable layers below only set it to true, and the dialog clears
    // it.
    val openAlertDialog = remember { mutableStateOf(false) }
    val cornerRadius = 4.dp

    // The outer column and the inner row both open the dialog, so the padded margin around the
    // bordered row also responds to taps.
    Column(
        modifier = modifier.clickable(enabled = enabled) {
            openAlertDialog.value = true
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                .border(
                    1.dp,
                    if (enabled) colorResource(id = R.color.convo_leave_btn_border) else colorResource(id = R.color.convo_leave_btn_border_disable),
                    RoundedCornerShape(cornerRadius)
                )
                .clip(RoundedCornerShape(cornerRadius))
                .background(
                    color = colorResource(id = R.color.convo_leave_btn_background),
                    shape = RectangleShape
                )
                .clickable(enabled = enabled) {
                    openAlertDialog.value = true
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(
                    id = if (enabled)
                        R.drawable.ic_secret_chat_room_leave
                    else
                        R.drawable.ic_secret_chat_room_leave_disable
                ),
                contentDescription = stringResource(id = R.string.menu_conversation_exit),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .align(Alignment.CenterVertically)
            )
            Text(
                text = stringResource(id = R.string.menu_conversation_exit),
                modifier = Modifier
                    .padding(horizontal = 2.dp, vertical = 16.dp)
                    .align(Alignment.CenterVertically),
                color = if (enabled) colorResource(id = R.color.button_text_enable) else colorResource(
                    id = R.color.button_text_disable
                ),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
    // The message differs for groups and direct conversations. On confirm the dialog closes first
    // and then onClickLeave receives the state of the silent-leave checkbox.
    if (openAlertDialog.value) {
        SilentLeaveDialog(
            title = R.string.alert_title_convo_leave,
            message = if (conversation.isGroup) R.string.alert_desc_convo_leave else R.string.alert_desc_direct_convo_leave,
            isGroup = conversation.isGroup,
            checkMsg = R.string.silent_leave,
            enableLeaveConversationQuietly = enableLeaveQuietly,
            onDismissRequest = { openAlertDialog.value = false },
            onConfirm = { leaveQuietly ->
                openAlertDialog.value = false
                event.onClickLeave(conversation, leaveQuietly)
            }
        )
    }
}

/**
 * Decides between delete and leave buttons. Delete applies to secret conversations owned by the
 * user and to any conversation whose type string is in the removable list; a null list counts as
 * not listed.
 */
@Composable
fun LeaveLayer(
    conversation: Conversation,
    canLeave: Boolean,
    event: ConvoSettingEvent,
    removableConversationTypes: List<String>?,
    enableLeaveQuietly: Boolean
) {
    // Example: an owned secret conversation shows a spacer and the delete button, while a
    // non-owner of a listed type sees both the leave and the delete buttons.
    if ((conversation.isSecret && conversation.isOwner) || removableConversationTypes?.contains(conversation.type.type) == true) {
        // Owners in this branch get only the delete button, with a 48dp spacer in place of the
        // leave button.
        if (!conversation.isOwner) {
            // In this branch the leave state is read from conversation.canLeave() directly; it is
            // the same call the caller used to compute canLeave.
            LeaveContainer(
                modifier = Modifier
                    .padding(top = 56.dp)
                    .fillMaxWidth(1.0f),
                conversation,
                conversation.canLeave(),
                enableLeaveQuietly,
                event,
            )
        } else {
            Spacer(modifier = Modifier.padding(top = 48.dp))
        }

        // The event's own id is ignored; the whole conversation goes to onClickDeleteConversation.
        DeleteContainer(
            conversationId = conversation.id,
            onEvent = {
                event.onClickDeleteConversation(conversation)
            },
        )
    } else {
        // Warns the owner of a non-ORG_GROUP group who cannot leave. Every other case gets a plain
        // 48dp spacer, and the leave button is drawn in either case, disabled when canLeave is
        // false.
        if (!canLeave && conversation.isGroup && conversation.type != ConversationType.ORG_GROUP && conversation.isOwner) {
            SettingHeader(stringResource(id = R.string.convo_alert_leave))
        } else {
            Spacer(
                modifier = Modifier.padding(top = 48.dp)
            )
        }
        // Same leave button as above, with bottom padding instead of top padding because it ends
        // the column here.
        LeaveContainer(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .fillMaxWidth(),
            conversation,
            canLeave,
            enableLeaveQuietly,
            event,
        )
    }
}

/**
 * Owner-only section. Groups get the full set of controls; a non-group conversation gets a header
 * and the switch entry only when switching is both enabled and limited to the host. Otherwise it
 * draws nothing.
 */
@Composable
fun OwnerLayer(
    context: Context,
    conversation: Conversation,
    inviteEnabled: Boolean,
    kickEnabled: Boolean,
    delegateEnabled: Boolean,
    enableSwitchSecretConversation: Boolean,
    allowChangeConversationOnlyHost: Boolean,
    event: ConvoSettingEvent
) {
    // The header and divider bracket the group controls; the non-group branch repeats them around
    // its single entry.
    if (conversation.isGroup) {
        SettingHeader(stringResource(id = R.string.convo_owner_setting_title))

        if (conversation.isSecret) {
            // The retention value is read as minutes and shown in the largest whole unit. For
            // example, 1440 gives 1 day, 90 gives 1 hour with the extra 30 minutes dropped, and 45
            // gives 45 minutes.
            conversation.retentionPeriod?.run {
                val minutes = this.toLong()

                SettingArrowButtonWithText(
                    title = stringResource(id = R.string.message_auto_delete_period),
                    buttonDesc = minutes.minutes
                        .let { duration ->
                            if (duration.inWholeDays > 0) {
                                LocalContext.current.getString(R.string.n_days_later, duration.inWholeDays)
                            } else if (duration.inWholeHours > 0) {
                                LocalContext.current.getString(R.string.n_hours_later, duration.inWholeHours)
                            } else {
                                LocalContext.current.getString(R.string.n_minutes_later, minutes)
                            }
                        }
                ) {
                    // The tap passes the raw minute count, not the rounded value shown in the
                    // label.
                    event.onClickRetentionPeriod(minutes)
                }
            }

            // Same conversion as above, with the plain-duration strings instead of the later-time
            // strings. For example, 10080 minutes shows 7 days.
            conversation.maxRetentionPeriod?.run {
                val minutes = this.toLong()

                SettingArrowButtonWithText(
                    title = stringResource(id = R.string.message_storage_max_period),
                    buttonDesc = minutes.minutes.let { duration ->
                        if (duration.inWholeDays > 0) {
                            LocalContext.current.getString(R.string.n_day, duration.inWholeDays)
                        } else if (duration.inWholeHours > 0) {
                            LocalContext.current.getString(R.string.n_hour, duration.inWholeHours)
                        } else {
                            LocalContext.current.getString(R.string.n_minutes, minutes)
                        }
                    }
                ) {
                    event.onClickMaxRetentionPeriod(minutes)
                }
            }
        }

        // The invite switch is always shown for groups; inviteEnabled only greys it out.
        SettingSwitch(
            title = stringResource(id = R.string.convo_invite_permission_title),
            subtitle = stringResource(id = R.string.convo_invite_permission_desc),
            enabled = inviteEnabled,
            onToggleSwitch = { event.onClickAllowInvite(conversation) },
            checked = conversation.isInvitable
        )

        // The kick and delegate rows get the Context so their handlers can open further screens.
        SettingArrowButtonWithNoText(
            title = stringResource(id = R.string.convo_kick_user_title),
            enabled = kickEnabled,
        ) {
            event.onClickKickUser(context, conversation)
        }

        SettingArrowButtonWithNoText(
            title = stringResource(id = R.string.convo_delegate_owner_title),
            enabled = delegateEnabled,
            onClick = {
                event.onClickTurnOverOwner(context, conversation)
            }
        )

        // Host-only switching for group owners; for other users the entry is drawn in the general
        // section.
        if (enableSwitchSecretConversation && allowChangeConversationOnlyHost) {
            SettingArrowButtonWithNoText(
                title = stringResource(id = R.string.switch_secret_conversation)
            ) {
                event.onClickSwitchSecretConversation(conversation)
            }
        }

        SettingDividerThin()
    } else if (enableSwitchSecretConversation && allowChangeConversationOnlyHost) {
        SettingHeader(stringResource(id = R.string.convo_owner_setting_title))
        SettingArrowButtonWithNoText(
            title = stringResource(id = R.string.switch_secret_conversation)
        ) {
            event.onClickSwitchSecretConversation(conversation)
        }

        SettingDividerThin()
    }
}

/**
 * Avatar header with an optional edit button. The sheet state and coroutine scope come from
 * ConvoSettingCompose, which owns the sheet.
 */
@Composable
fun ProfileLayer(
    context: Context,
    conversation: Conversation,
    user: User?,
    sheetState: SheetState,
    onShow: () -> Unit,
    coroutineScope: CoroutineScope,
    spaceColor: Int
) {
    // The edit button's offsets below are set against this 96dp size.
    val avatarSize = 96.dp

    Box(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .padding(top = 16.dp, bottom = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Groups and any conversation with a non-empty avatar URL use the conversation avatar. A
        // direct conversation without one shows userToShowProfile, which can still be null while
        // its flow has not emitted.
        if (conversation.isGroup || !conversation.avatarUrl.isNullOrEmpty()) {
            ConversationProfile(
                Modifier.align(Alignment.TopCenter),
                avatarSize,
                conversation.id,
                conversation.type,
                conversation.name,
                conversation.displayName,
                conversation.avatarUrl,
                spaceColor,
            )
        } else {
            UserProfile(
                modifier = Modifier.align(Alignment.TopCenter),
                size = avatarSize,
                user = user
            )
        }

        // 프로필 이미지 편집 버튼
        if (conversation.canChangeTitle()) {
            // Shown only when canChangeTitle() is true, the same rule that enables title editing.
            // With the 96dp avatar centred, the 72dp start padding places the 30dp button from
            // 21dp to 51dp right of centre and 66dp to 96dp down, overlapping the avatar's lower
            // right edge.
            ProfileEditButton(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 72.dp, top = 66.dp)
                    .size(30.dp),
                onClickButton = {
                    coroutineScope.launch {
                        onShow()
                    }
                }
            )
        }
    }
}

@Composable
fun SheetMenu(
    onProfileEvent: (ProfileEvent) -> Unit,
    profileEvent: ProfileEvent,
    sheetState: SheetState,
    coroutineScope: CoroutineScope,
    onHide: () -> Unit,
    title: String
) {
    // One sheet choice. The event is sent before the sheet starts to hide, so the handler runs
    // even if hiding is interrupted.
    Box(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .clickable {
                onProfileEvent(profileEvent)
                // onHide clears the open flag only after hide() finishes and the sheet is no
                // longer visible. If the hide is cancelled while the sheet still shows, the flag
                // stays true.
                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                    if (!sheetState.isVisible) {
                        onHide()
                    }
                }
            }
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = title,
            color = colorResource(R.color.text_on_primary),
            fontSize = 16.sp
        )
    }
}

/**
 * Title section. The row shows the normal title, or an empty string when none is found. It is
 * disabled unless canChangeTitle() is true.
 */
@Composable
fun TitleLayer(
    context: Context,
    conversation: Conversation,
    event: ConvoSettingEvent
) {
    SettingHeader(stringResource(id = R.string.convo_title))
    // Non-owners of ORG_GROUP conversations get an explanatory subtitle; everyone else gets none.
    SettingArrowButtonWithNoText(
        title = conversation.getNormalTitle(context).orEmpty(),
        onClick = {
            event.onClickTitle(conversation)
        },
        subtitle = if (conversation.type == ConversationType.ORG_GROUP && !conversation.isOwner) stringResource(
            id = R.string.convo_alert_org_desc
        ) else null,
        enabled = conversation.canChangeTitle(),
    )
    SettingDividerThin()
}
