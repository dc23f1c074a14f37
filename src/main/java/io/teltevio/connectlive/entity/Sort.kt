package io.teltevio.connectlive.entity

/**
 * How a video is placed among the others: its weight, and whether it is cropped or fitted.
 * Sent as "<weight> <mode>", e.g. "2 fit".
 */
data class Sort(val weight: Int, val mode: Mode = Mode.CROP) {
    enum class Mode(val value: String) {
        CROP("crop"),
        FIT("fit"),
    }
}
