/*
 * Shows a conversation's photos and videos as a paged, three-column Compose grid grouped under
 * date headers. The screen collects the view model's paging flow and files each media item's index
 * under the date item before it. For each group it then emits a full-width header, the media
 * cells, and blank filler cells that complete the last row. Each cell draws a thumbnail, or a
 * security or failure icon, plus a GIF or duration label. A tap reaches onClickItem, which shows a
 * toast for secured or expired media and otherwise opens the image detail screen.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.LocalImageLoader
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.composable.ImageExtraTextLabel
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.MediaAttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.internal.toThumbnailUrl
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.empty.EmptyScreen
import dagger.hilt.android.AndroidEntryPoint
import com.jalroro.kakaowork.common.util.showToast
import kotlin.math.max
import com.jalroro.kakaowork.util.Util
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

// 사진/동영상 모아보기
@AndroidEntryPoint
class ConvoMediaContentsFragment : Hilt_ConvoMediaContentsFragment() {
    /**
     * Scoped to this fragment; supplies both the paging flow the grid reads and the convoId used
     * when opening the detail screen.
     */
    private val viewModel: ConvoMediaContentsViewModel by viewModels()

    /**
     * One square grid cell. The painter is chosen by priority: the security icon first, then a
     * failure icon, then the thumbnail loaded asynchronously.
     */
    @Composable
    fun Attachment(
        modifier: Modifier = Modifier,
        context: Context = LocalContext.current,
        dto: MediaAttachmentDto,
        isFailed: Boolean,
        isSecurity: Boolean,
    ) {
        val isVideoType = dto.type == "video"
        // Case-insensitive suffix check on the original URL, so names ending in "gif" or "GIF"
        // both get the GIF label.
        val isGif = dto.original.endsWith("GIF", true)

        // Keyed on dto so the URL is worked out once per attachment, not on every recomposition.
        val originalUrl = remember(dto) {
            when (dto.type) {
                "image" -> {
                    // Fits the image's width and height into the portrait message bound, then asks
                    // for a thumbnail sized to the longer side. For example, a fitted 300x200 size
                    // requests 300.
                    val imgMaxSizePx = MetricUtil.getMessageMaxSizePortrait(
                        context,
                    )
                    val imgSize = ImageUtils.getImageSize(
                        dto.width,
                        dto.height,
                        imgMaxSizePx,
                    )
                    val size = max(imgSize.width, imgSize.height)

                    toThumbnailUrl(
                        dto.version,
                        size,
                        dto.original,
                    )
                }

                "video" -> {
                    // Videos show their thumbnail's original URL; with no thumbnail the URL is an
                    // empty string.
                    dto.thumbnail?.original ?: ""
                }

                else -> {
                    // Any type other than "image" or "video" throws during composition, so the
                    // grid expects only those two types.
                    throw IllegalStateException("Not supported type ${dto.type}")
                }
            }
        }

        // aspectRatio(1f) makes each cell a square as wide as its grid column.
        Box(
            modifier = modifier.aspectRatio(1f),
        ) {
            val imageModifier = Modifier
                .matchParentSize()
                .background(
                    colorResource(R.color.image_place_holder_bg),
                    RectangleShape,
                )
            val painter = when {
                isSecurity -> {
                    painterResource(R.drawable.ic_security_file_big)
                }

                isFailed -> {
                    if (isVideoType) {
                        painterResource(R.drawable.ic_video_failed)
                    } else {
                        painterResource(R.drawable.ic_file_imgfail)
                    }
                }

                else -> {
                    // A solid drawable in the same colour as the cell background is shown while
                    // the thumbnail loads.
                    val placeholderPainter = rememberAsyncImagePainter(
                        ColorDrawable(ContextCompat.getColor(context, R.color.image_place_holder_bg)),
                    )

                    // Used both when the load fails and when there is no data to load; videos get
                    // the default video icon and images get the image-fail icon.
                    val errorPainter = painterResource(
                        if (isVideoType) R.drawable.ic_video_default else R.drawable.ic_file_imgfail,
                    )

                    rememberAsyncImagePainter(
                        originalUrl,
                        imageLoader = LocalImageLoader.current,
                        placeholder = placeholderPainter,
                        error = errorPainter,
                        fallback = errorPainter,
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            // Icons use Inside so they stay at their own size, centred in the cell; thumbnails use
            // Crop to fill the square.
            Image(
                modifier = imageModifier,
                painter = painter,
                contentDescription = null,
                contentScale = if (isFailed || isSecurity) ContentScale.Inside else ContentScale.Crop,
            )

            if (isGif) {
                ImageExtraTextLabel(
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(4.dp),
                    text = "GIF"
                )
            }
            // The duration label appears only on videos that are drawn normally. A null duration
            // shows as 0:00.
            if (isVideoType && !isFailed && !isSecurity) {
                val totalSeconds = dto.duration ?: 0

                val hours = totalSeconds / 3600
                val minute = totalSeconds % 3600 / 60
                val seconds = totalSeconds % 60

                // For example, 3725 seconds gives 1 h, 2 min, 5 s and "01:02:05", while 125
                // seconds gives "2:05".
                val text = if (hours > 0) {
                    "%02d:%02d:%02d".format(hours, minute, seconds)
                } else {
                    "%d:%02d".format(minute, seconds)
                }

                ImageExtraTextLabel(
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(4.dp),
                    text = text,
                )
            }
        }
    }

    /**
     * Date header text with fixed padding, colour and size.
     */
    @Composable
    fun ContentsDateItem(text: String) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 21.dp, bottom = 10.dp, end = 16.dp),
            text = text,
            color = colorResource(R.color.text_on_quaternary),
            fontSize = 13.sp,
            letterSpacing = (-0.02).sp,
        )
    }

    /**
     * Builds the grid from the paging items; onClickItem receives the media, its attachment and
     * the computed expired and security flags.
     */
    @Composable
    fun ConversationMediaContentsScreen(
        model: ConvoMediaContentsViewModel,
        onClickItem: (media: MediaDto, mediaAttachment: MediaAttachmentDto, expired: Boolean, isSecurity: Boolean) -> Unit,
    ) {
        val mediaPaging = model.mediasPagingFlow.collectAsLazyPagingItems()

        // Each pair holds a date item's index and the indexes of the media items that follow it,
        // up to the next date item.
        val dateHeaderMapList = ArrayList<Pair<Int, MutableList<Int>>>()
        mediaPaging.itemSnapshotList.items.forEachIndexed { index, content ->
            when (content) {
                is ConvoMediaContentsViewModel.Content.DateItem -> {
                    dateHeaderMapList.add(Pair(index, mutableListOf()))
                }

                is ConvoMediaContentsViewModel.Content.MediaItem -> {
                    // Adds to the group of the most recent date item. This needs the first loaded
                    // item to be a DateItem, since last() throws on an empty list.
                    dateHeaderMapList.last().second.add(index)
                }
            }
        }

        // The empty screen appears only after appending has reached the end with zero items. While
        // loading is still under way, the grid branch runs.
        if (mediaPaging.loadState.append.endOfPaginationReached &&
            mediaPaging.itemCount == 0
        ) {
            EmptyScreen(
                painterResource(R.drawable.ic_empty_photo),
                stringResource(R.string.convo_side_media_empty_message),
            )
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                dateHeaderMapList.forEach { dateHeaderMap ->
                    val index = dateHeaderMap.first
                    val mediaItemIndexList = dateHeaderMap.second

                    // Reading through LazyPagingItems rather than the snapshot also lets paging
                    // know which index is in use.
                    val content = mediaPaging[index]

                    // Spanning all three columns forces each date to start its own row.
                    item(
                        span = {
                            GridItemSpan(3)
                        },
                    ) {
                        when (content) {
                            is ConvoMediaContentsViewModel.Content.DateItem -> {
                                val context = LocalContext.current
                                val dateString = DateUtils.formatDateTime(
                                    context,
                                    Util.timeInMills(content.insertedTime),
                                    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH,
                                )

                                ContentsDateItem(dateString)
                            }

                            else -> {
                                // ignore.
                                Spacer(
                                    modifier = Modifier.height(100.dp),
                                )
                            }
                        }
                    }

                    items(mediaItemIndexList.size) { i ->
                        val mediaItemIndex = mediaItemIndexList[i]
                        when (val mediaContent = mediaPaging[mediaItemIndex]) {
                            is ConvoMediaContentsViewModel.Content.MediaItem -> {
                                // Current time in seconds. An expireAt of zero or less means no
                                // expiry; otherwise, for example, expireAt 1000 against now 2000
                                // counts as expired.
                                val now = System.currentTimeMillis().milliseconds.toLong(DurationUnit.SECONDS)
                                val expireAt = mediaContent.expireAt
                                val expired = expireAt > 0 && expireAt < now
                                val isSecurity = mediaContent.isSecurity

                                // The click passes both flags up so the fragment decides between a
                                // toast and opening the detail screen.
                                val modifier = Modifier
                                    .clickable {
                                        onClickItem(mediaContent.media, mediaContent.attachment, expired, isSecurity)
                                    }
                                // Expired media are drawn with the failure icon.
                                Attachment(
                                    modifier = modifier,
                                    dto = mediaContent.attachment,
                                    isFailed = expired,
                                    isSecurity = isSecurity,
                                )
                            }

                            else -> {
                                // An index that holds no media item gets a 100dp spacer instead of
                                // a cell.
                                Spacer(
                                    modifier = Modifier.height(100.dp),
                                )
                            }
                        }
                    }

                    // fill remain
                    items((3 - (mediaItemIndexList.size % 3)) % 3) {
                        // Pads the group to a multiple of three cells so the next date header is
                        // not packed beside them. For example, 4 items give (3 - 1) % 3 = 2
                        // fillers, and 3 items give 0.
                        Box(
                            modifier = Modifier,
                        )
                    }
                }
            }
        }
    }

    /**
     * Logs an analytics event on every tap. The security check comes before expiry, so a secured
     * item that has also expired shows the security message.
     */
    private fun onClickItem(media: MediaDto, attachment: MediaAttachmentDto, expired: Boolean, isSecurity: Boolean) {
        Analytics.event("\ubaa8\uc544\ubcf4\uae30", "\uc0ac\uc9c4 \ud074\ub9ad", null)
        val activity = requireActivity()
        if (isSecurity) {
            activity.showToast(R.string.app_security_policy_grid_download_message, Toast.LENGTH_SHORT)
        } else if (expired) {
            activity.showToast(R.string.peroid_expiration_warning, Toast.LENGTH_SHORT)
        } else {
            // Opens the detail screen in conversation-contents mode, identified by the
            // conversation id, the media's message id and the attachment id.
            startActivity(
                activity,
                ImageDetailActivity.getIntent(
                    activity,
                    ImageDetailActivity.Type.CONVO_CONTENTS,
                    viewModel.convoId,
                    media.messageId,
                    attachment.id,
                ),
            )
        }
    }

    /**
     * The base view is discarded; the fragment's UI is a ComposeView wrapped in KwTheme, with the
     * screen's click callback bound to onClickItem.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            setContent {
                KwTheme {
                    ConversationMediaContentsScreen(
                        viewModel,
                        this@ConvoMediaContentsFragment::onClickItem,
                    )
                }
            }
        }
    }
}
