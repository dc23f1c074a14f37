package com.kakao.emoticon.model

import com.kakao.emoticon.R

/** Whether the full emoticon or its keyboard thumbnail is drawn, and what shows while it loads. */
enum class DrawType(val placeHolder: Int) {
    EMOTICON(R.drawable.emoticon_default_bg),
    THUMBNAIL(R.drawable.emoticon_default_bg)
}
