package com.jalroro.kakaowork.internal

/** How many images share a row of an image bundle. */
enum class BundleRow {
    TWO,
    THREE
}
