package com.jalroro.kakaowork.data.source.remote.model.message.attachment

// Kind of a picked local file, fixed by each UriInfo subclass.
enum class UriType {
    FILE,
    IMAGE,
    VIDEO
}
