/*
 * Draws one square tile per attachment for a recent photos and videos strip, then adds empty tiles
 * until there are four. Each tile has a fixed size and is clickable; its 2 dp gaps depend on its
 * index within rows of four. Each tile loads the thumbnail through Coil, puts a label on GIFs and
 * sends OpenDetail to the event callback when tapped. With one attachment, three placeholders
 * follow; with four or more, none are added. Placeholders always get the 2 dp start gap and never
 * a top gap. The caller's layout decides where the tiles go.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.ImageExtraTextLabel
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

class RecentPhotoVideoBody(
    val medias: List<AttachmentDto>,
    val itemWidth: Dp,
    val event: (BoardSideUiEvent) -> Unit
) {

    /**
     * Must run inside a composition, and it emits tiles straight into the caller's layout scope.
     */
    @Composable
    operator fun invoke() {
        // This gap is used in dp as start and top padding inside each tile.
        val itemWidthEdge = 2f
        val ref = medias
        medias.forEachIndexed { index: Int, it: AttachmentDto ->
            var horizontalPadding = itemWidthEdge
            var verticalPadding = itemWidthEdge

            // no gap before the first column or above the first row of four
            if (index % 4 == 0) horizontalPadding = 0f
            // Integer division means only indexes 0 to 3 drop the top gap. Index 4 gets start 0
            // and top 2, and index 5 gets start 2 and top 2.
            if (index / 4 == 0) verticalPadding = 0f

            // Size and click come before the padding, so the tappable area is the whole itemWidth
            // square including the gap. remember, keyed on event and the attachment, keeps the
            // same click lambda until either one changes.
            val measureModifier = Modifier
                .size(itemWidth)
                .clickable(onClick = remember(event, it) { { event(BoardSideUiEvent.OpenDetail(it)) } })
            // The background comes after the padding, so the gap stays uncolored and only the
            // inner area shows the empty-photo color.
            val tailModifier = Modifier
                .padding(
                    start = horizontalPadding.dp,
                    top = verticalPadding.dp
                )
                .background(
                    colorResource(R.color.convo_side_empty_photos),
                    RectangleShape
                )

            Box(
                modifier = measureModifier.then(tailModifier),
                contentAlignment = Alignment.BottomEnd
            ) {
                // With an empty url no image is requested, and the tile shows only the background
                // color.
                if (it.url.isNotEmpty()) {
                    Image(
                        painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).apply {
                            data(it.thumbUrl)
                            error(R.drawable.ic_file_imgfail)
                            scale(Scale.FIT)
                        }.build()),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )

                    // This is a case-sensitive substring test on extName. The label lands in the
                    // bottom-end corner because of the Box alignment.
                    val isGif = it.extName.contains("gif")
                    if (isGif) {
                        ImageExtraTextLabel(
                            text = "GIF",
                            modifier = Modifier.padding(4.dp)
                        )
                    }
                }
            }

        }
        // fill the remaining slots of a four-item row with empty placeholders
        (ref.size until 4).forEach { _: Int ->
            Box(
                modifier = Modifier
                    .size(itemWidth)
                    .padding(start = itemWidthEdge.dp)
                    .background(
                        colorResource(R.color.convo_side_empty_photos),
                        RectangleShape
                    )
            )
        }
    }
}
