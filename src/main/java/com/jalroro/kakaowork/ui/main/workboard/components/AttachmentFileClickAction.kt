/*
 * Click handler for one attachment: logs a click event under the given screen name, then passes
 * the captured attachment to the file callback.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

class AttachmentFileClickAction(
    val screenName: String,
    val onClickFile: (AttachmentDto) -> Unit,
    val attachment: AttachmentDto,
) : () -> Unit {

    override fun invoke() {
        Analytics.event(screenName, "첨부 파일 클릭", null)
        onClickFile(attachment)
    }
}
