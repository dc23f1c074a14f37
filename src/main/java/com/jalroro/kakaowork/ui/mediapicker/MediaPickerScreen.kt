/*
 * Renders a media picker in Compose. The view-model-facing MediaPickerScreen collects paged media
 * and UI state, shows a limited-access banner that opens a bottom sheet, and hands its data to a
 * second MediaPickerScreen overload. That overload draws a strip of picked items above a
 * three-column grid. The picked list is a SnapshotStateList that this code reads but never
 * changes; every selection change leaves as a MediaPickerEvent through onEvent. Long-press
 * dragging across the grid toggles cells as they enter or leave the dragged range. getIndex turns
 * touch positions into media indices, and toggleEvent chooses between add and remove.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.ImageExtraTextLabel
import com.jalroro.kakaowork.composable.MediaNumberCheckBox
import com.jalroro.kakaowork.composable.toPx
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerUiState
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaPickerScreen(
    viewModel: MediaPickerViewModel,
    onEvent: (MediaPickerEvent) -> Unit = {},
) {
    val mediaList: LazyPagingItems<MediaItem> = viewModel.mediaItems.collectAsLazyPagingItems()
    val uiState: MediaPickerUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pickedTopBarState = rememberLazyListState()

    // Runs once for the life of this composition. On each scrollToEnd emission it scrolls the
    // picked strip to its newest entry, which is why pickedTopBarState is passed down to
    // SelectedSideTopBar. The emptiness check avoids scrolling to lastIndex -1.
    LaunchedEffect(Unit) {
        viewModel.scrollToEnd.collect {
            if (viewModel.pickedMediaList.isNotEmpty()) {
                pickedTopBarState.animateScrollToItem(viewModel.pickedMediaList.lastIndex)
            }
        }
    }

    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Saveable, so an open sheet stays open across configuration changes. showUserSelected below
    // uses plain remember and is recomputed on every resume instead.
    val openBottomSheet = rememberSaveable { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()

    var showUserSelected by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner, so the observer follows it and is removed on dispose. A newly
    // added observer is replayed the events up to the current state, so ON_RESUME also fires right
    // after registration when the screen is already resumed.
    DisposableEffect(lifecycleOwner) {
        // 화면에 돌아올 때마다 일부 미디어만 접근 허용된 상태인지 확인
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // True only on API 34 and above when the user-selected visual media permission is
                // granted but READ_MEDIA_IMAGES is not. Any other combination hides the banner.
                showUserSelected = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Column(
        modifier = Modifier,
    ) {
        // Tapping the banner flips openBottomSheet, so a second tap closes a sheet that is already
        // open.
        if(showUserSelected) {
            UserSelectedMedia(
                modifier = Modifier.clickable {
                    openBottomSheet.value = !openBottomSheet.value
                }
            )
        }
        // Delegates to the overload below, passing the same list state that the scrollToEnd
        // collector animates.
        MediaPickerScreen(
            state = uiState,
            items = mediaList,
            list = viewModel.pickedMediaList,
            listState = pickedTopBarState,
            onEvent = onEvent
        )
    }

    // Enabled only while the sheet is visible, so back presses otherwise go to other handlers. It
    // starts the hide animation in a coroutine and clears the flag at once.
    BackHandler(enabled = sheetState.isVisible) {
        coroutineScope.launch { sheetState.hide() }
        openBottomSheet.value = false
    }

    // The sheet is composed only while the flag is true; its own dismiss callback and its row
    // clicks reset it.
    if (openBottomSheet.value) {
        MoreChooseMediaModalBottomSheet(
            openBottomSheet = openBottomSheet,
            sheetState = sheetState,
            event = onEvent
        )
    }
}

/**
 * Draws the picked strip above the grid from plain inputs, so it can be driven without the view
 * model.
 */
