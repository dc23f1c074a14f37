package com.jalroro.kakaowork.data.source.remote.model.workboard

// Who may see a board: anyone in the space, its members only, or the whole enterprise.
enum class BoardType {
    OPEN,
    PRIVATE,
    ENTERPRISE
}
