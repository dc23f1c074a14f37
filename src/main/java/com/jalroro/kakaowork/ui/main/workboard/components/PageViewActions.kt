package com.jalroro.kakaowork.ui.main.workboard.components

import android.content.Context
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

// Taps on post items, each logged under the page view it is called on.

/** Logs a tap on this page. */
fun String.safeClick() = Analytics.event(this, "click", null)

/** Logs the tap and opens the image in the image viewer. */
fun String.onClickImage(context: Context, attachment: AttachmentDto) {
    Analytics.event(this, "image click", null)
    context.startImageDetailActivity(attachment)
}
