/*
 * Renders the voice chat lobby for one conversation and sends the user's start, join and close
 * actions to the caller as VoiceChatLobbyEvent values. The stateful overload gathers several
 * inputs: the view model flows, the service state, network status and the microphone permission.
 * It turns them into plain values and a start callback for the stateless overload. The stateless
 * overload lays out a top bar, a header, a grid of participants and a bottom button. Three effects
 * react to a permission grant, a connectivity change and the service reaching CONNECTED for this
 * conversation and account. Network and progress dialogs are drawn over the content.
 */
package com.jalroro.kakaowork.ui.voice.lobby

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.pairwise
import com.jalroro.kakaowork.composable.AlertDialogButton
import com.jalroro.kakaowork.composable.CenterTextTopBar
import com.jalroro.kakaowork.composable.ConversationProfile
import com.jalroro.kakaowork.composable.KWAlertDialog
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.composable.getElevation
import com.jalroro.kakaowork.data.internal.NetworkStatus
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.ui.voice.ui.AdaptiveGrid
import com.jalroro.kakaowork.ui.voice.ui.ProgressDialog
import com.jalroro.kakaowork.ui.voice.ui.VoiceChatBottomButton
import com.jalroro.kakaowork.ui.voice.ui.VoiceOnIcon
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds all state the lobby needs and passes it down as parameters. Every user action leaves
 * through event, so starting, joining and leaving are handled outside this function.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VoiceChatLobbyScreen(
    viewModel: VoiceChatLobbyViewModel,
    event: (VoiceChatLobbyEvent) -> Unit,
) {
    // uiState supplies the conversation and the enable flag. collectAsStateWithLifecycle pauses
    // collection while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // This state is read from VoiceChatService, not from the view model. Both the join effect and
    // the progress dialog depend on it.
    val voiceChatServiceState by VoiceChatService
        .state
        .collectAsStateWithLifecycle()

    val audioPermissionState =
        rememberPermissionState(android.Manifest.permission.RECORD_AUDIO)

    // Until the first emission the list is empty, so participantCount is 0 and the bottom button
    // shows the start label.
    val joinedUsers by viewModel.joinedUsers.collectAsStateWithLifecycle(listOf())
    val spaceColor by viewModel.spaceColor.collectAsStateWithLifecycle(R.color.accent)
    val convoUser by viewModel.convoUser.collectAsStateWithLifecycle()

    // Starts false, so the bottom button stays disabled and shows the network error label until
    // NetworkStatus.connected emits its first value.
    var networkConnect: Boolean by remember { mutableStateOf(false) }
    // Starts true, so the dialog is visible from the first frame until connectivity reports true.
    // After that, each value sets it to the opposite of connectivity: a drop shows it again and a
    // reconnect hides it.
    var openNetworkDialog: Boolean by remember { mutableStateOf(true) }

    // Keyed on Unit, so it runs once while the screen stays in composition. snapshotFlow emits
    // only when the boolean changes. A user who already had the permission never triggers Start
    // here; that case goes through the tap handler instead.
    LaunchedEffect(Unit) {
        // Start as soon as the audio permission changes from not granted to granted
        snapshotFlow { audioPermissionState.status == PermissionStatus.Granted }
            .pairwise()
            .onEach { (prev, current) ->
                if (!prev && current) {
                    event(VoiceChatLobbyEvent.Start)
                }
            }.launchIn(this)
    }

    LaunchedEffect(Unit) {
        // Each connectivity value updates both the button state and the dialog flag together.
        NetworkStatus.connected.collectLatest {
            networkConnect = it
            openNetworkDialog = !it
        }
    }

    // Keyed on the service state, so it runs again for every new state the service publishes.
    LaunchedEffect(voiceChatServiceState) {
        voiceChatServiceState.let {
            if (it is VoiceChatRepositoryImpl.State.CONNECTED) {
                // A CONNECTED state for a different conversation or account is ignored. Join is
                // sent only when the connection belongs to this lobby's conversation and this
                // account.
                if (it.convoId == viewModel.conversationId &&
                    it.accountId == viewModel.accountId
                ) {
                    event(VoiceChatLobbyEvent.Join)
                }
            }
        }
    }

    // When uiState.enable is false, onClickStart is null, so the button has no handler.
    VoiceChatLobbyScreen(
        conversation = uiState.conversation,
        spaceColor = spaceColor,
        users = joinedUsers,
        participantCount = joinedUsers.size,
        enabled = uiState.enable,
        event = event,
        convoUser = convoUser,
        networkConnect = networkConnect,
        onClickStart = if (uiState.enable) {
            {
                // A tap is handled in three cases. With permission granted, it starts directly. If
                // denied with a rationale expected, the caller explains why. Otherwise it shows
                // the system request, and a later grant reaches the first effect, which sends
                // Start.
                when (audioPermissionState.status) {
                    PermissionStatus.Granted -> {
                        event(VoiceChatLobbyEvent.Start)
                    }

                    PermissionStatus.Denied(true) -> {
                        event(VoiceChatLobbyEvent.ShouldShowRationalePermission)
                    }

                    else -> {
                        audioPermissionState.launchPermissionRequest()
                    }
                }
            }
        } else {
            null
        }
    )

    // Confirm both closes the lobby and clears the flag. Dismissing only sends Close and leaves
    // the flag set.
    if (openNetworkDialog) {
        KWAlertDialog(
            text = stringResource(R.string.voice_chat_network_error),
            title = stringResource(R.string.voice_chat_network_rejoin),
            confirmButton = {
                AlertDialogButton(
                    text = stringResource(R.string.btn_confirm),
                    onClick = {
                        event(VoiceChatLobbyEvent.Close)
                        openNetworkDialog = false
                    },
                )
            },
            onDismissRequest = {
                event(VoiceChatLobbyEvent.Close)
            },
        )
    }

    // Covers the screen while the service is connecting; it disappears once the state moves on.
    if (voiceChatServiceState is VoiceChatRepositoryImpl.State.CONNECTING) {
        ProgressDialog()
    }
}