@Composable
fun MediaPickerScreen(
    state: MediaPickerUiState,
    items: LazyPagingItems<MediaItem>,
    list: SnapshotStateList<String>,
    listState: LazyListState = rememberLazyListState(),
    onEvent: (MediaPickerEvent) -> Unit = {}
) {
    // 선택된 미디어 상단바 표시 여부
    var allowMultipleState by remember { mutableStateOf(state.allowMultiple) }

    Column(
        modifier = Modifier,
    ) {
        // 사진 첨부(select) 리스트 태그
        if (allowMultipleState) {
            // Shown while allowMultipleState is true. That value starts from state.allowMultiple
            // and is later set only by onDragChanged below.
            SelectedSideTopBar(
                state = listState,
                list = list,
                onEvent = onEvent,
            )
        }

        // onDragChanged is called only at drag start and drag end, so list emptiness is read at
        // just those two moments. A drag begun with nothing picked hides the strip until the
        // finger lifts, even if items get picked meanwhile. Ending any drag shows the strip again.
        DraggableMediaLazyGrid(
            mediaItems = items,
            pickedItems = list,
            useCamera = state.useCamera,
            allowMultiple = state.allowMultiple,
            containGif = state.containGif,
            event = onEvent,
            onDragChanged = { isDragging ->
                allowMultipleState = !isDragging || list.isNotEmpty()
            },
        )
    }
}

/**
 * Sheet with two rows: the first closes the sheet and emits MoreChooseMedia, the second only
 * closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreChooseMediaModalBottomSheet(
    modifier: Modifier = Modifier,
    openBottomSheet: MutableState<Boolean>, // 모달 표시 여부
    sheetState: SheetState,   // 바텀시트 상태
    event: (MediaPickerEvent) -> Unit
) {
    // The two-argument RoundedCornerShape rounds only topStart and topEnd, leaving the bottom
    // corners square.
    val transitionModalBackGround = RoundedCornerShape(10.dp, 10.dp)

    ModalBottomSheet(
        modifier = modifier.fillMaxWidth(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.workboard_bg_bottomsheet),
        shape = transitionModalBackGround,
        onDismissRequest = { openBottomSheet.value = false } // 아래 스와이핑을 통한 모달 닫기 동작
    ) {
        Column(
            modifier = modifier
                .navigationBarsPadding()
                .background(colorResource(R.color.transparent), shape = RectangleShape)
        ) {
            Text(
                text = stringResource(R.string.more_choose_media),
                modifier = modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 56.dp)
                    .clickable {
                        // Closing here only clears the flag, so the sheet leaves composition
                        // without sheetState.hide(), unlike the back handler.
                        openBottomSheet.value = false
                        event(MediaPickerEvent.MoreChooseMedia)
                    }
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colorResource(R.color.text_on_primary),
                fontSize = 14.sp
            )
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 56.dp)
                    .clickable {
                        // This row emits no event; tapping it only closes the sheet.
                        openBottomSheet.value = false
                    }
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                Text(
                    text = stringResource(R.string.allow_access_to_all_photos),
                    modifier = modifier.wrapContentSize(),
                    color = colorResource(R.color.text_on_primary),
                    fontSize = 14.sp
                )
                Text(
                    text = stringResource(R.string.move_to_permission_setting_desc),
                    modifier = modifier.wrapContentSize(),
                    color = colorResource(R.color.text_sub),
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Horizontal list of picked URIs in pick order. No item keys are given, so rows are identified by
 * position.
 */
@Composable
fun SelectedSideTopBar(
    state: LazyListState = rememberLazyListState(),
    list: SnapshotStateList<String>,
    onEvent: (MediaPickerEvent) -> Unit = {},
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 6.dp, end = 6.dp),
        state = state,
    ) {
        itemsIndexed(
            items = list,
        ) { _, item ->
            MediaPickerSelectedItem(item, onEvent)
        }
    }
}

/**
 * One 68dp cell per picked URI. A tap anywhere in it emits RemoveItem for that URI; the cancel
 * icon has no click handler of its own.
 */
@Composable
fun MediaPickerSelectedItem(uri: String, onEvent: (MediaPickerEvent) -> Unit = {}) {
    Box(
        modifier = Modifier
            .clickable { onEvent(MediaPickerEvent.RemoveItem(uri)) }
            .size(68.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = rememberAsyncImagePainter(uri),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            contentAlignment = Alignment.TopEnd
        ) {
            // Sits in the top-end corner of an 8dp inset box and is moved 4dp right and 4dp up,
            // overlapping the thumbnail's corner.
            Image(
                painter = painterResource(R.drawable.ic_cancel_circle),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .offset(x = 4.dp, y = (-4).dp)
            )
        }
    }

}

