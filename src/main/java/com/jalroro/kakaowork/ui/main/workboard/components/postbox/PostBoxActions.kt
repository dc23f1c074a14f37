/*
 * Bundles the post box's click callbacks into one object, so composables take a single value;
 * media attachment clicks get a narrower parameter type.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

class PostBoxActions(
    val onClickAddMedia: () -> Unit,
    val onClickAddFile: () -> Unit,
    val onClickDelete: () -> Unit,
    val onClickCancel: () -> Unit,
    val onClickMediaAttachment: (AttachmentUiState.MediaAttachmentUiState) -> Unit,
    val onClickFileAttachment: (AttachmentUiState) -> Unit,
    val onClickCancelUpload: (AttachmentUiState) -> Unit,
    val onClickLinkButton: () -> Unit,
)