/**
 * Stateless layout. Its only internal state is the scroll position, which is shared by the top bar
 * and the content column.
 */
@Composable
fun VoiceChatLobbyScreen(
    conversation: Conversation?,
    spaceColor: Int,
    users: List<User>,
    participantCount: Int,
    enabled: Boolean,
    event: (VoiceChatLobbyEvent) -> Unit,
    convoUser: User?,
    networkConnect: Boolean,
    onClickStart: (() -> Unit)?,
) {
    // The top bar reads this scroll position for its title fade and elevation, and the column
    // drives it.
    val scrollState = rememberScrollState()
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopBar(
                scrollState = scrollState,
                title = conversation?.name ?: "",
                usersCount = participantCount,
                event = event,
            )
        },
        bottomBar = {
            VoiceChatBottomButton(
                text = stringResource(
                    when {
                        // The label is chosen in priority order: offline first, then an empty
                        // room, then joinable, else full. For example, connected with 3
                        // participants and enabled false gives the full room label.
                        !networkConnect -> {
                            R.string.voice_chat_network_error
                        }

                        participantCount == 0 -> {
                            R.string.start
                        }

                        // The button is clickable only when enabled and networkConnect are both
                        // true. Offline it shows the error label and stays disabled.
                        enabled -> {
                            R.string.voice_chat_join
                        }

                        else -> {
                            R.string.voice_chat_full_room
                        }
                    }
                ),
                enabled = enabled && networkConnect,
                onClick = onClickStart,
            )
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header is skipped while the conversation is still null, and the top bar title
            // falls back to an empty string.
            if (conversation != null) {
                HeaderSection(
                    conversation = conversation,
                    spaceColor = spaceColor,
                    participantCount = participantCount,
                    user = convoUser,
                )
            }

            Spacer(modifier = Modifier.height(40.dp))

            // As many columns of at least 72 dp as fit the width.
            AdaptiveGrid(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp)
                    .padding(bottom = 22.dp),
                space = 0.dp,
                itemMinSize = 72.dp,
            ) {
                // Draws one cell per joined user, in list order.
                for (user in users) {
                    UserUi(user = user)
                }
            }
        }
    }
}

