/*
 * Draws a voice chat room with Jetpack Compose. The public VoiceChatScreen collects the view
 * model's participant, UI-state and snackbar flows, and puts an error dialog over the room when
 * the service state is ERROR. It then passes plain values to a private, stateless overload. That
 * overload builds a Scaffold with a top bar showing the title and member count, a bottom area with
 * snackbars and the mic and leave buttons, and a three-column participant grid. No button changes
 * state here; each one sends a VoiceChatEvent through the caller's event callback, and the grid
 * and top bar share one LazyGridState so the bar's elevation follows scrolling.
 */
package com.jalroro.kakaowork.ui.voice.room

import android.content.Context
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.AlertDialogButton
import com.jalroro.kakaowork.composable.CenterTextTopBar
import com.jalroro.kakaowork.composable.KWAlertDialog
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.composable.tempTopAppBarElevation
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.ui.voice.ui.SoundLevelIndicator
import com.jalroro.kakaowork.ui.voice.ui.StringListSnackbarHost
import com.jalroro.kakaowork.ui.voice.ui.StringListSnackbarState
import com.jalroro.kakaowork.ui.voice.ui.VoiceOnIcon
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.mapNotNull

/**
 * Stateful entry point that turns flows into Compose state with collectAsStateWithLifecycle, so
 * collection pauses while the lifecycle is below STARTED. The context defaults to the
 * composition's LocalContext and is only used to turn snackbar events into text.
 */
@Composable
fun VoiceChatScreen(
    viewModel: VoiceChatViewModel,
    serviceState: VoiceChatRepositoryImpl.State,
    context: Context = LocalContext.current,
    event: (VoiceChatEvent) -> Unit
) {
    // Set the system bar colors
    val systemUiController = rememberSystemUiController()
    val backgroundColor = colorResource(id = R.color.voice_chat_background)
    // A background brighter than mid-grey gets dark bar icons so they stay readable; a luminance
    // of 0.1, for example, gives light icons, and 0.8 gives dark ones.
    val useDarkIcons = backgroundColor.luminance() > 0.5f
    systemUiController.setSystemBarsColor(
        color = backgroundColor,
        darkIcons = useDarkIcons,
        isNavigationBarContrastEnforced = true
    )

    // Get users and snackbar state
    val participants by viewModel.voiceChatUserFlow.collectAsStateWithLifecycle(initialValue = listOf())
    // The overload with no initial value works only on a StateFlow, so the current value is read
    // at once and no placeholder is needed.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The holder is remembered across recompositions, and the same holder, not its value, is
    // handed to addStringToSnackbar; the stateless screen gets only the current value.
    val snackbarState = remember { mutableStateOf(StringListSnackbarState()) }
    // With a Unit key, this runs once for as long as the screen stays composed. Events without a
    // message are dropped; each message shows for its own time beside the others.
    LaunchedEffect(Unit) {
        // Each message gets a child coroutine of the effect's scope, so a slow message does not
        // hold up collection, and all of them are cancelled when the screen leaves composition.
        viewModel.snackbarEvent.mapNotNull { it.getMessage(context) }
            .collect { launch { addStringToSnackbar(snackbarState, it) } }
    }

    // The room stays composed under the error dialog, so grid scroll position and pending
    // snackbars are kept while the dialog is up.
    Box {
        // Only ERROR adds UI; every other state draws the room alone.
        when (serviceState) {
            is VoiceChatRepositoryImpl.State.ERROR -> {
                // Dismissing the dialog sends Close, while the confirm button sends Leave, so the
                // two exits are handled as different events. remember(event) keeps each lambda
                // instance stable until the callback itself changes.
                KWAlertDialog(
                    title = stringResource(id = R.string.voice_chat_network_error),
                    onDismissRequest = remember(event) {
                        {
                            event(VoiceChatEvent.Close)
                        }
                    },
                    confirmButton = {
                        AlertDialogButton(
                            text = stringResource(id = R.string.btn_confirm),
                            onClick = remember(event) { { event(VoiceChatEvent.Leave) } }
                        )
                    },
                    text = stringResource(id = R.string.voice_chat_network_rejoin)
                )
            }
            else -> {}
        }
        // rememberLazyGridState is created here so the same scroll state reaches both the grid and
        // the top bar and survives recomposition.
        VoiceChatScreen(
            title = uiState.title,
            isMicOn = uiState.micState,
            participants = participants,
            snackbarState = snackbarState.value,
            event = event,
            scrollState = rememberLazyGridState()
        )
    }
}