/**
 * Three-column grid of paged media, with an optional camera cell first. Taps toggle checkboxes,
 * and when allowMultiple is true a long press followed by a drag selects a range.
 */
@Composable
fun DraggableMediaLazyGrid(
    mediaItems: LazyPagingItems<MediaItem>,
    pickedItems: SnapshotStateList<String>,
    useCamera: Boolean,
    allowMultiple: Boolean = true,
    containGif: Boolean,
    event: (MediaPickerEvent) -> Unit = {},
    onDragChanged: (Boolean) -> Unit = {},
) {
    val gridState = rememberLazyGridState()
    val scope = rememberCoroutineScope()

    // Null while no drag is active. Otherwise it holds the start and current media indices and is
    // replaced on each move, so the snapshotFlow below sees a new value.
    var dragInput by remember { mutableStateOf<DragInput?>(null) }

    val haptic = LocalHapticFeedback.current
    // Screen width in pixels; getIndex divides it by three to get a column width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp.toPx()

    // 드래그 시작점부터 현재 위치까지의 범위가 바뀔 때마다 새로 들어오거나 빠진 항목의 선택 상태를 토글
    LaunchedEffect(dragInput?.startIndex) {
        // Keyed on the start index, which passes through null between gestures, so every drag
        // restarts the fold from an empty set. Each step toggles the symmetric difference between
        // the old and new ranges. Example: starting at 5 gives {5} and toggles 5; moving to 8
        // gives {5..8} and toggles 6, 7 and 8; moving back to 6 gives {5,6} and toggles 7 and 8
        // back. Negative indices are dropped, so the last range holds while the finger is off the
        // cells. Repeated equal inputs are skipped.
        snapshotFlow { dragInput }
            .distinctUntilChanged()
            .filterNotNull()
            .filter { it.currentIndex >= 0 }
            .runningFold(LinkedHashSet<Int>()) { previous, input ->
                val current = (minOf(input.startIndex, input.currentIndex)..maxOf(input.startIndex, input.currentIndex))
                    .toCollection(LinkedHashSet())
                ((current - previous) + (previous - current)).forEach { index ->
                    mediaItems.peek(index)?.takeIf { containGif || it.mimeType != "image/gif" }?.let { mediaItem ->
                        event(toggleEvent(pickedItems, mediaItem))
                    }
                }
                // The returned range becomes the previous set for the next input. An index is left
                // out of the toggle when its item is not loaded yet (peek returns null without
                // fetching) or when it is a GIF while containGif is false.
                current
            }
            .collect()
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.pointerInput(Unit) {
            // pointerInput is keyed on Unit, so whether drag selection is installed is decided
            // when this block first runs.
            if (allowMultiple) {
                detectDragGesturesAfterLongPress(
                    onDragStart = { offset ->
                        val index = getIndex(gridState, mediaItems.itemCount, useCamera, screenWidth, offset)
                        if (index >= 0) {
                            // Feedback, the drag-start callback and a new DragInput happen only
                            // when the press lands on a media cell. A press on the camera cell or
                            // empty space leaves dragInput null, so onDrag does nothing for that
                            // gesture, though onDragEnd still reports false.
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            onDragChanged.invoke(true)
                            dragInput = DragInput(offset, index, index)
                        }
                    },
                    onDragEnd = {
                        dragInput = null
                        onDragChanged.invoke(false)
                    },
                    onDrag = { change, _ ->
                        dragInput?.let { input ->
                            val index = getIndex(gridState, mediaItems.itemCount, useCamera, screenWidth, change.position)
                            // The index may be negative here. The collector filters negative
                            // values out, so moving off the cells keeps the last range.
                            dragInput = input.copy(currentIndex = index)

                            // 목록 영역 밖으로 드래그하면 벗어난 만큼 스크롤
                            val viewportHeight = gridState.layoutInfo.viewportSize.height
                            // Distance past the viewport edge, negative above the top and positive
                            // below the bottom. With a 1000px viewport, a finger at y = 1040 gives
                            // 40 and scrolls down 40px. Scrolling happens only when a move event
                            // arrives, not while the finger rests.
                            val overflow = when {
                                change.position.y < 0f -> change.position.y
                                change.position.y > viewportHeight -> change.position.y - viewportHeight
                                else -> 0f
                            }
                            if (overflow != 0f) {
                                // scrollBy suspends, so it runs in the composition's coroutine
                                // scope rather than in the gesture callback.
                                scope.launch {
                                    gridState.scrollBy(overflow)
                                }
                            }
                        }
                    },
                )
            }
        },
        state = gridState,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // The camera cell takes grid position 0 and shifts every media cell by one, which getIndex
        // undoes.
        if(useCamera) {
            item {
                CameraButton(
                    onEvent = event
                )
            }
        }

        // Keys use peek, so computing them does not trigger page loads; unloaded slots fall back
        // to their index.
        items(
            count = mediaItems.itemCount,
            key = { index -> mediaItems.peek(index)?.imageId ?: index },
        ) { index ->
            val item = mediaItems[index]

            // Indexing mediaItems, unlike peek, counts as an access for paging. A null placeholder
            // draws nothing in its cell.
            item?.let { mediaItem ->
                val checked = pickedItems.contains(mediaItem.mediaPath)

                // enable is true exactly for a GIF while containGif is false; ImageItem then adds
                // its background and no click handler. The badge text is the 1-based position in
                // the picked list, so the third pick shows "3"; the text is blank when the item is
                // unchecked.
                ImageItem(
                    item = mediaItem,
                    enable = !containGif && mediaItem.mimeType == "image/gif",
                    isSelectMode = allowMultiple,
                    onClick = {
                        if(allowMultiple.not()) {
                            // In single-pick mode a tap adds the item directly. In multi-pick mode
                            // taps do nothing here, and selection goes through the checkbox.
                            event(MediaPickerEvent.AddItem(mediaItem.mediaPath))
                        }
                    },
                    onCheckedChange = {
                        if (containGif || mediaItem.mimeType != "image/gif") event(toggleEvent(pickedItems, mediaItem))
                    },
                    checked = checked,
                    text = if (checked) (pickedItems.indexOf(mediaItem.mediaPath) + 1).toString() else "",
                )
            }
        }
    }
}

