/*
 * Handles the attachments "more" tap: logs an event labelled with the count, then calls the
 * optional callback only when one was given.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics

class AttachmentMoreClickAction(
    val screenName: String,
    val count: Int?,
    val onClickMore: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        // count must be non-null here, or the assertion throws before the callback runs.
        Analytics.event(screenName, "첨부 파일 더보기 클릭", mapOf("label" to count!!.toString()))
        val function = onClickMore
        if (function != null) {
            function()
        }
    }
}
