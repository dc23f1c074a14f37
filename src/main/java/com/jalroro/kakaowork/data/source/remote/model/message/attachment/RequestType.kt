package com.jalroro.kakaowork.data.source.remote.model.message.attachment

// What a pending send carries: a text, one image or video, a file, an image bundle or a long text.
enum class RequestType {
    TEXT,
    IMAGE,
    VIDEO,
    FILE,
    IMAGE_BUNDLE,
    LONG_TEXT
}
