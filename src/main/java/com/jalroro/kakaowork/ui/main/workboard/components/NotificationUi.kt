/*
 * Draws one workboard notification card that can be dragged toward the start, plus helpers that
 * turn a NotificationDto into the card's title, description and profile image. The card keeps its
 * horizontal position in an AnchoredDraggableState with three anchors: resting, a 70 dp reveal,
 * and fully off screen. Settling on the last anchor, or tapping the revealed strip, calls
 * readNotification, while tapping the card itself calls onClick. Each card reports through onSwipe
 * whether its own animation is running and reads isSwiping back, so that it slides home when
 * isSwiping is true and it is not the card moving. title() and desc() choose string resources by
 * NotificationType, and NotificationProfile chooses the image shown beside the title.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationType
import com.jalroro.kakaowork.data.source.remote.model.workboard.getName
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NotificationCardUi(
    modifier: Modifier = Modifier,
    dto: NotificationDto,
    onClick: () -> Unit,
    readNotification: () -> Unit,
    isSwiping: Boolean,
    onSwipe: (Boolean) -> Unit,
    density: Density = LocalDensity.current,
    context: Context = LocalContext.current,
    configuration: Configuration = LocalConfiguration.current,
) {
    // Mirrors whether this card's own drag animation is running. The isSwiping effect reads it so
    // the card that started the swipe is not pulled back to rest.
    var currentSwipe by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // A negative value moves the card toward the start. At density 3 this is -210 px, which
    // uncovers exactly the 70-wide label placed at the end of the background layer.
    val halfOffset = remember(density) { with(density) { -70.dp.toPx() } }
    // Full screen width in pixels, negated, so the card slides entirely out of view. On a 360 dp
    // wide screen at density 3 this is -1080 px.
    val fullOffset = remember(density, configuration) { with(density) { -1 * configuration.screenWidthDp.dp.toPx() } }

    // Starts at Full, which is offset 0. A drag settles on the next anchor once it passes half the
    // distance between anchors, or on a fling faster than 100 dp per second. From Full to Half at
    // density 3, that is 105 px of the 210 px gap.
    val swipeAbleState = remember {
        AnchoredDraggableState(
            initialValue = SwipeState.Full,
            positionalThreshold = { distance: Float -> distance * 0.5f },
            velocityThreshold = { with(density) { 100.dp.toPx() } },
            animationSpec = tween()
        ).also {
            // The anchors are applied once, inside the remember block, from the offsets computed
            // on the first composition.
            it.updateAnchors(
                DraggableAnchors {
                    SwipeState.Full at 0f
                    SwipeState.Half at halfOffset
                    SwipeState.Remove at fullOffset
                }
            )
        }
    }

    // Restarts each time isSwiping changes. When isSwiping is true and this card is not animating,
    // it animates back to the resting Full anchor.
    LaunchedEffect(isSwiping) {
        if (isSwiping && !currentSwipe) {
            scope.launch { swipeAbleState.animateTo(SwipeState.Full) }
        }
    }

    LaunchedEffect(swipeAbleState.isAnimationRunning) {
        currentSwipe = swipeAbleState.isAnimationRunning
        onSwipe(swipeAbleState.isAnimationRunning)
    }

    // Swiping fully to the start marks the notification as read
    LaunchedEffect(swipeAbleState.currentValue) {
        // The effect restarts only when currentValue changes, so readNotification runs once each
        // time the card settles on Remove. Half and Full only leave the card where it rests.
        when (swipeAbleState.currentValue) {
            SwipeState.Remove -> {
                readNotification()
            }

            SwipeState.Full -> {}
            SwipeState.Half -> {}
        }
    }

    Surface(
        modifier = modifier.fillMaxSize(),
        shape = RoundedCornerShape(10.dp),
        color = colorResource(R.color.transparent),
        border = BorderStroke(
            width = 0.5.dp,
            color = colorResource(R.color.line01)
        )
    ) {
        // Matches the 70 dp half anchor, so the label fills just the strip that the Half position
        // uncovers.
        val width = 70f
        Box(
            modifier = if (!dto.read) {
                Modifier
                    .background(colorResource(R.color.icon_disable))
                    .anchoredDraggable(swipeAbleState, Orientation.Horizontal)
            } else {
                Modifier
                    .background(colorResource(R.color.icon_disable))
            }
        ) {
            // This layer sits under the Column and fills the whole card. The Column is drawn later
            // and is itself clickable, so it takes taps where it covers, and this click reaches
            // readNotification only on the area the drag has uncovered.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable {
                        readNotification()
                    }, contentAlignment = Alignment.TopStart
            ) {
                // Aligned to the end edge, which is the side uncovered when the card slides toward
                // the start.
                Text(
                    modifier = Modifier
                        .width(width.dp)
                        .align(Alignment.CenterEnd),
                    text = stringResource(id = R.string.menu_read_all),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset {
                        // requireOffset throws if no anchors are set. They are set when the state
                        // is created, so an offset is always present here. Anchors are at or below
                        // zero, so x is at or below zero: an offset of -210 px gives x = -210.
                        IntOffset(
                            x = swipeAbleState
                                .requireOffset()
                                .roundToInt(),
                            y = 0
                        )
                    }
                    .background(
                        color = colorResource(
                            if (dto.read) {
                                R.color.primary
                            } else {
                                R.color.workboard_notification_background
                            }
                        ),
                        RoundedCornerShape(10.dp)
                    )
                    .clickable {
                        onClick()
                    }
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NotificationProfile(dto, 32.dp)

                    val title = dto.title()
                    Text(
                        modifier = Modifier.padding(start = 10.dp),
                        text = title,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(R.color.text_on_primary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }

                val desc = dto.desc()
                // desc() is null only for the mention, comment and reaction types when there is no
                // post or no post content. In that case the description line is left out and the
                // card keeps its title and footer rows.
                if (desc != null) {
                    Text(
                        text = desc,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        color = colorResource(R.color.tooltip_text),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weight makes the board title take only the width the elapsed-time text
                    // leaves free. Row measures unweighted children first, so the time is never
                    // squeezed and the title ellipsizes on one line instead.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = dto.board.title,
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                        color = colorResource(R.color.tooltip_text).copy(0.5f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        modifier = Modifier,
                        text = Utils.elapseTimeFormat(context, dto.createdAt),
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                        color = colorResource(R.color.tooltip_text).copy(0.5f),
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Checks run in a fixed order. useDefaultProfile() wins over everything, including UNKNOWN types.
 * Otherwise UNKNOWN shows a fixed image, and every other type shows the sender's profile through
 * ProfileImage at the requested size.
 */
