/*
 * Carries the back and image-tap callbacks that the image list screen invokes.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_image_list

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

class BoardImageListActions(
    val onClickBack: () -> Unit,
    val onClickImage: (AttachmentDto) -> Unit
)
