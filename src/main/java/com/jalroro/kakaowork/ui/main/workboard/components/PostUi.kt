/*
 * Renders workboard feed posts in Compose. A post shows its author, rich text, a grid of image
 * attachments, its first file attachment, and either a reactions row or previews of its comments.
 * PostUi splits attachments into images and files. Images go through AttachmentsUi, then
 * AttachmentsGrid, then the custom AttachmentGrid layout, which writes the number of hidden images
 * into a MutableState that AttachmentsGrid reads to draw a "+N" badge. Comment previews use
 * CommentUi, which repeats the same pieces, and clicks are forwarded to FeedItemActions callbacks.
 * PostSystemUi renders centered system messages instead of a post body.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.LocalAccountId
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostType
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reactions
import com.jalroro.kakaowork.data.source.remote.model.workboard.SystemData
import com.jalroro.kakaowork.data.source.remote.model.workboard.getName
import com.jalroro.kakaowork.internal.BlockIconUtil
import com.jalroro.kakaowork.internal.EmojiUtil
import com.jalroro.kakaowork.internal.FileUtil
import kotlin.math.ceil

/**
 * Custom grid layout that fits as many square cells as possible per row, places at most maxLines
 * rows, and reports how many children were left out through moreCount. Example: maxWidth 300px,
 * spacing 10px and minimum item 74px give 3 columns of 93px; with 5 children and maxLines 1, 3 are
 * placed, the layout is 93px high, and moreCount becomes 2.
 */
@Composable
fun AttachmentGrid(modifier: Modifier, content: @Composable () -> Unit, spaceSizePx: Int, itemMinSizePx: Int, maxLines: Int, moreCount: MutableState<Int>) {
    // The policy is rebuilt only when a key changes; moreCount is keyed by the state object
    // itself, not by its value.
    val measurePolicy = remember(spaceSizePx, itemMinSizePx, maxLines, moreCount) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
                // One spacing is added to the width because n cells need only n-1 gaps, so
                // (300+10)/(74+10) = 3. coerceAtLeast(1) keeps at least one column when the width
                // is smaller than one cell, which also keeps the division on the next line from
                // dividing by zero.
                val columns = ((constraints.maxWidth + spaceSizePx) / (itemMinSizePx + spaceSizePx)).coerceAtLeast(1)
                // Cells share the width left after the gaps: (300 - 2*10) / 3 = 93. Integer
                // division can leave a few pixels unused at the right edge.
                val itemSizePx = columns.let { (constraints.maxWidth - (spaceSizePx * (it - 1))) / (it) }
                // Fixed constraints force every child to exactly itemSizePx square, whatever size
                // the child would pick itself.
                val itemSize = Constraints.fixed(itemSizePx, itemSizePx)
                // Every child is measured, including those that will not be placed.
                val placeables = measurables.map { measurable ->
                    measurable.measure(itemSize)
                }

                // The cap is computed in Long so that the default maxLines of Int.MAX_VALUE times
                // the column count cannot overflow Int. With that default the cap is
                // Int.MAX_VALUE, so every child is placed.
                val measuredItems = placeables.take((maxLines.toLong() * columns).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                // Because of the fixed constraints, every placeable is itemSizePx high. maxOf
                // needs at least one placeable; the callers in this file only build the grid when
                // the image list is non-empty.
                val itemHeightPx = placeables.maxOf { it.height } // 아이템 너비는 전부 동일
                // Partial rows count as full ones: 5 items in 3 columns give ceil(1.67) = 2 rows.
                val rows = ceil(measuredItems.size.toFloat() / columns).toInt()
                // Gaps are added only between rows, so 2 rows of 93px give 93*2 + 10 = 196px.
                val totalHeightPx = rows * itemHeightPx + ((rows - 1) * spaceSizePx)
                // The reported height is clamped to the incoming maximum. Placement below still
                // uses unclamped row offsets.
                val layoutHeightPx = if (totalHeightPx > constraints.maxHeight) constraints.maxHeight else totalHeightPx

                // Written during measurement so AttachmentsGrid, which reads this state,
                // recomposes with the real count. When everything fits, the value is 0.
                moreCount.value = placeables.size - measuredItems.size

                // The layout always takes the full maxWidth, even when fewer than one row of cells
                // is placed.
                return layout(constraints.maxWidth, layoutHeightPx) {
                    // Items are laid out row by row in a fixed-size grid
                    measuredItems.forEachIndexed { index, placeable ->
                        val column = index % columns
                        // Row-major order: with 3 columns, index 4 lands in column 1 of row 1.
                        val row = index / columns
                        // Each step adds a cell plus a gap, so index 4 is placed at x = 103, y =
                        // 103 with 93px cells and 10px spacing.
                        placeable.place(column * (itemSizePx + spaceSizePx), row * (itemSizePx + spaceSizePx))
                    }
                }
            }
        }
    }

    // Composes the children under the remembered policy, so all of the sizing above applies to
    // them.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

