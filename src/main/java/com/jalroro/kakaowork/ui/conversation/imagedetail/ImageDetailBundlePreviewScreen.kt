/*
 * Shows a horizontal thumbnail strip for an image bundle, with a "current | total" counter below
 * it, for choosing which image is shown. ImageBundlePreviewScreen runs a pager of
 * ImageBundlePreviewItem cells and holds currentWindowPosition as the highlighted index. Swiping
 * and tapping both update that index and call onSelectItem. When selectedPosition or the bundle
 * changes, the pager scrolls back to the given position.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.dpToSp
import com.jalroro.kakaowork.internal.toThumbnailUrl
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun ImageBundleIndicator(modifier: Modifier, currentPage: Int, pageCount: Int) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // currentPage is zero-based and is shown one-based, so currentPage 2 of 5 reads "3 | 5".
        Text(text = (currentPage + 1).toString() + " | " + pageCount,
            style = TextStyle(
                colorResource(R.color.grey_a),
                11.dp.dpToSp()
            ))
    }
}

@Composable
fun ImageBundlePreviewItem(item: ImageDetailItem, selected: Boolean, onSelectItem: (ImageDetailItem) -> Unit) {
    // Security items get a fixed drawable and never load a remote image.
    val imagePainter = if (item.isSecurity) {
        painterResource(id = R.drawable.ic_security_file_big)
    } else {
        // Uses thumbUrl first. Without it, a non-null version builds a thumbnail URL at size 200
        // from url. If neither exists, the full url is loaded.
        rememberAsyncImagePainter(item.thumbUrl ?: item.version?.let { toThumbnailUrl(it, 200, item.url) } ?: item.url)
    }

    var modifier = Modifier
        .height(48.dp)
        .width(34.dp)
        .clip(RoundedCornerShape(4.dp))
    // The border is added after the clip, so only the selected cell gets the white rounded
    // outline.
    if (selected) {
        modifier = modifier.border(2.dp,
            colorResource(R.color.white),
            RoundedCornerShape(4.dp))
    }
    Image(painter = imagePainter,
        contentDescription = "",
        modifier = modifier.clickable {
            onSelectItem(item)
        },
        contentScale = ContentScale.Crop)
}

@Composable
fun ImageBundlePreviewScreen(selectedPosition: Int, bundle: List<ImageDetailItem>, onSelectItem: (ImageDetailItem) -> Unit) {
    val displayWidth = LocalConfiguration.current.screenWidthDp
    // Centers one 34dp-wide page: on a 360dp screen each side gets 360/2 - 17 = 163dp, which
    // leaves exactly 34dp in the middle. The value is a Float and becomes dp at the pager.
    val horizontalPadding = displayWidth / 2 - 17f
    val verticalPadding = 10.dp

    val state = rememberPagerState(selectedPosition)
    val coroutineScope = rememberCoroutineScope()

    var currentWindowPosition by remember { mutableStateOf(selectedPosition) }
    LaunchedEffect(bundle, selectedPosition) {
        // With no pages yet, for example an empty bundle, it skips the scroll and leaves the
        // highlight unchanged.
        if (state.pageCount != 0) {
            currentWindowPosition = selectedPosition
            state.scrollToPage(selectedPosition)
        }
    }
    // Restarts with a new collector whenever the bundle changes, so indices always refer to the
    // current list.
    LaunchedEffect(bundle) {
        // Report the page the pager settles on as the selected item
        snapshotFlow { state.currentPageOffset }
            .filter { !it.isNaN() }
            .map { it.roundToInt() + state.currentPage }
            .distinctUntilChanged()
            .onEach {
                currentWindowPosition = it
                onSelectItem(bundle[it])
            }
            .launchIn(this)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // There is one page per bundle item. The contentPadding from above lets neighbouring
        // thumbnails show on both sides of the centered one.
        HorizontalPager(bundle.size,
            state = state,
            reverseLayout = false,
            itemSpacing = 5.dp,
            contentPadding = PaddingValues(start = horizontalPadding.dp, top = verticalPadding, end = horizontalPadding.dp, bottom = verticalPadding)) { page ->
            ImageBundlePreviewItem(item = bundle[page], currentWindowPosition == page) {
                // A tap moves the highlight and jumps the pager at once, with no animation.
                // onSelectItem is called right away rather than after the scroll finishes.
                coroutineScope.launch {
                    currentWindowPosition = page
                    state.scrollToPage(page)
                }
                onSelectItem(it)
            }
        }
        // The counter reads currentWindowPosition, so it follows both taps and swipes.
        ImageBundleIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = verticalPadding), currentPage = currentWindowPosition,
            pageCount = bundle.size)
    }
}
