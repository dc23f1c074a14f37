package com.jalroro.kakaowork.domain.usecase.user

// Which work status a profile shows: V1 work schedule, V2 check-in/out, V3 custom status.
enum class ProfileWorkStatusType {
    V1,
    V2,
    V3
}