/**
 * One image thumbnail. It is loaded from thumbUrl and cropped to fill the square cell that the
 * grid imposes. A tap hands the context and the attachment to pageView.onClickImage.
 */
@Composable
fun AttachmentItemUi(attachment: AttachmentDto) {
    val context = LocalContext.current
    val pageView = LocalPageView.current
    Surface(
        shape = RoundedCornerShape(3.dp),
        color = colorResource(R.color.line02),
        border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.08f)),
    ) {
        // The click lambda is remembered per pageView, context and attachment, so its identity
        // only changes when one of them does.
        AsyncImage(
            model = attachment.thumbUrl,
            contentDescription = null,
            modifier = Modifier.clickable(
                onClick = remember(pageView, context, attachment) {
                    { pageView.onClickImage(context, attachment) }
                }
            ),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Converts the dp spacing and the minimum item size to pixels for the current density. It owns the
 * moreCount state shared with AttachmentGrid and overlays a "+N" badge at the bottom end when the
 * grid reports hidden items.
 */
@Composable
fun AttachmentsGrid(
    modifier: Modifier = Modifier,
    spacing: Dp,
    itemMinSize: Dp,
    maxLines: Int = Int.MAX_VALUE,
    content: @Composable () -> Unit,
) {

    val density = LocalDensity.current
    // toInt truncates the pixel value, e.g. 10.dp at density 2.625 gives 26.25, which becomes 26.
    val spacingPx = with(density) { spacing.toPx() }.toInt()
    val itemMinSizePx = with(density) { itemMinSize.toPx() }.toInt()

    // Starts at 1, so the badge is composed on the first pass until the first measurement writes
    // the real count.
    val moreCount = remember { mutableStateOf(1) }

    // The caller's modifier goes to the grid, not to the Box, so the Box wraps the grid and the
    // badge aligns to the grid's bottom-end corner.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        AttachmentGrid(
            modifier = modifier,
            content = content,
            spaceSizePx = spacingPx,
            itemMinSizePx = itemMinSizePx,
            maxLines = maxLines,
            moreCount = moreCount,
        )
        // Reading the value here subscribes this composable to the count that AttachmentGrid
        // writes during measurement.
        if (moreCount.value > 0) {
            Surface(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.BottomEnd),
                shape = RoundedCornerShape(4.dp),
            ) {
                // Shows the hidden count, e.g. "+2" when two images did not fit.
                Text("+${moreCount.value}",
                    modifier = Modifier
                        .background(Color.White, shape = RectangleShape)
                        .padding(horizontal = 4.dp, vertical = 3.dp),
                    color = colorResource(R.color.text_on_quaternary), fontSize = 12.sp,
                    fontWeight = FontWeight.Medium, lineHeight = 14.sp
                )
            }
        }
    }
}

/**
 * Emits one AttachmentItemUi per image, in list order, into a grid with a fixed 10dp gap.
 * CommentUi passes a smaller itemMinSize of 66dp, which can fit more columns into the same width.
 */
@Composable
fun AttachmentsUi(images: List<AttachmentDto>, modifier: Modifier = Modifier, itemMinSize: Dp = 74.dp, maxLines: Int = Int.MAX_VALUE) {
    AttachmentsGrid(
        modifier = modifier,
        spacing = 10.dp,
        itemMinSize = itemMinSize,
        maxLines = maxLines,
    ) {
        for (image in images) {
            AttachmentItemUi(attachment = image)
        }
    }
}

/**
 * Board chip shown above a post. The enterprise badge is independent of the others. The
 * shared-by-grid badge takes precedence over the private badge, so a private board with
 * isSharedByGrid shows only the group badge. The title is one line with an ellipsis, and a tap
 * calls pageView.safeClick() before onClick.
 */
