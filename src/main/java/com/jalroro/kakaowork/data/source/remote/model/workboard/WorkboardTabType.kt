package com.jalroro.kakaowork.data.source.remote.model.workboard

// What the workboard tab shows: nothing, the outside workboard app, or this app's workboard.
enum class WorkboardTabType {
    NONE,
    AGIT,
    WORKBOARD
}
