package com.jalroro.kakaowork.domain.model.setting

/**
 * Declaration order sets ordinals; reordering changes ordinal() and values() order.
 */
enum class MainTabType {
    USER_LIST, CONVO_LIST, APP_LIST, MORE, WORKBOARD
}