@Composable
fun NotificationProfile(dto: NotificationDto, size: Dp) {
    if (dto.useDefaultProfile()) {
        Image(
            painter = painterResource(R.drawable.ic_workboard_noti_default_profile),
            contentDescription = null,
            modifier = Modifier.size(size)
        )
    } else if (dto.type == NotificationType.UNKNOWN) {
        Image(
            painter = painterResource(R.drawable.workboard_unknown),
            contentDescription = null,
            modifier = Modifier.size(size)
        )
    } else {
        ProfileImage(dto.sender, size)
    }
}

/**
 * Like title(), the when has no else branch, so it covers every NotificationType and a new value
 * needs a branch here. Most types fill the template with the board title; BOARD_MANAGER_CHANGE
 * uses the sender's name instead. Mention, comment and reaction types show the post's content
 * directly, which may be null.
 */
@Composable
fun NotificationDto.desc(): String? = when (type) {
    NotificationType.BOARD_EXPEL -> stringResource(
        id = R.string.workboard_notification_desc_board_expel,
        board.title
    )

    NotificationType.BOARD_INVITATION_EXPIRE -> stringResource(
        id = R.string.workboard_notification_desc_invitation_expire,
        board.title
    )

    NotificationType.BOARD_INVITATION_REJECT -> stringResource(
        id = R.string.workboard_notification_desc_invitation_reject,
        board.title
    )

    NotificationType.BOARD_MANAGER_CHANGE -> stringResource(
        id = R.string.workboard_notification_desc_board_manager_change,
        sender.getName()
    )

    NotificationType.ENTERPRISE_BOARD_JOIN -> stringResource(
        id = R.string.workboard_notification_desc_enterprise_board_join,
        board.title
    )

    // This template takes two arguments. When leftSpace is null an empty string fills the first
    // one, so the text still formats with the board title in the second.
    NotificationType.GRID_UNJOIN_MANAGER -> stringResource(
        id = R.string.workboard_notification_desc_grid_unjoin_manager,
        leftSpace?.name ?: "",
        board.title
    )

    NotificationType.GRID_UNJOIN_MEMBER -> stringResource(
        id = R.string.workboard_notification_desc_grid_unjoin_member,
        board.title
    )

    NotificationType.MENTION_BOARD,
    NotificationType.MENTION_ALL,
    NotificationType.MENTION_USER,
    NotificationType.POST_CHILD,
    NotificationType.REACTION -> {
        post?.content
    }

    NotificationType.ADMIN_BOARD_DELETE -> stringResource(
        id = R.string.workboard_notification_desc_board_delete,
        board.title
    )

    NotificationType.UNKNOWN -> stringResource(
        id = R.string.workboard_notification_update_desc,
    )
}