/**
 * Camera cell; a tap anywhere on it emits OpenCamera.
 */
@Composable
fun CameraButton(onEvent: (MediaPickerEvent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                onEvent(MediaPickerEvent.OpenCamera)
            }
            .background(colorResource(R.color.bg_camera_picker), shape = RectangleShape)
            .size(124.dp)
            .padding(33.dp)
    ) {
        Image(
            painter = rememberAsyncImagePainter(R.drawable.ic_camera),
            contentDescription = stringResource(R.string.camera),
            modifier = Modifier.matchParentSize()
                .padding(vertical = 14.dp, horizontal = 10.dp),
        )
    }
}

@Composable
fun ImageItem(
    modifier: Modifier = Modifier,
    item: MediaItem,
    enable: Boolean,
    isSelectMode: Boolean,
    onClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    checked: Boolean,
    text: String,
) {
    // The enable branch applies size and background with no clickable. The other branch is
    // clickable, and its enabled flag is !enable, which is always true there.
    Box(
        modifier = modifier
            .then(
                if (enable) Modifier
                    .size(124.dp)
                    .background(colorResource(R.color.black_alpha_40), shape = RectangleShape)
                else Modifier
                    .size(124.dp)
                    .clickable(!enable, onClick = onClick)
              )
    ) {
        // Checked cells get an ico_top_60 tint drawn over the image with SrcOver.
        val colorFilter = if (checked) ColorFilter.tint(
            color = colorResource(R.color.ico_top_60),
            blendMode = BlendMode.SrcOver
        ) else null

        Image(
            painter = rememberAsyncImagePainter(
                model = item.mediaPath,
                contentScale = ContentScale.Crop,
            ),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            colorFilter = colorFilter,
            modifier = Modifier.matchParentSize()
        )

        // The numbered checkbox appears only in multi-select mode; GIF filtering for it happens in
        // the caller's onCheckedChange.
        if (isSelectMode) {
            MediaNumberCheckBox(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                text = text,
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }

        // Shows the edited badge when EditedBitmapCacheManager reports this path as edited.
        if(EditedBitmapCacheManager.getEditedImageCheck(item.mediaPath ?: "")) {
            Image(
                painter = painterResource(R.drawable.ic_msg_edited),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(4.dp)
            )
        }

        // The GIF label takes precedence. Any other mime type starting with video gets a duration
        // label instead.
        if (item.mimeType == "image/gif") {
            ImageExtraTextLabel(text = "GIF", modifier = Modifier.align(Alignment.BottomEnd))
        } else if (item.mimeType.startsWith("video")) {
            // Duration is split as seconds. 3725 gives 1h 2m 5s, shown as 01:02:05; 125 has no
            // hours and shows as 2:05.
            val h =  item.duration / 3600
            val m = (item.duration % 3600) / 60
            val s = (item.duration % 60)
            ImageExtraTextLabel(
                text = if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s),
                modifier = Modifier.align(Alignment.BottomEnd))
        }
    }
}

