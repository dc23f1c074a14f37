package com.jalroro.kakaowork.data.source.remote.model.message.attachment

/** What a send request carries; stored by name. */
enum class RequestType {
    TEXT, IMAGE, VIDEO, FILE, IMAGE_BUNDLE, LONG_TEXT
}