@Composable
fun BoardTitleUi(post: PostDto, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = colorResource(R.color.primary),
        border = BorderStroke(1.dp, colorResource(R.color.line01)),
    ) {
        val pageView = LocalPageView.current
        Row(modifier = Modifier
            .clickable(onClick = remember(pageView, onClick) { { pageView.safeClick(); onClick() } })
            .padding(horizontal = 8.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (post.board.boardType == BoardType.ENTERPRISE) {
                Image(
                    painter = painterResource(R.drawable.ic_workboard_all_badge_light),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 6.dp),
                )
            }
            if (post.board.isSharedByGrid) {
                Image(
                    painter = painterResource(R.drawable.ic_badge_group_user),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 6.dp),
                )
            } else if (post.board.boardType == BoardType.PRIVATE) {
                Image(
                    painter = painterResource(R.drawable.ic_workboard_private),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 6.dp),
                )
            }

            Text(post.board.title, color = colorResource(R.color.text_on_tertiary), fontSize = 12.sp, lineHeight = 17.78.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }

    }
}

/**
 * Card for one comment (a child PostDto), laid out in the same order as PostUi: profile, text, at
 * most one row of images, the first file with a "+N" count, then reactions. enabled only controls
 * whether links inside the text are active. The reaction callbacks are bound to this post before
 * they reach ReactionsUi.
 */
@Composable
fun CommentUi(
    post: PostDto,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onClickReaction: (PostDto, Reaction) -> Unit,
    onLongClickReaction: (PostDto, Reaction) -> Unit,
    onClickPost: (PostDto) -> Unit,
    onClickDownload: (AttachmentDto) -> Unit
) {
    val context = LocalContext.current
    // partition keeps the original order: attachments for which uploadedAsImage() is true go to
    // images, all others go to files.
    val (images, files) = post.attachments.partition { it.uploadedAsImage() }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = colorResource(R.color.primary),
        border = BorderStroke(0.5.dp, colorResource(R.color.onPrimary).copy(alpha = 0.12f)),
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.workboard_text_block_background), shape = RectangleShape)
            .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // The profile row appears only when the post has a user. The time shown is modifiedAt
            // when present, otherwise createdAt, and isModified marks that it was edited.
            post.user?.let { user ->
                CommentProfileItem(dto = user, description = Utils.elapseTimeFormat(context, post.modifiedAt ?: post.createdAt), isModified = post.modifiedAt != null)
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Posts of UNKNOWN type show a fallback string instead of their content.
            if (post.type == PostType.UNKNOWN) {
                Text(text = stringResource(id = R.string.workboard_board_type_unknown), color = colorResource(R.color.text_on_tertiary), fontSize = 13.sp)
            } else {
                ProseMirrorText(modifier = Modifier.fillMaxWidth(), document = post.content, maxLines = maxLines, linksEnabled = enabled)
            }

            Spacer(modifier = Modifier.height(16.dp))

            if (images.isNotEmpty()) {
                AttachmentsUi(images = images, itemMinSize = 66.dp, maxLines = 1)
                Spacer(modifier = Modifier.height(16.dp))
            }

            if (files.isNotEmpty()) {
                // Only the first file is shown. With 3 files the count is 2, giving "+2". With one
                // file takeIf returns null, so FileUi draws no divider or count. Tapping the count
                // opens the whole post.
                FileUi(file = files.first(), onClickDownload = onClickDownload, moreCount = (files.size - 1).takeIf { it > 0 }, onClickMoreCount = { onClickPost(post) })
                Spacer(modifier = Modifier.height(16.dp))
            }

            ReactionsUi(
                reactions = post.reactions,
                onClickReaction = remember(onClickReaction, post) { { reaction -> onClickReaction(post, reaction) } },
                onLongClickReaction = remember(onLongClickReaction, post) { { reaction -> onLongClickReaction(post, reaction) } },
            )
        }
    }
}

/**
 * File attachment row. The icon is chosen from the text after the last dot in the file name
 * ("report.pdf" gives "pdf"), matched against each FileType's extensionNames. A null or empty
 * name, a name without a dot, or an extension no type lists falls back to ic_etc. An optional "+N"
 * column, separated by a divider, appears when moreCount is non-null.
 */
