package com.jalroro.kakaowork.data.source.remote.model.e3v2

// End-to-end encryption level of a space, as the server's e3 status names it.
enum class E3Level {
    UNKNOWN,
    V1,
    V2_LEVEL1,
    V2_LEVEL2,
    V2_LEVEL3
}
