/*
 * Renders the attachment area of a post box and the dialog for choosing what to attach.
 * AttachmentBoxUi splits the observed attachment list into media and file entries. It passes their
 * counts and the selected count to AttachmentListMenus, then shows the two groups on a two-page
 * horizontal pager whose state it shares with those menus. Media entries go to a four-column lazy
 * grid and file entries to a scrolling column, with a placeholder text when a group is empty. In
 * the dialog, each choice logs an analytics event, calls the matching PostBoxActions callback and
 * then closes the dialog.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KWAlertDialog
import com.jalroro.kakaowork.composable.LocalPageView

@OptIn(ExperimentalPagerApi::class)
@Composable
fun AttachmentBoxUi(
    attachmentsState: SnapshotStateList<AttachmentUiState>,
    actions: PostBoxActions,
    preventUpload: suspend () -> Boolean,
    openAttachmentDialog: () -> Unit
) {
    // Both lists are rebuilt from attachmentsState on every recomposition, and reading the
    // SnapshotStateList here is what makes this composable recompose when attachments are added or
    // removed. With three images and one file, mediaList holds 3 entries and fileList 1, and those
    // sizes become albumCount and fileCount below.
    val mediaList =
        attachmentsState.filterIsInstance<AttachmentUiState.MediaAttachmentUiState>()
    val fileList =
        attachmentsState.filterIsInstance<AttachmentUiState.FileAttachmentUiState>()

    // A single pager state drives the pager below and is also handed to AttachmentListMenus, so
    // both refer to the same current page.
    val pagerState = rememberPagerState()

    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // selectedCount counts entries of both kinds whose isSelected value is true, and reading
        // each isSelected during composition makes a selection change recompose this box.
        // preventUpload is passed through unchanged as a suspend check.
        AttachmentListMenus(
            pagerState,
            actions = actions,
            selectedCount = attachmentsState.filter { it.isSelected.value }.size,
            albumCount = mediaList.size,
            fileCount = fileList.size,
            isPreventUpload = preventUpload,
            openAttachmentDialog = openAttachmentDialog
        )
        // Page 0 shows media attachments, page 1 shows file attachments
        HorizontalPager(
            count = 2,
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            state = pagerState
        ) { page ->
            when (page) {
                0 -> {
                    // Only this page's own list is tested, so the media page shows its placeholder
                    // even when files are attached.
                    if (mediaList.isNotEmpty()) {
                        MediaAttachmentListUi(
                            list = mediaList,
                            actions = actions
                        )
                    } else {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.workboard_no_attached_image),
                                color = colorResource(R.color.text_sub)
                            )
                        }
                    }
                }
                else -> {
                    // Likewise, the file page shows its placeholder whenever fileList is empty,
                    // regardless of how many media entries exist.
                    if (fileList.isNotEmpty()) {
                        FileAttachmentListUi(
                            list = fileList,
                            actions = actions
                        )
                    } else {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.workboard_no_attached_file),
                                color = colorResource(R.color.text_sub)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun AttachmentDialog(
    actions: PostBoxActions,
    dismissDialog: () -> Unit
) {
    // The page view is read once during composition and captured by both click handlers, so the
    // analytics events are tagged with the page that showed the dialog.
    val pageView = LocalPageView.current

    KWAlertDialog(
        title = stringResource(id = R.string.workboard_attach_menu),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Tapping the album row logs an analytics event, asks the actions to add media,
                // then dismisses. The dismissal comes last, so the dialog closes only after the
                // request has been passed on.
                Row(
                    modifier = Modifier
                        .clickable {
                            Analytics.event(pageView, "앨범 버튼 클릭", null)
                            actions.onClickAddMedia()
                            dismissDialog()
                        }
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_menu_album),
                        contentDescription = null,
                        modifier = Modifier.width(16.dp)
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = 26.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.workboard_album),
                        color = colorResource(id = R.color.text_on_primary)
                    )
                }

                // The file row follows the same log, act, dismiss order but calls onClickAddFile
                // instead.
                Row(
                    modifier = Modifier
                        .clickable {
                            Analytics.event(pageView, "파일 버튼 클릭", null)
                            actions.onClickAddFile()
                            dismissDialog()
                        }
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_menu_file),
                        contentDescription = null,
                        modifier = Modifier.width(16.dp)
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = 26.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.file),
                        color = colorResource(id = R.color.text_on_primary)
                    )
                }
            }
        },
        onDismissRequest = { dismissDialog() }
    )
}

@Composable
fun FileAttachmentListUi(
    list: List<AttachmentUiState.FileAttachmentUiState>,
    actions: PostBoxActions
) {
    val state = rememberScrollState()

    // This plain scrolling Column composes every file entry at once, unlike the lazy media grid.
    // Because the padding is applied after verticalScroll, the 16dp and 8dp insets scroll together
    // with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = state)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each file row receives the shared file-click and cancel-upload callbacks; the same
        // onClickCancelUpload is also given to media items in the grid.
        list.forEach {
            AttachmentFileUi(
                it,
                onClickAttachment = actions.onClickFileAttachment,
                onClickCancelAttachment = actions.onClickCancelUpload
            )
        }
    }
}

@Composable
fun MediaAttachmentListUi(
    list: List<AttachmentUiState.MediaAttachmentUiState>,
    actions: PostBoxActions
) {
    val state = rememberLazyGridState()

    // Fixed(4) splits the width into four equal columns, so six media entries lay out as a row of
    // four and a second row of two, with 10dp gaps in both directions.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Cells are addressed by index with no key, so the grid ties each cell to its position in
        // list rather than to a particular attachment.
        items(list.size) { item ->
            AttachmentMediaUi(
                list[item],
                onClickAttachment = actions.onClickMediaAttachment,
                onClickCancelUpload = actions.onClickCancelUpload
            )
        }
    }
}
