package com.jalroro.kakaowork.internal

/** How many images a row of an image bundle holds. */
enum class BundleRow {
    TWO, THREE
}
