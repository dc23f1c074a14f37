/*
 * Renders one attachment card in the post box, driven by the file state's upload state and
 * selection flag. The upload state decides whether the card or the trailing icon takes clicks,
 * whether the second line shows the size or a failure message, which icon is drawn, and whether a
 * progress bar appears beneath the row. The selection flag picks an accent or plain border. Clicks
 * are not handled here: the card and the cancel icon pass the whole state back to the caller
 * through the two callbacks.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.internal.BlockIconUtil

@Composable
fun AttachmentFileUi(
    state: AttachmentUiState.FileAttachmentUiState,
    onClickAttachment: (AttachmentUiState.FileAttachmentUiState) -> Unit,
    onClickCancelAttachment: (AttachmentUiState.FileAttachmentUiState) -> Unit,
) {
    // The page view is read from the composition local so the cancel analytics event is tagged
    // with the screen hosting this card.
    val pageView = LocalPageView.current
    val uploadState = state.uploadState
    // The clip and the border use the same 6 dp rounded shape, so the rectangular background is
    // cut to the rounded outline the border traces.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(colorResource(id = R.color.workboard_bg_upload_file), shape = RectangleShape)
            .border(
                width = 0.5.dp,
                color = colorResource(
                    id = if (state.isSelected.value) {
                        R.color.accent
                    } else {
                        R.color.workboard_border_upload_file
                    }
                ),
                shape = RoundedCornerShape(6.dp)
            )
            .clickable(enabled = uploadState.value !is AttachmentUiState.UploadState.Uploading) {
                onClickAttachment(state)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives this column all the width left after the 32 dp icon, so a long file
            // name is cut with an ellipsis rather than pushing the icon out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = state.fileName,
                    color = colorResource(id = R.color.text_on_primary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = if (uploadState.value is AttachmentUiState.UploadState.Fail) {
                        stringResource(id = R.string.workboard_upload_fail)
                    } else {
                        state.fileSize
                    },
                    color = colorResource(
                        id = if (uploadState.value is AttachmentUiState.UploadState.Fail) {
                            R.color.error
                        } else {
                            R.color.text_sub
                        },
                    ),
                    fontSize = 11.sp,
                )
            }
            Image(
                modifier = Modifier
                    .size(32.dp)
                    .clickable(
                        enabled = uploadState.value is AttachmentUiState.UploadState.Uploading,
                        onClick = {
                            Analytics.event(pageView, "업로드 중인 파일 취소 버튼 클릭", null)
                            onClickCancelAttachment(state)
                        },
                    ),
                painter = painterResource(
                    id = when (uploadState.value) {
                        is AttachmentUiState.UploadState.Uploading -> {
                            R.drawable.ic_file_cancel_upload
                        }

                        is AttachmentUiState.UploadState.Success -> {
                            val fileName = state.fileName
                            // A missing or empty name falls back to the generic icon before any
                            // extension is taken.
                            if (fileName.isNullOrEmpty()) {
                                R.drawable.ic_etc
                            } else {
                                // Icon of the file type that lists this extension, generic icon otherwise
                                val fileExtension = fileName.substringAfterLast('.', "")
                                // substringAfterLast keeps the text after the last dot, so
                                // "report.final.pdf" gives "pdf", while a name with no dot gives
                                // the empty default. The first FileType in declaration order whose
                                // extensionNames contains that extension supplies the icon.
                                BlockIconUtil.Companion.FileType.values()
                                    .firstOrNull { fileExtension in it.extensionNames }?.resId
                                    ?: R.drawable.ic_etc
                            }
                        }

                        is AttachmentUiState.UploadState.Fail -> {
                            R.drawable.ic_file_fail
                        }
                    }
                ),
                contentDescription = null,
            )
        }

        // The bar is drawn only during an upload, below the row, at 90% of the card width and 1 dp
        // high on a transparent track.
        if (uploadState.value is AttachmentUiState.UploadState.Uploading) {
            LinearProgressIndicator(
                progress = (uploadState.value as AttachmentUiState.UploadState.Uploading).progress / 100f,
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(fraction = 0.9f),
                color = colorResource(id = R.color.accent),
                trackColor = colorResource(id = R.color.transparent),
            )
        }
    }
}
