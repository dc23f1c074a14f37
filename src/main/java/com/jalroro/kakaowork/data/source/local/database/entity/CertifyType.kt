package com.jalroro.kakaowork.data.source.local.database.entity

// How a device waits to be certified: by the v1 key, an admin, the emergency key, v2, or another device.
enum class CertifyType {
    V1,
    V1_ADMIN,
    V1_EMERGENCY,
    V2,
    WAIT_OTHER_CERTIFY
}
