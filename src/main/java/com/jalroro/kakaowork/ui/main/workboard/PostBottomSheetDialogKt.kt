/*
 * Builds the bottom-sheet action menu for a work-board post or comment. Which rows appear depends
 * on the post's flags and on whether the viewer wrote it. MenuBottomSheet reads the page view and
 * account id from composition locals, then emits MenuSheetItem rows. Most rows log an Analytics
 * event before calling the caller's callback, and the caller carries out the actual action.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.LocalAccountId
import com.jalroro.kakaowork.composable.LocalPageView

@Composable
fun MenuBottomSheet(
    data: PostData,
    fromPostDetail: Boolean,
    onPinNotice: () -> Unit,
    onUnPinNotice: () -> Unit,
    onModify: () -> Unit,
    onDelete: () -> Unit,
    onCopyText: () -> Unit
) {
    val pageView = LocalPageView.current
    val accountId = LocalAccountId.current
    // A null userId never counts as the viewer's, even when accountId is null too, so the
    // author-only rows stay hidden.
    val isMyPost = data.userId != null && data.userId == accountId
    // The Surface clips its content to the shape, so the Column's background gets the rounded top
    // corners over a transparent backdrop.
    Surface(
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        color = colorResource(id = R.color.transparent)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.primary))
                .padding(top = 8.dp, bottom = 16.dp)
        ) {
            // Pin and unpin rows appear only for a parent post opened from post detail. Exactly
            // one of them shows, chosen by isNotice.
            if (data.isParent && fromPostDetail) {
                if (data.isNotice) {
                    MenuSheetItem(stringResource(R.string.workboard_menu_unpin_notice)) {
                        Analytics.event(pageView, "더보기_공지사항 해제 클릭", null)
                        onUnPinNotice()
                    }
                } else {
                    // The callback is passed directly here, so pinning logs no analytics event,
                    // unlike the other rows.
                    MenuSheetItem(stringResource(R.string.workboard_menu_pin_notice), onPinNotice)
                }
            }
            // Only the author can edit. An admin who is not the author gets no edit row.
            if (isMyPost) {
                MenuSheetItem(stringResource(R.string.menu_edit)) {
                    Analytics.event(pageView, "더보기_수정 클릭", mapOf("item_type" to (if (data.isParent) "원글" else "댓글")))
                    onModify()
                }
            }
            // Delete shows for the author or for any admin.
            if (isMyPost || data.isAdmin) {
                MenuSheetItem(stringResource(R.string.menu_delete)) {
                    Analytics.event(pageView, "더보기_삭제 클릭", mapOf("item_type" to (if (data.isParent) "원글" else "댓글")))
                    onDelete()
                }
            }
            // The copy row is unconditional, so the sheet always has at least one row.
            MenuSheetItem(stringResource(R.string.workboard_menu_copy_post)) {
                Analytics.event(pageView, "더보기_텍스트 복사", mapOf("post_id" to data.postId.toString()))
                onCopyText()
            }
        }
    }
}

/**
 * The full-width text is the tap target, and the divider below it is not clickable.
 */
@Composable
fun MenuSheetItem(text: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            text = text,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 16.sp
        )
        Divider(
            thickness = 0.5.dp,
            color = Color.Black.copy(alpha = 0.12f)
        )
    }
}
