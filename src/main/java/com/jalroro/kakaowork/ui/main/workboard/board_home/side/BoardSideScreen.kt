/*
 * Builds the side panel of a board's home screen from a completed side UI state. It stacks a title
 * header, a recent photo and video grid, a member row, an optional grid-space row and an optional
 * leave button in one vertically scrolling column. Every tappable element reports a
 * BoardSideUiEvent through the single event callback that BoardSideScreen passes down, so the
 * composables here only render and forward taps. Which rows and badges appear is decided from the
 * board detail: its type, whether it is shared by grid, who its master is, and the joined flag.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.LocalAccountId
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.composable.StaggerdGridColumn
import com.jalroro.kakaowork.composable.dpToSp
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentFileType
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.extension.defaultProfileOutLineDrawable
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel

/**
 * Entry point for the panel; it accepts only the Complete state, so the caller must resolve
 * loading or error states before calling it. Sections are drawn in call order, and each of the
 * member, grid and leave sections opens with its own 10dp thick divider.
 */
@Composable
fun BoardSideScreen(
    uiState: BoardHomeViewModel.BoardSideUiState.Complete,
    event: (BoardSideUiEvent) -> Unit,
) {
    // Remembered so the scroll position survives recompositions caused by new UI state.
    val scrollState = rememberScrollState()
    // The background is chained after verticalScroll, so it paints the whole scrolled content
    // rather than only the visible viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(
                color = colorResource(id = R.color.bg_elevated),
                shape = RectangleShape
            )
    ) {
        val boardDetail = uiState.boardDetail

        TitleContainer(dto = boardDetail, event = event)
        Divider(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(2.dp)
                .height(1.dp),
            color = colorResource(id = R.color.line02)
        )
        // Media come from uiState.images rather than from the board detail, so this grid can
        // change without a new board detail.
        PhotoVideoContainer(medias = uiState.images, event = event)
        Divider(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(1f)
                .height(1.dp),
            color = colorResource(id = R.color.line02)
        )
        // The number shown comes from membersCount, while avatars come from displayUsers and at
        // most three are drawn. A board with 12 members and 5 display users shows "12" beside two
        // avatars and the more icon.
        MemberContainer(
            id = boardDetail.id,
            masterUserId = boardDetail.masterUser.id,
            count = boardDetail.membersCount,
            users = uiState.displayUsers,
            event = event
        )
        // When sharingSpaces is null the grid row still shows, with a count of 0.
        if (boardDetail.isSharedByGrid) {
            GridContainer(
                id = boardDetail.id,
                masterUserId = boardDetail.masterUser.id,
                count = boardDetail.sharingSpaces?.size ?: 0,
                event = event
            )
        }
        // Receives the whole state because it needs both the joined flag and the board detail.
        LeaveContainer(uiState, event)
    }
}

/**
 * Renders a thick divider and then a full-width row that emits GridSpaces with the board id and
 * master user id. The count is printed as given, with no formatting.
 */
@Composable
fun GridContainer(
    id: Long,
    masterUserId: Long,
    count: Int,
    event: (BoardSideUiEvent) -> Unit,
) {
    Divider(
        modifier = Modifier.height(10.dp),
        color = colorResource(id = R.color.divider_big)
    )
    // clickable sits before padding, so the touch area includes the 16dp and 18dp padding around
    // the content.
    Row(
        Modifier
            .fillMaxWidth(1f)
            .clickable {
                event(BoardSideUiEvent.GridSpaces(id, masterUserId))
            }
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(R.string.workboard_joined_grid_space),
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            )
            Text(
                text = "$count",
                color = colorResource(id = R.color.accent),
                fontSize = 16.sp
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_etc_next_big),
            contentDescription = stringResource(R.string.btn_move),
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp)
        )
    }
}

/**
 * Draws nothing, not even its dividers, unless the user has joined, the board is not ENTERPRISE
 * and the user is not its master. For example, the master of a PRIVATE board never sees the leave
 * button.
 */
