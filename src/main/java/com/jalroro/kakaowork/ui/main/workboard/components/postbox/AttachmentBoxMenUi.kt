/*
 * Draws the toolbar row above the post box attachment pager, in one of two modes chosen by how
 * many items are selected. With no selection, it shows album and file tabs that scroll a shared
 * PagerState, plus an add action that first awaits an upload-permission check. With a selection,
 * it shows the selected count and delete and cancel actions that are forwarded to PostBoxActions.
 * Each tab is an AttachmentPagerButton, which only draws a highlighted rounded chip and forwards
 * taps. Tab highlighting comes from pagerState.currentPage, not from which tab was tapped.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.PagerState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.LocalPageView

import kotlinx.coroutines.launch

import com.jalroro.kakaowork.common.util.showToast

@Composable
fun AttachmentListMenus(
    pagerState: PagerState,
    selectedCount: Int,
    albumCount: Int,
    fileCount: Int,
    isPreventUpload: suspend () -> Boolean,
    actions: PostBoxActions,
    openAttachmentDialog: () -> Unit
) {
    // This scope is tied to the composition, and both scrollToPage and isPreventUpload suspend, so
    // click handlers launch them here; pending work is cancelled when this row leaves the
    // composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val pageView = LocalPageView.current
    Row(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Any nonzero selectedCount switches to selection mode; for example, selectedCount 3 hides
        // the tabs and the add action and shows "3" with delete and cancel instead.
        if (selectedCount == 0) {
            AttachmentPagerButton(
                count = albumCount,
                label = stringResource(R.string.workboard_album),
                onClick = {
                    scope.launch {
                        // Page 0 is treated as the album page and page 1 as the file page, so
                        // these indexes and the selected checks must match the pager's page order.
                        pagerState.scrollToPage(0)
                    }
                },
                selected = pagerState.currentPage == 0
            )
            AttachmentPagerButton(
                count = fileCount,
                modifier = Modifier.padding(start = 6.dp),
                label = stringResource(R.string.file),
                onClick = {
                    scope.launch {
                        pagerState.scrollToPage(1)
                    }
                },
                selected = pagerState.currentPage == 1
            )

            // The weighted spacer takes all leftover width, pushing the following actions to the
            // row's right edge.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.menu_add),
                modifier = Modifier.clickable {
                    scope.launch {
                        // The check is awaited before anything else happens; when it returns true,
                        // only a toast is shown, and neither the analytics event nor the dialog
                        // runs.
                        if (isPreventUpload()) {
                            showToast(context, R.string.app_security_policy_file_upload, Toast.LENGTH_SHORT)
                        } else {
                            // The event is logged only on the path that actually opens the
                            // attachment dialog.
                            Analytics.event(pageView, "첨부 추가 버튼 클릭", null)
                            openAttachmentDialog()
                        }
                    }
                },
                color = colorResource(id = R.color.accent),
                fontSize = 14.sp
            )
        } else {
            // The count is drawn in bold accent color, and a 3dp spacer separates it from the
            // select label.
            Text(
                text = selectedCount.toString(),
                color = colorResource(id = R.color.accent),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = stringResource(R.string.workboard_select),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.menu_delete),
                modifier = Modifier.clickable(onClick = {
                    actions.onClickDelete()
                }),
                color = colorResource(id = R.color.accent),
                fontSize = 14.sp
            )
            // Delete and cancel only forward to actions, with no local state cleared here; leaving
            // selection mode depends on the caller passing selectedCount 0 back in.
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .clickable(onClick = {
                        actions.onClickCancel()
                    }),
                color = colorResource(id = R.color.accent),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Clip comes before background and clickable so that the ripple stays inside the rounded shape.
 * Padding comes after clickable, so the whole padded chip is the tap target.
 */
@Composable
fun AttachmentPagerButton(
    modifier: Modifier = Modifier,
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(6.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(
                color = colorResource(id = if (selected) R.color.line02 else R.color.transparent),
                shape = shape
            )
            .clickable { onClick() }
            .padding(6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = colorResource(
                id = if (selected) {
                    R.color.text_on_primary
                } else {
                    R.color.text_sub
                }
            )
        )
        // A zero count hides both the number and its spacer; for example, fileCount 0 shows only
        // the file label.
        if (count != 0) {
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = count.toString(),
                color = colorResource(
                    id = if (selected) {
                        R.color.accent
                    } else {
                        R.color.secondaryDisabled
                    }
                ),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
