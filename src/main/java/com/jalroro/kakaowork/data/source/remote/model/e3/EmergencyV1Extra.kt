package com.jalroro.kakaowork.data.source.remote.model.e3

// version 1
data class EmergencyV1Extra(val totalUserIds: List<Long>,
                            val representative: String)