@Composable
fun LeaveContainer(uiState: BoardHomeViewModel.BoardSideUiState.Complete, event: (BoardSideUiEvent) -> Unit) {
    if (uiState.joined) {
        val boardDetail = uiState.boardDetail
        if (boardDetail.boardType != BoardType.ENTERPRISE && !boardDetail.isMaster) {
            Divider(
                modifier = Modifier.height(10.dp),
                color = colorResource(id = R.color.divider_big)
            )
            // A thin line directly under the thick divider separates the button from the grey
            // band.
            Divider(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp),
                color = colorResource(id = R.color.line02)
            )
            Text(
                text = stringResource(R.string.workboard_leave_board),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .clickable {
                        // The leave dialog names the board shown at the time of the click.
                        event(
                            BoardSideUiEvent.Leave(uiState.boardDetail.title)
                        )
                    }
                    .padding(top = 16.dp, bottom = 16.dp),
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.selector_text_error_color),
                fontSize = 16.sp,
            )
        }
    }
}

/**
 * Renders a thick divider and a row that emits BoardUsers on tap, with a member count and up to
 * three overlapping avatars before the arrow.
 */
@Composable
fun MemberContainer(
    id: Long,
    masterUserId: Long,
    count: Int,
    users: List<User>,
    event: (BoardSideUiEvent) -> Unit,
) {
    Divider(
        modifier = Modifier.height(10.dp),
        color = colorResource(id = R.color.divider_big)
    )
    Row(
        Modifier
            .fillMaxWidth(1f)
            .clickable {
                event(BoardSideUiEvent.BoardUsers(id, masterUserId))
            }
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(R.string.member),
                modifier = Modifier.padding(end = 4.dp),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            )
            Text(
                text = "$count",
                color = colorResource(id = R.color.accent),
                fontSize = 16.sp
            )
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Box(contentAlignment = Alignment.TopStart) {
                // The fixed start offsets stack 28dp avatars in one TopStart box, so later ones
                // draw on top. The first spans 0–28dp, the second 20–48dp (8dp overlap) and the
                // third 38–66dp (10dp overlap). getOrNull skips an offset when fewer users exist,
                // and users past index 2 are never drawn.
                listOf(0.dp, 20.dp, 38.dp).forEachIndexed { index, start ->
                    val item = users.getOrNull(index) ?: return@forEachIndexed
                    // With more than three members the third avatar becomes a "more" icon
                    val placeHolder =
                        if (users.size > 3 && index == 2) R.drawable.ic_asset_chat_more_line
                        else defaultProfileOutLineDrawable(item.id, item.isDeactivated(), true)
                    // The 2dp border uses the panel background colour and the same squircle shape
                    // as the clip, which outlines each avatar against the one it overlaps.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current).apply {
                                // For the third slot with more than three users, the more icon
                                // resource is loaded instead of a URL. Otherwise avatarUrl is
                                // used, and because placeholder and error use the same resource, a
                                // missing or failed avatar shows the default profile drawable.
                                data(
                                    if (users.size > 3 && index == 2) R.drawable.ic_asset_chat_more_line
                                    else item.avatarUrl
                                )
                                placeholder(placeHolder)
                                error(placeHolder)
                            }.build()
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = start, top = 0.dp, end = 0.dp, bottom = 0.dp)
                            .size(28.dp)
                            .border(2.dp, colorResource(id = R.color.bg_elevated), SquircleShape)
                            .clip(SquircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        Image(
            painter = painterResource(id = R.drawable.ic_etc_next_big),
            contentDescription = stringResource(R.string.btn_move),
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp)
        )
    }
}

/**
 * Shows a tappable "photo" header that emits RecentContents(2), followed by either an empty-state
 * box or the media grid.
 */
