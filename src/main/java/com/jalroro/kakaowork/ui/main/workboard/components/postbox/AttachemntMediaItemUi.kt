/*
 * Renders one square media attachment tile: a cropped thumbnail loaded asynchronously, an optional
 * numbered badge showing selection order, and an overlay reflecting the attachment's upload state.
 * It reads the upload state, the selection flag and the order through `.value`, so the tile
 * recomposes when those values change. Taps on the tile go to onClickAttachment except while
 * uploading. During an upload only the cancel icon responds: it logs an analytics event tagged
 * with the page view from LocalPageView, then calls onClickCancelUpload.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.composable.dpToSp

@Composable
fun AttachmentMediaUi(
    attachment: AttachmentUiState.MediaAttachmentUiState,
    onClickAttachment: (AttachmentUiState.MediaAttachmentUiState) -> Unit,
    onClickCancelUpload: (AttachmentUiState.MediaAttachmentUiState) -> Unit
) {
    // The page view is read from the composition local so the cancel click's analytics event is
    // attributed to the enclosing screen.
    val pageView = LocalPageView.current
    val uploadState = attachment.uploadState
    Surface(
        modifier = Modifier
            .aspectRatio(1f),
        shape = RoundedCornerShape(3.dp),
        color = colorResource(R.color.line02),
        border = BorderStroke(1.dp, colorResource(R.color.onPrimary).copy(alpha = 0.08f))
    ) {
        // The fixed 64dp box stacks the thumbnail, badge and overlay in draw order; the thumbnail
        // uses matchParentSize so it fills the box without affecting its measured size.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clickable(uploadState.value !is AttachmentUiState.UploadState.Uploading) {
                    onClickAttachment(attachment)
                },
            contentAlignment = Alignment.TopStart,
        ) {
            AsyncImage(
                model = attachment.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // The badge appears only when the item is selected and prints selectedOrder as text,
            // so an order of 2 shows "2" in an accent-colored circle at the top-right corner.
            if(attachment.isSelected.value){
                Text(
                    attachment.selectedOrder.value.toString(),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .size(20.dp)
                        .background(
                            colorResource(R.color.accent),
                            CircleShape
                        ),
                    color = colorResource(R.color.white),
                    fontSize = 13.dp.dpToSp(),
                    textAlign = TextAlign.Center,
                )
            }
            // Overlay shown while the upload is in progress or has failed
            if (uploadState.value !is AttachmentUiState.UploadState.Success) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = Color.Black.copy(
                                alpha = if (uploadState.value is AttachmentUiState.UploadState.Success) 0.1f else 0.3f
                            ),
                            shape = RectangleShape
                        )
                        .padding(top = 10.dp)
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.Center
                    ) {

                        // In the Uploading branch the cancel icon and the progress ring share one
                        // centered Box, and the ring is declared second so it is drawn on top of
                        // and around the icon.
                        if (uploadState.value is AttachmentUiState.UploadState.Uploading) {
                            Image(
                                painter = painterResource(R.drawable.ic_img_down_cancel),
                                contentDescription = null,
                                modifier = Modifier.clickable(
                                    onClick = {
                                        Analytics.event(pageView, "업로드 중인 이미지 취소 버튼 클릭", null)
                                        onClickCancelUpload(attachment)
                                    }
                                )
                            )

                            // Progress is treated as a percentage and divided by 100 to fit the
                            // indicator's 0 to 1 range, so 45 becomes 0.45f. The cast holds
                            // because this branch runs only when the state is Uploading.
                            CircularProgressIndicator(
                                progress = (uploadState.value as AttachmentUiState.UploadState.Uploading).progress.toFloat() / 100,
                                modifier = Modifier.size(35.dp),
                                color = colorResource(R.color.white),
                                strokeWidth = 1.5.dp,
                            )
                        } else {
                            // Every state reaching this point is neither Success nor Uploading, so
                            // it shows the stopped icon without any click handler.
                            Image(
                                painter = painterResource(R.drawable.ic_img_down_stop),
                                contentDescription = null
                            )
                        }
                    }
                    // The label uses the same Uploading test as the icon above, so every other
                    // non-Success state shows the upload-failed string under the stopped icon.
                    Text(
                        text = if (uploadState.value is AttachmentUiState.UploadState.Uploading) stringResource(
                            R.string.workboard_uploading
                        ) else stringResource(R.string.workboard_upload_fail),
                        modifier = Modifier.padding(top = 6.dp),
                        color = colorResource(R.color.white),
                        fontSize = 13.dp.dpToSp()
                    )
                }
            }
        }
    }
}