/**
 * Always returns a string, since every branch formats a resource. Types that name someone take
 * sender.getName(), while the expel, manager-change, join, grid-unjoin, delete and unknown types
 * use fixed text.
 */
@Composable
fun NotificationDto.title(): String = when (type) {
    NotificationType.BOARD_EXPEL -> stringResource(id = R.string.workboard_notification_title_board_expel_request_manager)
    NotificationType.BOARD_INVITATION_EXPIRE -> stringResource(
        id = R.string.workboard_notification_title_invitation_expire,
        sender.getName()
    )

    NotificationType.BOARD_INVITATION_REJECT -> stringResource(
        id = R.string.workboard_notification_title_invitation_reject,
        sender.getName()
    )

    NotificationType.BOARD_MANAGER_CHANGE -> stringResource(id = R.string.workboard_notification_title_board_manager_change)
    NotificationType.ENTERPRISE_BOARD_JOIN -> stringResource(id = R.string.workboard_notification_title_enterprise_board_join)
    NotificationType.GRID_UNJOIN_MANAGER,
    NotificationType.GRID_UNJOIN_MEMBER -> stringResource(id = R.string.workboard_notification_title_grid_unjoin)
    NotificationType.MENTION_ALL -> stringResource(
        id = R.string.workboard_notification_title_all_mention,
        sender.getName()
    )

    NotificationType.MENTION_BOARD -> stringResource(
        id = R.string.workboard_notification_title_board_mention,
        sender.getName(),
    )

    NotificationType.MENTION_USER -> stringResource(
        id = R.string.workboard_notification_title_mention,
        sender.getName(),
    )

    NotificationType.POST_CHILD -> {
        // The plural form names the sender and counts the others. For example, a senderCount of 3
        // gives the sender's name and 2. A count of 0 or 1 falls to the single-comment text.
        if (senderCount > 1) {
            stringResource(
                R.string.workboard_notification_title_comments,
                sender.getName(),
                senderCount - 1
            )
        } else {
            stringResource(
                R.string.workboard_notification_title_comment,
                sender.getName(),
            )
        }
    }

    // Unlike POST_CHILD, reactions pass the full senderCount without naming anyone.
    NotificationType.REACTION -> stringResource(
        id = R.string.workboard_notification_title_reactions,
        senderCount
    )

    NotificationType.ADMIN_BOARD_DELETE -> stringResource(
        id = R.string.workboard_notification_title_board_delete,
    )

    NotificationType.UNKNOWN -> stringResource(id = R.string.workboard_notification_update)
}