@Composable
fun FileUi(file: AttachmentDto, onClickDownload: (AttachmentDto) -> Unit, moreCount: Int? = null, onClickMoreCount: (() -> Unit)? = null) {
    val pageView = LocalPageView.current
    val fileIconRes = file.fileName?.takeIf { it.isNotEmpty() }?.let { fileName ->
        val ext = fileName.substringAfterLast('.', "")
        BlockIconUtil.Companion.FileType.values().firstOrNull { ext in it.extensionNames }?.resId
    } ?: R.drawable.ic_etc
    val fileSizeStr = FileUtil.displayBytesSize(file.fileSize)
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = colorResource(R.color.primary),
        border = BorderStroke(1.dp, colorResource(R.color.workboard_border_attached_file)),
    ) {
        // The IntrinsicSize.Max height lets the fillMaxHeight children (click area, divider, count
        // column) stretch to the tallest child instead of expanding without bound.
        Row(modifier = Modifier.height(IntrinsicSize.Max), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // weight(1f) gives the download area all the width the "+N" column does not need.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(onClick = remember(pageView, onClickDownload, file) { { pageView.safeClick(); onClickDownload(file) } })
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Surface(
                    shape = RoundedCornerShape(3.2.dp),
                ) {
                    Image(painter = painterResource(id = fileIconRes), contentDescription = null)
                }
                // A non-filling weight lets a long name shrink and ellipsize so the size text
                // stays visible, while a short name takes only its own width.
                Text(text = file.fileName ?: "", modifier = Modifier.weight(1f, false), color = colorResource(R.color.text_on_primary), fontSize = 16.sp, lineHeight = 28.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = fileSizeStr, color = colorResource(R.color.text_on_quaternary), fontSize = 14.sp, lineHeight = 28.sp, maxLines = 1)
            }
            // onClickMoreCount may be null, in which case tapping the count only runs safeClick.
            if (moreCount != null) {
                Divider(modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .padding(vertical = 1.dp)
                    .background(colorResource(id = R.color.workboard_border_attached_file))
                )
                Column(modifier = Modifier
                    .fillMaxHeight()
                    .clickable(onClick = remember(pageView, moreCount, onClickMoreCount) { { pageView.safeClick(); onClickMoreCount?.invoke() } })
                    .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    Text("+$moreCount", color = colorResource(R.color.text_on_quaternary))
                }
            }
        }
    }
}

/**
 * System message for a post. Space join and unjoin show a count line plus a list of space names
 * that collapses behind a toggle once it wraps. Every other type shows a single line, filling in
 * the user name where the message needs one.
 */