@Composable
fun UserSelectedMedia(modifier: Modifier) {
    // The caller's modifier, which carries the banner's click handler, is applied to the row and
    // also chained into each Text.
    Row(
        modifier = modifier.padding(vertical = 10.dp)
    ) {
        // weight(1f) lets the description take all the width left after the action label.
        Text(
            text = stringResource(R.string.user_selected_photo_permission_desc),
            modifier = modifier
                .weight(1f)
                .defaultMinSize(minHeight = 56.dp)
                .padding(start = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(R.color.text_on_primary),
            fontSize = 14.sp
        )
        Text(
            text = stringResource(R.string.administration),
            modifier = modifier
                .wrapContentSize()
                .defaultMinSize(minHeight = 56.dp)
                .padding(start = 26.dp, end = 16.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(R.color.accent),
            fontSize = 14.sp
        )
    }
}

// A picked item is removed, any other is added.
private fun toggleEvent(pickedItems: List<String>, item: MediaItem): MediaPickerEvent =
    if (pickedItems.contains(item.mediaPath)) MediaPickerEvent.RemoveItem(item.mediaPath) else MediaPickerEvent.AddItem(item.mediaPath)

// 터치 위치를 3열 그리드의 항목 인덱스로 변환 (범위를 벗어나면 -1)
private fun getIndex(gridState: LazyGridState, itemCount: Int, useCamera: Boolean, screenWidth: Float, offset: Offset): Int {
    // Column width ignores the 2dp spacing. On a 1080px screen each column is 360px, so x = 700
    // falls in column 1.
    val itemWidth = screenWidth / 3
    val firstItem = gridState.layoutInfo.visibleItemsInfo.firstOrNull()
    var index = -1
    if (firstItem != null) {
        val itemHeight = firstItem.size.height
        // Adding the first visible item's scroll offset measures y from the top of that partly
        // scrolled-off item. With item height 360, offset 100 and touch y 500, the sum 600 divided
        // by 360 gives row 1; spacing is not counted in the height either.
        val position = offset.copy(y = offset.y + gridState.firstVisibleItemScrollOffset)
        val column = (position.x / itemWidth).toInt()
        // Row and column are taken from the touch point and added to the first visible grid item.
        // With the camera cell, column 1 of the top row with firstVisibleItemIndex 0 gives
        // 0 * 3 + 1 - 1 = 0; column 0 there gives -1. Without it no shift is applied.
        val visibleIndex = (position.y / itemHeight).toInt() * 3 + column - (if (useCamera) 1 else 0)
        // firstVisibleItemIndex counts grid cells including the camera cell, so the camera shift
        // subtracted above makes this a media index.
        val absoluteIndex = gridState.firstVisibleItemIndex + visibleIndex
        // Only the upper bound is checked. A press past the last item returns -1, but a touch
        // above the grid or on the camera cell can yield a negative number other than -1. Every
        // caller treats any negative value as no item.
        if (itemCount > absoluteIndex) {
            index = absoluteIndex
        }
    }
    return index
}