@Composable
fun TopBar(
    scrollState: ScrollState,
    title: String,
    usersCount: Int,
    event: (VoiceChatLobbyEvent) -> Unit,
) {
    // The top bar's title block shows the conversation name and participant count and fades in as
    // the page scrolls. The back button sends Close.
    CenterTextTopBar(
        title = {
            Column(
                // Fade the title in once the content has scrolled past the header
                modifier = Modifier.graphicsLayer {
                    // The alpha is clamped to 0 to 1. A scroll of 250 px or less gives 0, 300
                    // gives 0.5, and 350 or more gives 1.
                    alpha = ((scrollState.value - 250) * 0.01)
                        .toFloat()
                        .coerceAtLeast(0f)
                        .coerceAtMost(1f)
                },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = title,
                    color = colorResource(R.color.text_on_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VoiceOnIcon()
                    Spacer(modifier = Modifier.width(8.dp))
                    // The participant count is filled into the localized format string with
                    // String.format in the default locale.
                    Text(
                        text = String.format(
                            stringResource(R.string.voice_chat_participants_count_title),
                            usersCount
                        ),
                        color = colorResource(R.color.text_on_tertiary),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        },
        navigationIcon = {
            IconButton(
                onClick = { event(VoiceChatLobbyEvent.Close) },
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        elevation = scrollState.getElevation(),
    )
}

/**
 * Shows the conversation avatar, its title, and either the participant count or a message that no
 * one has joined.
 */
@Composable
fun HeaderSection(
    conversation: Conversation,
    spaceColor: Int,
    participantCount: Int,
    user: User?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Direct messages and ME conversations show the other user's name and avatar (convoUser)
        // instead of the conversation's own. The check is remembered per conversation.
        val isDm = remember(conversation) {
            conversation.type.isDm || conversation.type == ConversationType.ME
        }
        val convoName = if (isDm) {
            user?.name
        } else {
            conversation.name
        }

        val convoAvatarUrl = if (isDm) {
            user?.avatarUrl
        } else {
            conversation.avatarUrl
        }

        val convoDisplayName = if (isDm) {
            // For these conversations, the display name falls back to an empty string while the
            // user is still null. The name and avatar URL stay null and are passed on as is.
            user?.displayName ?: ""
        } else {
            conversation.displayName
        }
        // The conversation id is used as the seed; the space color and type are passed along for
        // the profile image.
        ConversationProfile(
            modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
            size = 64.dp,
            seed = conversation.id,
            conversationType = conversation.type,
            name = convoName,
            conversationDisplayName = convoDisplayName,
            imageUrl = convoAvatarUrl,
            colorArgb = spaceColor,
        )
        val name = if (isDm) {
            user?.name ?: ""
        } else {
            // If getNormalTitle returns null, an empty title is shown.
            conversation.getNormalTitle(LocalContext.current) ?: ""
        }
        Text(
            text = name,
            modifier = Modifier.padding(horizontal = 56.dp),
            color = colorResource(R.color.text_on_primary),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(2.dp))
        // With zero participants, a hint of up to two lines replaces the count row.
        if (participantCount != 0) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                VoiceOnIcon()
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = String.format(
                        stringResource(R.string.voice_chat_participants_count_title),
                        participantCount
                    ),
                    color = colorResource(R.color.text_on_tertiary),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        } else {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 10.dp),
                text = stringResource(R.string.voice_chat_no_participant_title),
                color = colorResource(R.color.text_on_tertiary),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * One grid cell: a 40 dp avatar with the user's display name on a single line below it.
 */
@Composable
fun UserUi(
    user: User,
) {
    Column(
        modifier = Modifier.padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        UserProfile(
            user = user,
            size = 40.dp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = user.displayName,
            color = colorResource(R.color.text_on_primary),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