/**
 * Stateless layout that receives everything as parameters; snackbarState defaults to a fresh,
 * empty state when none is given.
 */
@Composable
private fun VoiceChatScreen(
    title: String,
    isMicOn: Boolean,
    participants: List<VoiceChatViewModel.VoiceChatUserUiModel>,
    snackbarState: StringListSnackbarState = StringListSnackbarState(),
    event: (VoiceChatEvent) -> Unit,
    scrollState: LazyGridState
) {
    val backgroundColor = colorResource(id = R.color.voice_chat_background)
    // Scaffold measures the bottom bar, including any visible snackbar, and reports it through the
    // content padding, so the grid shrinks instead of sliding under it.
    Scaffold(
        topBar = {
            TopBar(
                title = title,
                event = event,
                scrollState = scrollState,
                memberCount = participants.size
            )
        },
        bottomBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Column stacks snackbars above the action buttons.
                StringListSnackbarHost(stringListSnackbarState = snackbarState)
                ActionButtons(
                    isMicOn = isMicOn,
                    onEvent = event
                )
            }
        },
        containerColor = backgroundColor
    ) {
        // Applying the Scaffold's inner padding keeps the first and last grid rows clear of the
        // top and bottom bars.
        ParticipantsScreen(
            participants = participants,
            modifier = Modifier.padding(it),
            state = scrollState
        )
    }
}

@Composable
private fun TopBar(title: String, event: (VoiceChatEvent) -> Unit, scrollState: LazyGridState, memberCount: Int) {
    // Reading these values during composition makes TopBar recompose as the grid scrolls, which
    // keeps the elevation current.
    val visibleItemIndex = scrollState.firstVisibleItemIndex
    val visibleItemOffset = scrollState.firstVisibleItemScrollOffset
    // Elevation follows the first item's scroll offset, capped at the default toolbar elevation
    val onToolbarScrolled = if (visibleItemIndex == 0) {
        // With the cap written as E, an offset of 0 gives flat elevation and any offset of at
        // least E pixels gives E; the offset in pixels is used directly as the elevation value.
        minOf(visibleItemOffset.toFloat(), tempTopAppBarElevation)
    } else {
        // Any later first item means the first row has scrolled away, so the full elevation
        // applies.
        tempTopAppBarElevation
    }
    CenterTextTopBar(
        title = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = colorResource(id = R.color.white),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VoiceOnIcon()
                    Spacer(modifier = Modifier.width(4.dp))
                    // The count placeholder in the string resource is filled with the size of the
                    // whole participant list, not just the visible items.
                    Text(
                        modifier = Modifier,
                        text = stringResource(id = R.string.voice_chat_participants_count_title)
                            .format(memberCount),
                        color = colorResource(id = R.color.black_sub),
                        fontSize = 12.sp
                    )
                }
            }
        },
        actions = {
            IconButton(
                onClick = remember(event) { { event(VoiceChatEvent.GoToConversation) } },
                content = { Text(text = "Privacy") }
            )
        },
        navigationIcon = {
            IconButton(
                onClick = remember(event) { { event(VoiceChatEvent.Close) } },
                content = { Text(text = "Back") }
            )
        },
        containerColor = Color.Transparent,
        elevation = onToolbarScrolled
    )
}