@Composable
fun PostSystemUi(postType: PostType, data: SystemData?) {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (postType == PostType.SYSTEM_SPACE_JOIN || postType == PostType.SYSTEM_SPACE_UNJOIN) {
            // Starts at 1 so the name list is composed on the first pass, letting onTextLayout
            // report its real line count.
            var spaceLineCount by remember { mutableStateOf(1) }
            var more by remember { mutableStateOf(false) }
            Text(
                text = when (postType) {
                    PostType.SYSTEM_SPACE_JOIN -> stringResource(R.string.workboard_system_msg_space_join, data?.spaces.orEmpty().size)
                    else -> stringResource(R.string.workboard_system_msg_space_unjoin, data?.spaces.orEmpty().size)
                },
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.text_sub),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )

            // Once the list lays out on 2 or more lines it is hidden unless expanded. While
            // hidden, onTextLayout no longer runs, so the count stays at 2 or more and the toggle
            // stays visible. Trace: names wrap to 3 lines, the count becomes 3, the list hides and
            // the toggle appears; a tap sets more, and the list shows again.
            if (spaceLineCount < 2 || more) {
                Text(
                    text = data?.spaces?.joinToString{ it.name }.orEmpty(),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.text_sub),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    onTextLayout = {
                        spaceLineCount = it.lineCount
                    }
                )
            }

            // The toggle depends only on the last reported line count; its icon flips between
            // expand and collapse with more.
            if (spaceLineCount >= 2) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = remember { { more = !more } }),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.hint_main_4_tab),
                        color = colorResource(R.color.text_sub),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                    Image(painter = painterResource(id = if(more) R.drawable.ic_more_collapse else R.drawable.ic_more_expand), contentDescription = null)
                }
            }
        } else {
            // getName is called on a possibly null user; the result is only used as a format
            // argument for the three messages below that take a name.
            val user = data?.user.getName()

            Text(
                text = when (postType) {
                    PostType.SYSTEM_PRIVATE_TO_PUBLIC_BOARD -> stringResource(R.string.workboard_board_type_set_public, user)
                    PostType.SYSTEM_PUBLIC_TO_PRIVATE_BOARD -> stringResource(R.string.workboard_board_type_set_private, user)
                    PostType.SYSTEM_ENTERPRISE_BOARD_SET -> stringResource(R.string.workboard_board_type_set_enterprise)
                    PostType.SYSTEM_ENTERPRISE_BOARD_UNSET -> stringResource(R.string.workboard_board_type_unset_enterprise)
                    PostType.SYSTEM_BOARD_MANAGER_CHANGED -> stringResource(R.string.workboard_board_manager_changed, user)
                    // Any type not listed, including the space types handled above, renders an
                    // empty centered line.
                    PostType.UNKNOWN -> stringResource(id = R.string.workboard_board_type_unknown)
                    else -> ""
                },
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.text_sub),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Feed card for a top-level post. A tap anywhere opens the post. The optional content slot, for
 * example a board chip, replaces the 26dp top spacer. The text is capped at 3 lines without
 * comments and 2 with them. With no loaded comments the card ends in reactions plus menu buttons;
 * otherwise it shows the count of earlier comments and a preview card for each loaded one.
 */
@Composable
fun PostUi(
    post: PostDto,
    modifier: Modifier = Modifier,
    actions: FeedItemActions,
    content: @Composable (() -> Unit)? = null,
) {
    val pageView = LocalPageView.current
    val context = LocalContext.current

    val children = post.children.orEmpty()
    val (images, files) = post.attachments.partition { it.uploadedAsImage() }

    Column(modifier = modifier
        .clickable(onClick = remember(pageView, actions, post) {
            {
                pageView.safeClick()
                actions.onClickPost?.invoke(post)
                // onClickPost is nullable, so invoke returns Unit?; the explicit Unit makes the
                // lambda match the () -> Unit that clickable expects.
                Unit
            }
        })
        .padding(start = 16.dp, end = 16.dp, bottom = 26.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        if (content==null) {
            Spacer(modifier = Modifier.height(26.dp))
        } else {
            content()
        }

        PostProfileItem(post.user, description = Utils.elapseTimeFormat(context, post.modifiedAt ?: post.createdAt), isModified = post.modifiedAt != null, onClickUser = actions.onClickProfile)
        Spacer(modifier = Modifier.height(8.dp))

        if (post.type == PostType.UNKNOWN) {
            Text(text = stringResource(id = R.string.workboard_board_type_unknown), color = colorResource(R.color.text_on_tertiary), fontSize = 13.sp)
        } else {
            // Links are disabled inside feed cards.
            ProseMirrorText(modifier = Modifier.fillMaxWidth(), document = post.content, maxLines = if (children.isEmpty()) 3 else 2, linksEnabled = false)
        }

        Spacer(modifier = Modifier.height(16.dp))

        if (images.isNotEmpty()) {
            AttachmentsUi(images = images, maxLines = 1)
            Spacer(modifier = Modifier.height(16.dp))
        }

        if (files.isNotEmpty()) {
            // Same pattern as in CommentUi: only the first file is shown, and tapping "+N" opens
            // the post through onClickPost.
            FileUi(file = files.first(), onClickDownload = actions.onClickDownload, moreCount = (files.size - 1).takeIf { it > 0 }, onClickMoreCount = { actions.onClickPost?.invoke(post) })
            Spacer(modifier = Modifier.height(16.dp))
        }

        if (children.isEmpty()) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                ReactionsUi(
                    reactions = post.reactions,
                    onClickReaction = remember(actions, post) { { reaction -> actions.onClickReaction(post, reaction) } },
                    onLongClickReaction = remember(actions, post) { { reaction -> actions.onLongClickReaction(post, reaction) } },
                )
                PostMenuButtons(post, actions.onClickCopyLink, actions.onClickBookmark, actions.onClickMoreMenu)
            }
        } else {
            // childrenCount is the total number of comments and children only the loaded ones. For
            // example 5 total with 2 loaded gives 3 earlier comments. Zero or less shows nothing.
            val countOfPrevComment = post.childrenCount - children.size
            if (countOfPrevComment > 0) {
                Text(text = stringResource(R.string.workboard_count_of_prev_comment, countOfPrevComment), color = colorResource(R.color.text_on_tertiary), fontSize = 13.sp, lineHeight = 17.sp)
                Spacer(modifier = Modifier.height(16.dp))
            }
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                for (comment in children) {
                    // Unbound actions are passed because CommentUi binds the comment itself.
                    // Previews have links disabled and text capped at 2 lines. Tapping a preview
                    // opens that comment through onClickPost without calling safeClick.
                    CommentUi(
                        post = comment,
                        onClickReaction = actions.onClickReaction,
                        onLongClickReaction = actions.onLongClickReaction,
                        onClickPost = actions.onClickPost,
                        onClickDownload = actions.onClickDownload,
                        enabled = false,
                        maxLines = 2,
                        modifier = Modifier.clickable { actions.onClickPost?.invoke(comment) }
                    )
                }
            }
        }
    }
}

