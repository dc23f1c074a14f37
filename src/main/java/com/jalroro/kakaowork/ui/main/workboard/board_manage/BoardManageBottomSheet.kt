/*
 * Renders a scrollable picker that lets the user choose one thumbnail and one background from
 * predefined image lists, then reports both choices in a single event. ProfileChangeBottomSheet
 * keeps the pending choices as local state seeded from the current selections. It lays each list
 * out in rows of up to five and draws every cell with ThumbnailItem or BackgroundItem, which share
 * a highlighted 50dp shell and differ only in image size, scaling and border. Taps change only the
 * local state; nothing leaves the sheet until the complete button fires.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto

@Composable
fun ProfileChangeBottomSheet(
    selectedBackground: PredefinedImageDto,
    selectedThumbnail: PredefinedImageDto,
    backgroundList: List<PredefinedImageDto>,
    thumbnailList: List<PredefinedImageDto>,
    onClickCancel: () -> Unit,
    event: (BoardManageEvent) -> Unit
) {
    // A single scroll state covers both grids and the button, so the whole sheet scrolls when long
    // lists exceed the available height.
    val scrollState = rememberScrollState()
    // remember has no keys, so the parameters act only as initial values: if the caller later
    // passes a different selectedThumbnail while this stays composed, curThumbnail keeps the
    // user's pending pick.
    var curThumbnail by remember { mutableStateOf(selectedThumbnail) }
    var curBackground by remember { mutableStateOf(selectedBackground) }

    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 13.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(top = 21.dp, bottom = 10.dp),
            text = stringResource(id = R.string.thumbnail),
            fontSize = 13.sp, color = colorResource(id = R.color.text_sub),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // chunked(5) splits, for example, 12 thumbnails into rows of 5, 5 and 2. SpaceBetween
            // spreads each row across the full width, so a last row of 2 puts one item at each
            // edge rather than under the first columns. An empty list yields no rows, only the
            // heading.
            thumbnailList.chunked(5).forEach { rowDtos ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    rowDtos.forEach { dto ->
                        val isSelected = dto == curThumbnail
                        ThumbnailItem(
                            dto = dto,
                            selected = isSelected,
                            onClick = {
                                curThumbnail = dto
                            }
                        )
                    }
                }
            }
        }
        Text(
            modifier = Modifier.padding(top = 21.dp, bottom = 10.dp),
            text = stringResource(id = R.string.background),
            fontSize = 13.sp,
            color = colorResource(id = R.color.text_sub),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            backgroundList.chunked(5).forEach { rowDtos ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    rowDtos.forEach { dto ->
                        val isSelected = dto == curBackground
                        BackgroundItem(
                            dto = dto,
                            selected = isSelected,
                            onClick = {
                                curBackground = dto
                            }
                        )
                    }
                }
            }
        }
        // The values sent are read from state at click time, so they reflect every tap made since
        // the sheet opened. onClickCancel is invoked before the event is dispatched.
        DefaultButton(
            text = stringResource(id = R.string.select_complete),
            colors = ButtonDefaults.buttonColors()
                .copy(
                    containerColor = colorResource(R.color.accent),
                    contentColor = colorResource(R.color.white)
                ),
            onClick = {
                onClickCancel()
                event(
                    BoardManageEvent.ChangeProfile(
                        curThumbnail,
                        curBackground
                    )
                )
            })
    }
}

@Composable
fun ThumbnailItem(
    dto: PredefinedImageDto,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The background is drawn with RectangleShape, but the earlier clip rounds it to 10dp corners.
    // The highlight colour only appears when selected; otherwise it is transparent.
    Box(
        modifier = Modifier
            .size(50.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = if (selected) colorResource(R.color.workboard_bg_board_profile_selected) else colorResource(
                    R.color.transparent
                ),
                shape = RectangleShape
            )
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // Being 40dp inside the 50dp box, the image leaves a 5dp highlight margin on each side.
        // Crop fills the square while keeping the aspect ratio, trimming any overflow. A null
        // contentDescription marks it as decorative for accessibility.
        AsyncImage(
            modifier = Modifier
                .size(40.dp),
            model = dto.url,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun BackgroundItem(
    dto: PredefinedImageDto,
    selected: Boolean,
    onClick: () -> Unit
) {
    // This is the same clipped, highlight-on-select shell as ThumbnailItem, so both grids line up
    // at 50dp cells.
    Box(
        modifier = Modifier
            .size(50.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = if (selected) colorResource(R.color.workboard_bg_board_profile_selected) else colorResource(
                    R.color.transparent
                ),
                shape = RectangleShape
            )
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // The 32dp image leaves a 9dp highlight ring. Selection is shown twice here: by the box
        // colour and by the 0.5dp border switching from line02 to accent. FillBounds stretches the
        // image to the square without keeping its aspect ratio.
        AsyncImage(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(6.dp))
                .border(
                    BorderStroke(
                        0.5.dp, color = colorResource(
                            if (selected) R.color.accent
                            else R.color.line02
                        )
                    ),
                    RoundedCornerShape(6.dp)
                ),
            model = dto.url,
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
    }
}