@Composable
private fun ParticipantsScreen(
    participants: List<VoiceChatViewModel.VoiceChatUserUiModel>,
    modifier: Modifier = Modifier,
    state: LazyGridState
) {
    // Fixed three columns, so seven participants lay out as rows of 3, 3 and 1, with 20dp padding
    // around the grid.
    LazyVerticalGrid(
        modifier = modifier.fillMaxSize(),
        columns = GridCells.Fixed(3),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        content = remember(participants) {
            {
                // The content lambda is rebuilt only when the participants list differs by equals;
                // items have no key, so each cell is identified by its position.
                items(items = participants) { user ->
                    ParticipantUi(user)
                }
            }
        },
        contentPadding = PaddingValues(all = 20.dp),
        state = state
    )
}

@Composable
fun ParticipantUi(participant: VoiceChatViewModel.VoiceChatUserUiModel) {
    // Each participant has its own audio level flow; the value is 0 until the flow first emits.
    val level = participant.audioLevel.collectAsStateWithLifecycle(initialValue = 0)
    // The soft spring lags behind the raw level, so after speech stops, the animated value takes a
    // while to settle back to 0.
    val indicatingLevel by animateIntAsState(level.value, animationSpec = spring(stiffness = 50f))

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The profile's 8dp padding leaves room for the 27dp badge aligned to the box's bottom
        // end, so the badge sits over the picture's corner.
        Box(
            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            UserProfile(
                modifier = Modifier.padding(all = 8.dp),
                size = 60.dp,
                user = participant.user
            )
            // A muted participant always shows the mute badge whatever the level. With the mic on,
            // nothing is shown once the animated level has settled at 0.
            if (participant.voiceChatUser.isMicOn) {
                if (indicatingLevel != 0) {
                    // Visibility depends on the animated level, but the indicator itself is given
                    // the raw collected level.
                    SoundLevelIndicator(
                        level = level.value,
                        modifier = Modifier
                            .size(27.dp)
                            .align(Alignment.BottomEnd),
                        backgroundColor = colorResource(id = R.color.black),
                        color = colorResource(id = R.color.yellow)
                    )
                }
            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_voice_mute),
                    contentDescription = null,
                    modifier = Modifier
                        .size(27.dp)
                        .align(Alignment.BottomEnd)
                )
            }
        }
        // Long names are cut to one line with an ellipsis.
        Text(
            text = participant.user.displayName,
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 21.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun ActionButtons(isMicOn: Boolean = false, onEvent: (VoiceChatEvent) -> Unit) {
    // 134dp of height minus 30dp top and 40dp bottom padding leaves exactly 64dp, the size of each
    // ActionButton.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(134.dp)
            .padding(top = 30.dp, bottom = 40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon shows the current mic state, and a click asks for the opposite. Keying remember
        // on isMicOn rebuilds the lambda after each toggle; without that key, it would keep
        // sending the first value it captured.
        ActionButton(
            painter = painterResource(
                id = if (isMicOn) R.drawable.ic_voice_chat_voice_on else R.drawable.ic_voice_chat_voice_off
            ),
            backgroundColor = Color.White.copy(alpha = 0.1f),
            onClick = remember(isMicOn, onEvent) { { onEvent(VoiceChatEvent.ChangeMicStatus(!isMicOn)) } }
        )
        Spacer(modifier = Modifier.width(40.dp))
        // Sends Leave, the same event as confirming the network error dialog.
        ActionButton(
            painter = painterResource(id = R.drawable.ic_voice_chat_close),
            backgroundColor = colorResource(R.color.voice_chat_exit_color),
            onClick = remember(onEvent) { { onEvent(VoiceChatEvent.Leave) } }
        )
    }
}

/**
 * The Surface's CircleShape clips the square background into a 64dp circle, with a 32dp icon
 * centred inside it.
 */
@Composable
private fun ActionButton(
    painter: Painter,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .size(64.dp)
            .clickable(onClick = onClick),
        shape = CircleShape,
        shadowElevation = 0.dp,
        color = Color.Transparent,
        tonalElevation = 0.dp
    ) {
        Box(
            modifier = Modifier
                .background(backgroundColor, RectangleShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painter, contentDescription = null, modifier = Modifier.size(32.dp))
        }
    }
}
