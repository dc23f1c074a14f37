/*
 * Compose list rows and chips that show a workboard's background image, icon, type badges and
 * title, with an optional badge at the top-right corner. BoardItem is the full-height row.
 * BoardSmallItem is a compact rounded chip. DeletableBoardSmallItem places a cancel button over a
 * chip with a custom layout. NumberCheckBoardItem pairs a BoardItem with a numbered checkbox, and
 * every tap reports the inverted checked value back to the caller.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KWNumberCheckBox
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType

/**
 * A fixed 60dp row. The board id goes to onClick, and the row is clickable only when a callback is
 * given.
 */
@Composable
fun BoardItem(
    modifier: Modifier = Modifier,
    board: BoardDto,
    showBadge: Boolean = false,
    onClick: ((Long) -> Unit)? = null,
) {
    // The height and clickable are applied before the caller's modifier, so any padding the caller
    // adds falls inside the tappable 60dp area.
    Row(
        modifier = Modifier
            .height(60.dp)
            .clickable(
                enabled = onClick != null,
                onClick = {
                    Analytics.event("워크보드_보드 목록", "보드 클릭", null)
                    onClick?.invoke(board.id)
                },
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The outer Box lets the badge overlay the top-right of the squircle icon without taking
        // space in the row.
        Box {
            Surface(shape = SquircleShape) {
                Box(modifier = Modifier.size(38.dp), contentAlignment = Alignment.Center) {
                    // The background image is cropped to the 38dp square, and the 22dp board icon
                    // is drawn on top of it.
                    AsyncImage(
                        model = board.backgroundImageUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                    BoardIcon(board, 22.dp)
                }
            }
            if (showBadge) {
                BadgeIcon(modifier = Modifier.align(Alignment.TopEnd))
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The enterprise, grid-shared and private markers are each checked on their own, so a
        // board can show more than one marker in this row.
        if (board.boardType == BoardType.ENTERPRISE) {
            Image(
                painter = painterResource(R.drawable.ic_workboard_all_badge),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
            )
        }
        if (board.isSharedByGrid) {
            Image(
                painter = painterResource(R.drawable.ic_badge_group_user),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
            )
        }
        if (board.boardType == BoardType.PRIVATE) {
            Image(
                painter = painterResource(R.drawable.ic_workboard_private),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
            )
        }
        // A weight with fill = false lets the title take only the width it needs, yet shrink and
        // ellipsize when the row runs out of space.
        Text(
            text = board.title,
            modifier = Modifier.weight(1f, fill = false),
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The caller's modifier goes on the inner Box, which sets the chip's size, while the badge stays
 * outside the rounded Surface so it is not clipped.
 */
@Composable
fun BoardSmallItem(
    modifier: Modifier = Modifier,
    board: BoardDto,
    showBadge: Boolean,
) {
    Box {
        Surface(
            shape = RoundedCornerShape(20.dp),
            border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.04f)),
        ) {
            Box(modifier = modifier) {
                // matchParentSize makes the image follow the size that the Row content gives,
                // rather than drive it.
                AsyncImage(
                    model = board.backgroundImageUrl,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    if (board.boardType == BoardType.ENTERPRISE) {
                        Image(
                            painter = painterResource(R.drawable.ic_workboard_all_badge_light_fixed),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 4.dp),
                        )
                    }
                    // Unlike BoardItem, the grid-shared marker takes the place of the private
                    // marker here, so a chip shows at most one of the two next to any enterprise
                    // marker.
                    if (board.isSharedByGrid) {
                        Image(
                            painter = painterResource(R.drawable.ic_workboard_grid_badge_light_fixed),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 4.dp),
                        )
                    } else {
                        if (board.boardType == BoardType.PRIVATE) {
                            Image(
                                painter = painterResource(R.drawable.ic_workboard_private_light_fixed),
                                contentDescription = null,
                                modifier = Modifier.padding(end = 4.dp),
                            )
                        }
                    }
                    // Titles over 8 characters are cut by hand instead of with TextOverflow. For
                    // example, "ProjectAlpha" (12 chars) becomes "ProjectA...", and an 8-char
                    // title stays as it is.
                    val title = if (board.title.length <= 8) {
                        board.title
                    } else {
                        "${board.title.take(8)}..."
                    }
                    Text(
                        text = title,
                        color = colorResource(id = R.color.text_black),
                        fontSize = 14.sp,
                        maxLines = 1,
                    )
                }
            }
        }
        if (showBadge) {
            BadgeIcon(modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * onClick is wired only to the cancel icon, so tapping the chip itself does nothing.
 */
@Composable
fun DeletableBoardSmallItem(
    modifier: Modifier = Modifier,
    board: BoardDto,
    onClick: () -> Unit,
) {
    Layout(
        content = {
            BoardSmallItem(board = board, showBadge = false)
            Image(
                painter = painterResource(R.drawable.ic_cancel_circle),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onClick),
            )
        },
        modifier = modifier,
    ) { measurables, constraints ->
        val card = measurables[0].measure(constraints)
        // Both children are measured with the same incoming constraints, so the icon keeps its own
        // size no matter how big the card is.
        val cancel = measurables[1].measure(constraints)
        // Example: with a 100x40px card, a 20px icon and expand = 4px, the layout is 104x44, the
        // card sits at (0,4) and the icon at (84,0), so its right edge ends at 104.
        val expand = 4.dp.roundToPx()
        // The cancel icon overlaps the card's top-right corner.
        layout(
            width = card.measuredWidth + expand,
            height = card.measuredHeight + expand,
        ) {
            card.placeRelative(0, expand)
            cancel.placeRelative(card.width - cancel.measuredWidth + expand, 0)
        }
    }
}

/**
 * Stateless: the checked state is owned by the caller, and onClickBoard only reports the value
 * requested after the tap.
 */
@Composable
fun NumberCheckBoardItem(
    modifier: Modifier = Modifier,
    text: String,
    board: BoardDto,
    showBadge: Boolean = false,
    checked: Boolean = false,
    onClickBoard: (Boolean) -> Unit,
) {
    // The outer clickable catches taps that fall outside the inner board row and the checkbox.
    Row(
        modifier = modifier
            .fillMaxWidth(1f)
            .clickable(onClick = { onClickBoard(!checked) }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Taps on the board area go through BoardItem's own handler, which also logs its analytics
        // event, and that handler sends the same inverted value.
        BoardItem(
            modifier = Modifier.weight(1f),
            board = board,
            showBadge = showBadge,
            onClick = { onClickBoard(!checked) },
        )
        // The checkbox ignores the value from onCheckedChange and sends !checked, so all three tap
        // paths report the same thing.
        KWNumberCheckBox(
            size = 20.dp,
            text = text,
            checked = checked,
            onCheckedChange = { onClickBoard(!checked) },
        )
    }
}