/**
 * One reaction pill with an animated emoji and a count. The drawable is looked up once, because
 * remember has no keys, and kept for the life of this composable even if reaction changes. checked
 * switches the border, background tint and count color to the accent color. A tap starts the
 * animation and then calls onClick; a long press only calls onLongClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReactionUi(reaction: Reaction, checked: Boolean, count: Int, onClick: () -> Unit, onLongClick: () -> Unit) {
    val context = LocalContext.current
    val drawable = remember { EmojiUtil.findApngDrawable(context, reaction.emoji) }
    val painter = rememberAsyncImagePainter(model = drawable)
    val description = when (reaction) {
        Reaction.LIKE -> stringResource(R.string.emoji_good)
        Reaction.DISLIKE -> stringResource(R.string.emoji_sad)
    }

    Surface(
        shape = RoundedCornerShape(6.dp),
        color = colorResource(R.color.transparent),
        border = when (checked) {
            true -> BorderStroke(1.dp, colorResource(R.color.accent))
            else -> null
        }
    ) {
        Row(
            modifier = Modifier
                .background(if (checked) colorResource(R.color.accent).copy(alpha = 0.2f) else colorResource(R.color.workboard_emoji_reaction_background), shape = RectangleShape)
                .combinedClickable(
                    onClick = remember(drawable, onClick) { {
                        // The drawable may be null. It is started only when not already running,
                        // so repeated taps do not restart an animation that is still playing.
                        if (drawable != null && drawable.isRunning.not()) drawable.start()
                        onClick()
                    } },
                    onLongClick = onLongClick,
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painter,
                contentDescription = description,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                count.toString(),
                color = colorResource(if (checked) R.color.accent else R.color.text_on_primary),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Always shows a like pill and then a dislike pill. A pill is checked when the current account id
 * is in that reaction's list. Null reactions leave both pills unchecked with counts of 0. Every
 * click and long press runs pageView.safeClick() before the callback.
 */
@Composable
fun ReactionsUi(reactions: Reactions?, onClickReaction: (Reaction) -> Unit, onLongClickReaction: (Reaction) -> Unit) {
    val likeMine = reactions?.like?.contains(LocalAccountId.current) ?: false
    val disLikeMine = reactions?.dislike?.contains(LocalAccountId.current) ?: false

    Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
        val pageView = LocalPageView.current
        ReactionUi(
            reaction = Reaction.LIKE,
            checked = likeMine,
            count = reactions?.likeCount ?: 0,
            onClick = remember(pageView, likeMine, onClickReaction) { { pageView.safeClick(); onClickReaction(Reaction.LIKE) } },
            onLongClick = remember(pageView, onLongClickReaction) { { pageView.safeClick(); onLongClickReaction(Reaction.LIKE) } },
        )
        ReactionUi(
            reaction = Reaction.DISLIKE,
            checked = disLikeMine,
            count = reactions?.dislikeCount ?: 0,
            onClick = remember(pageView, disLikeMine, onClickReaction) { { pageView.safeClick(); onClickReaction(Reaction.DISLIKE) } },
            onLongClick = remember(pageView, onLongClickReaction) { { pageView.safeClick(); onLongClickReaction(Reaction.DISLIKE) } },
        )
    }
}