@Composable
fun PhotoVideoContainer(
    medias: List<AttachmentDto>,
    event: (BoardSideUiEvent) -> Unit,
) {
    TitleMenu(
        title = stringResource(R.string.photo),
        onClick = {
            event(BoardSideUiEvent.RecentContents(2))
        }
    )
    BoxWithConstraints(
        modifier = Modifier.padding(start = 16.dp, top = 1.dp, end = 16.dp, bottom = 0.dp)
    ) {
        // Each tile is a quarter of the padded width, matching the four-column grid. For example,
        // 328dp of available width gives 82dp tiles, and the empty box uses the same 82dp height
        // as one row.
        val width = maxWidth / 4
        if (medias.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(width)
                    .background(
                        colorResource(id = R.color.convo_side_empty_photos),
                        RoundedCornerShape(4.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.workboard_board_side_empty_media),
                    color = colorResource(id = R.color.text_sub),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Branches on emptiness here so RecentPhotoVideo only receives non-empty lists.
            RecentPhotoVideo(size = width, list = medias, event = event)
        }
    }
}

/**
 * Lays out every attachment in the list in a four-column StaggerdGridColumn; this function applies
 * no limit, so the caller controls how many appear. The grid is clipped to 4dp rounded corners.
 */
@Composable
fun RecentPhotoVideo(
    list: List<AttachmentDto>,
    size: Dp,
    event: (BoardSideUiEvent) -> Unit,
) {
    StaggerdGridColumn(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .clipToBounds(),
        4
    ) {
        list.forEachIndexed { index, it ->
            Box {
                // Loads the thumbnail when thumbUrl is set and falls back to the full url when it
                // is null. Tapping the tile emits OpenDetail with that attachment.
                Image(
                    painter = rememberAsyncImagePainter(it.thumbUrl ?: it.url),
                    contentDescription = null,
                    modifier = Modifier
                        .size(size = size)
                        .clickable { event(BoardSideUiEvent.OpenDetail(it)) },
                    contentScale = ContentScale.Crop,
                )
                // Only VIDEO attachments get the centered play icon. The icon has its own
                // clickable so a tap on it opens the same detail as the tile beneath.
                if (AttachmentFileType.VIDEO == it.fileType) {
                    Image(
                        painter = painterResource(R.drawable.ic_convo_attach_small_play),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(20.dp)
                            .clickable { event(BoardSideUiEvent.OpenDetail(it)) },
                    )
                }
            }
        }
    }
}

/**
 * Builds the header: a badge row, the board title, an administration chip shown only to the
 * master, and a subtitle naming the master and their grid space.
 */
@Composable
fun TitleContainer(dto: BoardDetailDto, event: (BoardSideUiEvent) -> Unit) {
    // firstOrNull gives null when no entry matches, and the ?. covers a null list; either way
    // gridName is left null.
    val gridName = dto.sharingSpaces?.firstOrNull {
        // Matches sharing spaces by the master user's spaceId, so the subtitle names the master's
        // space, not the viewer's.
        it.spaceId == dto.masterUser.spaceId
    }?.name
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 34.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // ENTERPRISE and PRIVATE badges cannot both show because boardType holds one
                    // value. The grid badge can combine with either, and only it is followed by a
                    // 4dp spacer.
                    if (dto.boardType == BoardType.ENTERPRISE) {
                        Image(
                            painter = painterResource(R.drawable.ic_workboard_all_badge),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)
                        )
                    }
                    if (dto.isSharedByGrid) {
                        Image(
                            painter = painterResource(R.drawable.ic_badge_group_user),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    if (dto.boardType == BoardType.PRIVATE) {
                        Image(
                            painter = painterResource(R.drawable.ic_workboard_private),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)
                        )
                    }
                }
                // Long titles are cut after three lines with an ellipsis. weight(1f) on the
                // enclosing column leaves room for the administration chip.
                Text(
                    text = dto.title,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
                    fontSize = 20.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.onPrimary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
            // The chip appears only when the current account id equals the master user's id. clip
            // comes before clickable so the ripple stays inside the pill, and the inner padding
            // comes after clickable so the whole pill is tappable.
            if (dto.masterUser.id == LocalAccountId.current) {
                Text(
                    text = stringResource(R.string.administration),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .border(
                            0.5f.dp,
                            colorResource(id = R.color.alphaL4),
                            RoundedCornerShape(16.dp)
                        )
                        .clickable {
                            // Passes the full board detail so the settings handler gets it without
                            // another lookup.
                            event(BoardSideUiEvent.BoardSetting(dto))
                        }
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 7.dp),
                    fontSize = 13.dp.dpToSp(),
                    color = colorResource(id = R.color.black_sub)
                )
            }
        }
        // The if expression is the right operand of +, so a master named "A" in grid "B" reads "A
        // / B". When gridName is null, only the display name is shown.
        Text(
            text = dto.masterUser.displayName + if (gridName != null) " / $gridName" else "",
            fontSize = 13.dp.dpToSp(),
            color = colorResource(id = R.color.tooltip_text),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Reusable header row. weight(1f) on the title pushes the arrow to the end, and the whole row,
 * including its padding, triggers onClick.
 */
@Composable
fun TitleMenu(title: String, onClick: () -> Unit) {
    Row(
        Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.text_on_primary),
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            fontSize = 16.sp,
        )
        Image(
            painter = painterResource(id = R.drawable.ic_etc_next_big),
            contentDescription = stringResource(R.string.btn_move),
            modifier = Modifier
                .padding(start = 2.dp)
                .size(16.dp)
        )
    }
}
